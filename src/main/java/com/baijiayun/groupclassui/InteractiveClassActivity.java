package com.baijiayun.groupclassui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.widget.AwardView;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.loading.LoadingWindow;
import com.baijiayun.groupclassui.window.loading.OnLoadingCompleteListener;
import com.baijiayun.groupclassui.window.toolbox.answerer.StudentAnswererWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.EnumMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The room screen: enters the room through the loading window, then hosts the room's windows
 * (a student's quiz window when a quiz starts) and plays awards given to this user. It is the
 * windows' router.
 */
public class InteractiveClassActivity extends AppCompatActivity implements IRouter {
    private final Map<EventKey, Object> objects = new EnumMap<>(EventKey.class);
    private final Map<EventKey, Subject<Object>> subjects = new EnumMap<>(EventKey.class);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LiveRoom liveRoom;
    private FrameLayout windowLayer;
    private AwardView awardView;
    private LoadingWindow loadingWindow;
    private StudentAnswererWindow studentAnswererWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjy_group_activity_room);
        windowLayer = findViewById(R.id.room_window_layer);
        awardView = findViewById(R.id.room_award_view);
        loadingWindow = new LoadingWindow(this, false);
        addWindow(loadingWindow);
        liveRoom = loadingWindow.enterRoom(getIntent().getExtras(), new OnLoadingCompleteListener() {
            @Override
            public void onLoadingComplete() {
                removeWindow(loadingWindow);
                loadingWindow = null;
                onRoomEntered();
            }

            @Override
            public void onLoadingError(LPError error) {
                if (InteractiveClassUI.enterRoomListener != null) {
                    InteractiveClassUI.enterRoomListener.onError(error.getMessage());
                }
                finish();
            }

            @Override
            public void onLoadingSteps(int step, int stepNum) {
            }
        });
    }

    private void onRoomEntered() {
        IUserModel me = liveRoom.getCurrentUser();
        if (me.getType() == LPConstants.LPUserType.Student) {
            disposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answer -> {
                        if (studentAnswererWindow == null) {
                            studentAnswererWindow = new StudentAnswererWindow(this, answer);
                            addWindow(studentAnswererWindow);
                        }
                    }));
            disposables.add(getSubjectByKey(EventKey.StudentAnswererWindow)
                    .filter(Boolean.FALSE::equals)
                    .subscribe(o -> {
                        removeWindow(studentAnswererWindow);
                        studentAnswererWindow = null;
                    }));
        }
        disposables.add(liveRoom.getObservableOfAward()
                .filter(award -> !award.isFromCache
                        && (me.getNumber().equals(award.value.to) || "-1".equals(award.value.to)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> {
                    awardView.setAwardMedal(AwardView.TYPE_AWARD_USER, award.value.awardType);
                    awardView.setAwardText(me.getName());
                    awardView.setVisibility(View.VISIBLE);
                    awardView.startAnim();
                }));
    }

    private void addWindow(BaseWindow window) {
        windowLayer.addView(window.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeWindow(BaseWindow window) {
        if (window != null) {
            windowLayer.removeView(window.getView());
            window.onDestroy();
        }
    }

    @Override
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    @Override
    public Object getObjectByKey(EventKey key) {
        return objects.get(key);
    }

    @Override
    public void setObjectByKey(EventKey key, Object value) {
        objects.put(key, value);
    }

    @Override
    public Subject<Object> getSubjectByKey(EventKey key) {
        Subject<Object> subject = subjects.get(key);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            subjects.put(key, subject);
        }
        return subject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        removeWindow(loadingWindow);
        removeWindow(studentAnswererWindow);
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
    }
}
