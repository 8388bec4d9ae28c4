/*
 * Loads the closed lessons for one student and keeps them in items for the list. The student id
 * lives in studentId. getDefaultUser fetches the default student, stores its id and then calls
 * userIndex, which requests that student's lessons and rebuilds items. Pull-to-refresh repeats the
 * student lookup only while no id is known. An RxBus subscription to ChangeDefaultUserSucc
 * replaces the id and reloads whenever the default student changes elsewhere. Each path in the
 * shown callbacks, whether success, failure or missing id, fires refreshEvent so the spinner
 * stops.
 */
package com.quasaza.patriarch.ui.classroom;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quasaza.patriarch.BR;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ChangeDefaultUserSucc;
import com.quasaza.patriarch.entity.ClassRoomResponse;
import com.quasaza.patriarch.entity.StudentResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ApiService;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.SingleLiveEvent;

public class ClassRoomsCloseViewModel extends BaseViewModel<ApiService> {
    public SingleLiveEvent<ClosedClassRoomItem> itemClickEvent = new SingleLiveEvent<>();
    /**
     * Used as a value holder. Both refresh and userIndex read it back with getValue(), and a null
     * or empty value means no student is known yet.
     */
    public SingleLiveEvent<String> studentId = new SingleLiveEvent<>();
    /**
     * Kept so that removeRxBus can drop the same subscription that registerRxBus added.
     */
    private Disposable rxDisposable;
    public ClassRoomCloseUiEvents uiEvents = new ClassRoomCloseUiEvents();

    public ObservableList<ClosedClassRoomItem> items = new ObservableArrayList<>();
    public ItemBinding<ClosedClassRoomItem> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_class_close);

    public ClassRoomsCloseViewModel(@NonNull Application application, ApiService model) {
        super(application, model);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Without a student id, the refresh first fetches the default student, which then
            // loads the lessons; with an id it reloads the lessons directly.
            if(TextUtils.isEmpty(studentId.getValue()))
                getDefaultUser();
            else
                userIndex();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // There is no paging: load-more only signals completion so that the footer spinner
            // stops.
            uiEvents.loadMoreEvent.call();
        }
    });

    public void userIndex() {
        // With no id, the method stops the spinner and shows the empty view without making a
        // request.
        if(TextUtils.isEmpty(studentId.getValue())) {
            uiEvents.refreshEvent.call();
            uiEvents.emptyEvent.setValue(true);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // live_status "2" is sent together with the student id to pick the lessons for this list.
        map.put("live_status", "2");
        map.put("student_id", studentId.getValue());

        Consumer<BaseResponse<List<ClassRoomResponse>>> onNext = response -> {
            //结束刷新
            uiEvents.refreshEvent.call();
            // On every successful load, rows are replaced rather than appended.
            items.clear();

            // A null or empty result shows the empty view and leaves no rows.
            if(response.getResult() != null && response.getResult().size() > 0) {
                for (ClassRoomResponse classRoomResponse: response.getResult()) {
                    ClosedClassRoomItem closedItem = new ClosedClassRoomItem(ClassRoomsCloseViewModel.this, classRoomResponse);
                    items.add(closedItem);
                }
                uiEvents.emptyEvent.setValue(false);
            } else {
                uiEvents.emptyEvent.setValue(true);
            }
        };
        // On failure only the spinner stops, and the previous rows stay.
        Consumer<Throwable> onError = throwable -> {
            uiEvents.refreshEvent.call();
        };

        request(model.lessonList(map), 0, onNext, onError, null, this);
    }

    /**
     * 初始化默认用户
     */
    public void getDefaultUser() {
        Map<String, String> map = new HashMap<>();
        map.put("is_default", "1");

        Consumer<BaseResponse<StudentResponse>> onNext = response -> {
            if(response.getResult() != null && response.getResult().student_list != null && response.getResult().student_list.size() > 0) {
                // Only the first returned student is used.
                StudentResponse.StudentItem studentItem = response.getResult().student_list.get(0);
                // The id must be set before userIndex is called, because userIndex reads it back
                // from studentId.
                studentId.setValue(studentItem.id);
                userIndex();
            } else {
                // With no default student, the refresh ends and the empty view shows. studentId
                // keeps any earlier value.
                uiEvents.refreshEvent.call();
                uiEvents.emptyEvent.setValue(true);
            }
        };
        Consumer<Throwable> onError = throwable -> {
            uiEvents.refreshEvent.call();
        };

        request(model.studentList(map), 0, onNext, onError, null, this);
    }

    /**
     * 注册RxBus
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each ChangeDefaultUserSucc posted by ChildrenViewModel.changeDefault switches this list
        // to that student and reloads it.
        rxDisposable = RxBus.getDefault().toObservable(ChangeDefaultUserSucc.class)
                .subscribe(new Consumer<ChangeDefaultUserSucc>() {
                    @Override
                    public void accept(ChangeDefaultUserSucc succ) throws Exception {
                        studentId.setValue(succ.id);
                        userIndex();
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(rxDisposable);
    }

    /**
     * 移除RxBus
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        //将观察者从管理站中移除
        RxSubscriptions.remove(rxDisposable);
    }

    public class ClassRoomCloseUiEvents {
        //请求刷新完成
        public SingleLiveEvent refreshEvent = new SingleLiveEvent();
        //请求加载更多完成
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent();

        //加载空数据视图显示
        public SingleLiveEvent<Boolean> emptyEvent = new SingleLiveEvent<>();
    }


    public void deleteItem(ClassRoomItemViewModel item) {
        items.remove(item);
    }

    /**
     * Returns -1 for an item that is not in items.
     */
    public int getItemPosition(ClosedClassRoomItem item) {
        return items.indexOf(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
