/*
 * Drives the open-lessons list for the current student. Refresh resolves the student first: with
 * no studentId it fetches the default student, stores its id, name and avatar, then loads lessons;
 * otherwise it loads lessons directly. Each lesson load clears the list and rebuilds one row model
 * per result, toggling the empty state. Joining a lesson needs both a studentId and a row already
 * placed in selectedItem by that row's enter command. A bus event signalling that the default
 * student has changed re-runs the default-student lookup, which reloads the list.
 */
package com.quasaza.patriarch.ui.classroom;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.ClassRoomResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ApiService;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.RxBus;
import io.reactivex.functions.Consumer;
import unnamed.RxSubscriptions;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ClassRoomsViewModel extends BaseViewModel<ApiService> {
    public ClassRoomsViewModel(@NonNull Application application, ApiService model) {
        super(application, model);
    }

    //界面状态UI改变的观察

    public class UiEvents {
        /**
         * Events the screen observes. dismissLoading fires after every load attempt, success or
         * failure, so the refresh spinner always stops.
         */
        public SingleLiveEvent dismissLoading = new SingleLiveEvent();
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent();
        public SingleLiveEvent openClosedEvent = new SingleLiveEvent();
        public SingleLiveEvent<Boolean> emptyVisible = new SingleLiveEvent();
        public SingleLiveEvent<Boolean> showError = new SingleLiveEvent();
    }

    /**
     * Set by a row's enter command; intoLive takes the lesson's student_code from it.
     */
    public SingleLiveEvent<ClassRoomItemViewModel> selectedItem = new SingleLiveEvent();
    /**
     * An empty value means the default student has not been resolved yet, which redirects refresh
     * and intoLive to getDefaultUser.
     */
    public SingleLiveEvent<String> studentId = new SingleLiveEvent();
    public SingleLiveEvent<String> studentName = new SingleLiveEvent<>();
    public SingleLiveEvent<String> studentAvatar = new SingleLiveEvent<>();
    public ClassRoomsViewModel.UiEvents uiEvents = new ClassRoomsViewModel.UiEvents();

    public ObservableList<ClassRoomItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<ClassRoomItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_class);

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (TextUtils.isEmpty(studentId.getValue())) {
                getDefaultUser();
            } else {
                userIndex();
            }
        }
    });

    /**
     * Only raises an event for the screen; no paging request is made here.
     */
    public BindingCommand loadMoreCommand = new BindingCommand(() -> uiEvents.loadMoreEvent.call());

    public BindingCommand openClosedCommand =new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiEvents.openClosedEvent.call();
        }
    });
    /**
     * Loads lessons with live_status 1 for the current student. Without a studentId it shows the
     * empty state immediately instead of sending a request.
     */
    public void userIndex() {
        if (TextUtils.isEmpty(studentId.getValue())) {
            uiEvents.dismissLoading.call();
            uiEvents.emptyVisible.setValue(true);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("live_status", "1");
        params.put("student_id", studentId.getValue());
        request(model.lessonList(params), 0, response -> {
            uiEvents.dismissLoading.call();
            // The list is cleared before rebuilding so repeated refreshes do not duplicate rows; a
            // null or empty result leaves it empty and shows the empty state.
            items.clear();
            if (response.getResult() != null&&response.getResult().size()>0) {
                for (ClassRoomResponse item : response.getResult()) {
                    ClassRoomItemViewModel viewModel = new ClassRoomItemViewModel(ClassRoomsViewModel.this, item);
                    items.add(viewModel);
                }
                uiEvents.emptyVisible.setValue(false);
            }else{
                uiEvents.emptyVisible.setValue(true);
            }
        }, throwable -> uiEvents.dismissLoading.call(), null, this);
    }

    /**
     * Asks for the student flagged as default and uses the first entry only. A successful lookup
     * chains into userIndex, so a single refresh can send two requests in sequence.
     */
    public void getDefaultUser() {
        Map<String, String> params = new HashMap<>();
        params.put("is_default", "1");
        request(model.studentList(params), 0, response -> {
            if (response.getResult() != null&&response.getResult().student_list!=null&&response.getResult().student_list.size()>0) {
                studentId.setValue(response.getResult().student_list.get(0).id);
                studentName.setValue(response.getResult().student_list.get(0).name);
                studentAvatar.setValue(response.getResult().student_list.get(0).avatar);
                userIndex();
            } else {
                uiEvents.dismissLoading.call();
                uiEvents.emptyVisible.setValue(true);
            }
        }, throwable -> uiEvents.dismissLoading.call(), null, this);
    }

    /**
     * With no student yet, this only starts the default-student lookup and does not join; the user
     * has to try again.
     */
    public void intoLive(String live_single_lesson_id) {
        if (TextUtils.isEmpty(studentId.getValue())) {
            getDefaultUser();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("live_single_lesson_id", live_single_lesson_id);
        params.put("student_id", studentId.getValue());
        request(model.intoLive(params), 1, it -> {
            // The live SDK environment, deploy type and default resolution are set immediately
            // before entering a room.
            LiveSDK.customEnvironmentPrefix = "YOUR_ENVIRONMENT_PREFIX";
            LiveSDK.deployType = LPConstants.LPDeployType.Product;
            InteractiveClassUI.setDefaultResolution(LPConstants.LPResolutionType.HIGH);
            // Falls back to a generic student label when the stored name is empty or null.
            String studentName = TextUtils.isEmpty(ClassRoomsViewModel.this.studentName.getValue()) ?
                    "学生" : ClassRoomsViewModel.this.studentName.getValue();
            // selectedItem must already hold a row here, since its response supplies the room
            // code; SDK messages from entering are shown as toasts.
            InteractiveClassUI.enterRoom(getApplication(), selectedItem.getValue().response.get().student_code, studentName, studentAvatar.getValue(), info -> ToastUtils.showShort(info));

        }, null, null, this);
    }

    public void deleteItem(ClassRoomItemViewModel item) {
        items.remove(item);
    }

    public int getItemPosition(ClassRoomItemViewModel item) {
        return items.indexOf(item);
    }

    //注册RxBus
    private Disposable subscription;

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each change-of-default-user event re-resolves the student, which in turn reloads the
        // lesson list.
        subscription = RxBus.getDefault().toObservable(ChangeDefaultUserSucc.class)
                .subscribe(new Consumer<ChangeDefaultUserSucc>() {
                    @Override
                    public void accept(ChangeDefaultUserSucc message) throws Exception {
                        getDefaultUser();
                    }
                });
        // Registering with RxSubscriptions lets removeRxBus drop this same subscription later.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        // Must run after registerRxBus, because it removes the subscription stored there.
        super.removeRxBus();
        //将订阅者从容器内移除
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
