/*
 * Holds the student list shown by ChildrenFragment, along with the calls that load it and change
 * the default student. requestNetWork replaces items with one ChildViewModel per returned student
 * and reports completion and emptiness through uiEvents. On success, changeDefault reloads the
 * list and posts a ChangeDefaultUserSucc on RxBus, which ClassRoomsCloseViewModel subscribes to.
 */
package com.quasaza.patriarch.ui.children;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.StudentResponse;
import com.quasaza.patriarch.ui.base.viewmodel.ToolbarViewModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ApiService;
import unnamed.RxBus;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ChildrenViewModel extends ToolbarViewModel<ApiService> {

    public ChildrenUiEvents uiEvents = new ChildrenUiEvents();
    
    public ObservableList<ChildViewModel> items = new ObservableArrayList<>();
    /**
     * BR.viewModel must agree with the id returned by the fragments' initVariableId.
     */
    public ItemBinding<ChildViewModel> itemBinding =  ItemBinding.of(BR.viewModel, R.layout.item_children);

    public ChildrenViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    public void initToolbar() {
        //初始化标题
        setTitleText("学员管理");
    }

    /**
     * 网络请求---学员列表
     */
    public void requestNetWork() {
        Map<String, String> map = new HashMap<>();
        // This list sends is_default "2", while the closed-lesson screen sends "1" to fetch only
        // the default student.
        map.put("is_default", "2");

        Consumer<BaseResponse<StudentResponse>> onNext = response -> {
            //结束刷新
            uiEvents.refreshEvent.call();
            // Items are cleared only in the success path, so a failed refresh keeps the previous
            // rows on screen.
            items.clear();

            // A null list and an empty list both show the empty view.
            if(response.getResult().student_list != null && response.getResult().student_list.size() > 0) {
                for (StudentResponse.StudentItem item : response.getResult().student_list) {
                    ChildViewModel viewModel = new ChildViewModel(ChildrenViewModel.this, item);
                    items.add(viewModel);
                }
                uiEvents.emptyEvent.setValue(false);
            } else {
                uiEvents.emptyEvent.setValue(true);
            }
        };
        // Failure only stops the refresh spinner; the items and the empty flag stay as they were.
        Consumer<Throwable> onError = throwable -> {
            uiEvents.refreshEvent.call();
        };

        request(model.studentList(map), 0, onNext, onError, null, this);
    }

    /**
     * 网络请求---设置默认学员
     */
    public void changeDefault(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", id);

        Consumer<BaseResponse<ChangeDefaultUserSucc>> onNext = response -> {
            // Reloading is what updates the default tags, because each ChildViewModel computes its
            // tag visibility only once, in its constructor.
            requestNetWork();

            ChangeDefaultUserSucc succ = new ChangeDefaultUserSucc();
            succ.id = id;
            // ClassRoomsCloseViewModel receives this event, switches to this student id and
            // reloads its lessons.
            RxBus.getDefault().post(succ);

            ToastUtils.showShort("设置成功");
        };

        request(model.changeDefault(map), 0, onNext, null, null, this);
    }

    /**
     * Returns -1 when the row is not in the list.
     */
    public int getItemPosition(ChildViewModel item) {
        return items.indexOf(item);
    }

    public class ChildrenUiEvents {
        //请求刷新完成
        public SingleLiveEvent refreshEvent = new SingleLiveEvent();
        //请求加载更多完成
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent();
        //空状态
        public SingleLiveEvent<Boolean> emptyEvent = new SingleLiveEvent<>();
    }
}
