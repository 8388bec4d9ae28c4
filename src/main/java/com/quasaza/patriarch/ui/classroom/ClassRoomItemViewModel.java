/*
 * Builds the row model for one upcoming live lesson and keeps its countdown text and enter icon
 * current. The constructor copies the server record into bound fields, chooses the starting status
 * and icon from time_diff (seconds until start), and starts a one-minute CountDownTimer only when
 * more than a minute remains. The timer then re-derives the status text and icon on each tick
 * until it finishes. Tapping enter hands this row to the parent list model, which reads the lesson
 * from it when joining the room.
 */
package com.quasaza.patriarch.ui.classroom;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ClassRoomResponse;

import me.goldze.mvvmhabit.base.ItemViewModel;

import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.TimeUtils;
import unnamed.SingleLiveEvent;

public class ClassRoomItemViewModel extends ItemViewModel<ClassRoomsViewModel> {
    public ObservableField<ClassRoomResponse> response = new ObservableField<>();
    /**
     * 倒计时相关
     */
    long totalMillis = 0L;
    public SingleLiveEvent<Long> countdownMillis = new SingleLiveEvent<>();

    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> timeText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public ObservableField<Drawable> enterIcon = new ObservableField<>();
    public Drawable icon;

    public BindingCommand enterCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The parent's intoLive reads this row's response from selectedItem, so this must fire
            // before joining.
            viewModel.selectedItem.setValue(ClassRoomItemViewModel.this);
        }
    });

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Index of this row in the parent's item list, or -1 once it has been removed from it.
     */
    public int getPosition() {
        return  viewModel.getItemPosition(this);
    }

    public ClassRoomItemViewModel(@NonNull ClassRoomsViewModel viewModel, ClassRoomResponse classRoom) {
        super(viewModel);
        response.set(classRoom);
        titleText.set(classRoom.live_course_name+"  "+classRoom.single_name);
        icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.psb);
        timeText.set("上课时间："+classRoom.start_date+"  "+classRoom.start_time);
        // time_diff is in seconds, so 90 becomes 90,000 ms for the timer.
        totalMillis = classRoom.time_diff*1000L;
        countdownMillis.setValue(classRoom.time_diff*1000L);
        // Ticks once a minute, so the status text moves in whole-minute steps rather than every
        // second.
        CountDownTimer countDownTimer = new CountDownTimer(totalMillis, 60*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownMillis.setValue(millisUntilFinished);
                statusText.set(TimeUtils.millis2FitTimeSpan(millisUntilFinished,3)+"后上课");
                // One hour is the cutoff: 3,700,000 ms left keeps the not-open icon, while
                // 3,500,000 ms switches to the enter icon.
                if(millisUntilFinished>=60*60*1000L){
                    //未开课
                    enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room_no_open));
                }else{
                    enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room));
                }
            }

            @Override
            public void onFinish() {
                statusText.set("已开课");
                enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room));
            }
        };
        // Zero or negative time_diff means the lesson has already started, so no timer is needed.
        if(classRoom.time_diff<=0){
            //已经开课
            statusText.set("已开课");
            enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room));
        }else{
            // Same one-hour cutoff as onTick, applied in seconds so the icon is correct before the
            // first tick.
            if(classRoom.time_diff>3600){
                //未开课
                enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room_no_open));
            }else{
                enterIcon.set(ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.enter_room));
            }
            // With 60 seconds or less left, the row is shown as started at once and the timer is
            // never started. For example, time_diff 45 sets the enter icon and the started text.
            if(classRoom.time_diff>60){
                statusText.set(TimeUtils.millis2FitTimeSpan(classRoom.time_diff*1000L,3)+"后上课");
                countDownTimer.start();
            }else{
                statusText.set("已开课");
            }
        }
    }

}
