/*
 * Row model for a lesson in the closed-lessons list. The constructor copies the lesson into a
 * title (course name plus session name), a start-time line and a fixed icon, with no countdown.
 * Tapping the row publishes it through the parent's itemClickEvent, and getPosition looks the row
 * up in the parent's list.
 */
package com.quasaza.patriarch.ui.classroom;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ClassRoomResponse;

import me.goldze.mvvmhabit.base.ItemViewModel;

import unnamed.BindingAction;
import unnamed.BindingCommand;

public class ClosedClassRoomItem extends ItemViewModel<ClassRoomsCloseViewModel> {
    public ObservableField<ClassRoomResponse> response = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> startTimeText = new ObservableField<>();
    public Drawable icon;
    public BindingCommand selectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes this row to the parent so the screen can react to the chosen lesson.
            viewModel.itemClickEvent.setValue(ClosedClassRoomItem.this);
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Delegates to the parent list and returns -1 if this row is no longer present.
     */
    public int getPosition() {
        return  viewModel.getItemPosition(this);
    }
    public ClosedClassRoomItem(@NonNull ClassRoomsCloseViewModel viewModel, ClassRoomResponse entity) {
        super(viewModel);
        response.set(entity);
        title.set(entity.live_course_name+"  "+entity.single_name);
        startTimeText.set("上课时间："+entity.start_date+"  "+entity.start_time);
        icon= ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.psb);
    }
}
