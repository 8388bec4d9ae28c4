/*
 * Holds the mine screen's observable header fields and fills them from the repository's student
 * list, filtered to the default student. Three binding commands open the setting, change-password
 * and children screens in a container activity. A bus subscription repeats the same load whenever
 * ChangeDefaultUserSucc is posted. Its disposable is kept so removeRxBus can drop it, which needs
 * registerRxBus to have run first.
 */
package com.quasaza.patriarch.ui.mine;

import android.app.Application;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.ui.children.ChildrenFragment;
import com.quasaza.patriarch.ui.forgetpwd.ForgetPwdFragment;
import com.quasaza.patriarch.ui.setting.SettingFragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.AppRepository;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import unnamed.RxBus;
import unnamed.RxSubscriptions;

public class MineViewModel extends BaseViewModel<AppRepository> {

    /**
     * Shown until getDefaultUser's response replaces it; the response sets an empty string when no
     * default student is returned.
     */
    public ObservableField<String> userName = new ObservableField<>("花小满");
    public ObservableField<String> mobile = new ObservableField<>("");
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public BindingCommand settingCommand;
    public BindingCommand changePasswordCommand;
    public BindingCommand childrenCommand;
    public Drawable defaultAvatar;
    private Disposable disposable;

    public MineViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        settingCommand = new BindingCommand<>(() -> startContainerActivity(SettingFragment.class.getName()));

        // Reuses ForgetPwdFragment and hands it a change-password title in the "title" argument.
        changePasswordCommand = new BindingCommand<>(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "修改密码");
            startContainerActivity(ForgetPwdFragment.class.getName(), bundle);
        });

        childrenCommand = new BindingCommand<>(() -> startContainerActivity(ChildrenFragment.class.getName()));

        defaultAvatar = ContextCompat.getDrawable(getApplication(), R.drawable.student_avatar);
    }

    /**
     * Asks only for default students (is_default=1) and reads the first entry. One student sets
     * that student's name and avatar, an empty list blanks both, and mobile is copied from the
     * result either way.
     */
    public void getDefaultUser() {
        Map<String, String> params = new HashMap<>();
        params.put("is_default", "1");
        request(model.studentList(params), 1, response -> {
            boolean hasStudent = !response.getResult().student_list.isEmpty();
            userName.set(hasStudent ? response.getResult().student_list.get(0).name : "");
            mobile.set(response.getResult().mobile);
            avatarUrl.set(hasStudent ? response.getResult().student_list.get(0).avatar : "");
        }, null, null, this);
    }

    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each ChangeDefaultUserSucc posted on the bus triggers a fresh getDefaultUser, so the
        // header follows a default-student switch made elsewhere.
        disposable = RxBus.getDefault().toObservable(ChangeDefaultUserSucc.class)
                .subscribe(new Consumer<ChangeDefaultUserSucc>() {
                    @Override
                    public void accept(ChangeDefaultUserSucc changeDefaultUserSucc) throws Exception {
                        getDefaultUser();

                    }
                });
        RxSubscriptions.add(disposable);
    }

    /**
     * 移除RxBus
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the subscription saved by registerRxBus, so bus events stop reloading the header
        // after teardown.
        RxSubscriptions.remove(disposable);
    }
}
