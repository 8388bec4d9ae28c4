/*
 * onCreate shows the loading window, which enters the room and reports back. On success,
 * onRoomEntered applies the partner theme and wires the room's observables to windows by user
 * type. On error, the enter-room listener is told and the screen finishes. All windows sit in one
 * FrameLayout layer and reach the screen through IRouter: objects hold shared values, subjects
 * carry events, and a false sent on a window's key closes that window. Every subscription goes
 * into one CompositeDisposable, which onDestroy disposes before removing the windows and quitting
 * the room.
 */
package com.baijiayun.groupclassui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.skin.SkinInflateFactory;
import com.baijiayun.groupclassui.user.OnlineUserWindow;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.widget.AwardView;
import com.baijiayun.groupclassui.widget.CheckImageView;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.groupclassui.window.coursewaremanage.CourseManageWindow;
import com.baijiayun.groupclassui.window.loading.LoadingWindow;
import com.baijiayun.groupclassui.window.loading.OnLoadingCompleteListener;
import com.baijiayun.groupclassui.window.toolbox.answerer.StudentAnswererWindow;
import com.baijiayun.groupclassui.window.toolbox.answerer.TeacherAnswererWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The room screen: enters the room through the loading window, then hosts the room's windows
 * (a student's quiz window when a quiz starts; for a teacher or assistant, tool buttons for the
 * quiz, courseware and user-list windows) and plays awards given to this user. It is the
 * windows' router. Its layout is inflated through the skin factory, so the partner's colours
 * reach the views that take theme colours.
 */
public class InteractiveClassActivity extends AppCompatActivity implements IRouter {
    /**
     * Shared values by key, such as AllDocViewList; kept separate from the subjects below.
     */
    private final Map<EventKey, Object> objects = new EnumMap<>(EventKey.class);
    /**
     * Event subjects by key, each created on first request in getSubjectByKey.
     */
    private final Map<EventKey, Subject<Object>> subjects = new EnumMap<>(EventKey.class);
    /**
     * Holds every subscription this screen makes so that onDestroy can stop them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LiveRoom liveRoom;
    private FrameLayout windowLayer;
    private AwardView awardView;
    /**
     * Non-null only until loading completes. It is cleared then so that onDestroy does not remove
     * it a second time.
     */
    private LoadingWindow loadingWindow;
    /**
     * The student's open quiz window, or null when none is open; it stops a second quiz start from
     * opening another window.
     */
    private StudentAnswererWindow studentAnswererWindow;
    /**
     * Open tool windows by key; a key is present only while its button is checked.
     */
    private final Map<EventKey, BaseWindow> toolWindows = new EnumMap<>(EventKey.class);
    /**
     * Kept as a field so that onRoomEntered can push the partner theme to views this factory
     * already inflated.
     */
    private final SkinInflateFactory skinFactory = new SkinInflateFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An inflater accepts its factory only once, so a fresh clone in this context takes the
        // skin factory instead of the activity's own inflater.
        LayoutInflater skinInflater = LayoutInflater.from(getApplicationContext()).cloneInContext(this);
        skinInflater.setFactory(skinFactory);
        setContentView(skinInflater.inflate(R.layout.bjy_group_activity_room, null));
        windowLayer = findViewById(R.id.room_window_layer);
        awardView = findViewById(R.id.room_award_view);
        loadingWindow = new LoadingWindow(this, false);
        // Added before enterRoom so the loading window is on screen while the room is entered.
        addWindow(loadingWindow);
        // liveRoom comes from enterRoom's return value, and onRoomEntered reads this field. The
        // success callback must therefore arrive after enterRoom returns.
        liveRoom = loadingWindow.enterRoom(getIntent().getExtras(), new OnLoadingCompleteListener() {
            @Override
            public void onLoadingComplete() {
                // The loading window is removed and nulled before onRoomEntered, so onDestroy
                // skips it later.
                removeWindow(loadingWindow);
                loadingWindow = null;
                onRoomEntered();
            }

            @Override
            public void onLoadingError(LPError error) {
                // The listener is static and null when enterRoom was given none.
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
        // The theme changes only when the partner config carries a custom colour; otherwise views
        // keep their inflated colours.
        if (liveRoom.getPartnerConfig() != null && liveRoom.getPartnerConfig().customColor != null) {
            Utils.initThemeConfig(liveRoom.getPartnerConfig().customColor);
            skinFactory.updateTheme(Utils.getThemeConfig());
        }
        // Seeds an empty list so that a window reading AllDocViewList before the first change gets
        // a list, not null. Each later change replaces it.
        setObjectByKey(EventKey.AllDocViewList, new ArrayList<>());
        disposables.add(liveRoom.getDocListVM().getObservableOfDocViewChanged()
                .subscribe(views -> setObjectByKey(EventKey.AllDocViewList, views)));
        // Teachers and assistants get the tool bar; students get the quiz handling below. Any
        // other user type gets neither.
        if (me.getType() == LPConstants.LPUserType.Teacher || me.getType() == LPConstants.LPUserType.Assistant) {
            findViewById(R.id.room_tool_bar).setVisibility(View.VISIBLE);
            tool(R.id.room_tool_answerer, EventKey.TeacherAnswererWindow);
            tool(R.id.room_tool_courseware, EventKey.CourseManageWindow);
            tool(R.id.room_tool_users, EventKey.OnlineUserWindow);
        }
        if (me.getType() == LPConstants.LPUserType.Student) {
            disposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerStart()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(answer -> {
                        // A quiz start that arrives while a quiz window is open is ignored.
                        if (studentAnswererWindow == null) {
                            studentAnswererWindow = new StudentAnswererWindow(this, answer);
                            addWindow(studentAnswererWindow);
                        }
                    }));
            // The student's quiz window closes itself by sending false on StudentAnswererWindow.
            // Clearing the field lets the next quiz open a new window.
            disposables.add(getSubjectByKey(EventKey.StudentAnswererWindow)
                    .filter(Boolean.FALSE::equals)
                    .subscribe(o -> {
                        removeWindow(studentAnswererWindow);
                        studentAnswererWindow = null;
                    }));
        }
        // Only live awards pass (isFromCache false), and only those addressed to this user's
        // number or to "-1".
        disposables.add(liveRoom.getObservableOfAward()
                .filter(award -> !award.isFromCache
                        && (me.getNumber().equals(award.value.to) || "-1".equals(award.value.to)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(award -> {
                    awardView.setAwardMedal(AwardView.TYPE_AWARD_USER, award.value.awardType);
                    // Shows this user's own name, since only awards addressed to this user pass
                    // the filter.
                    awardView.setAwardText(me.getName());
                    awardView.setVisibility(View.VISIBLE);
                    awardView.startAnim();
                }));
    }

    /** A tool button keeps its window's open state; a window that closes itself unchecks it. */
    private void tool(int buttonId, EventKey key) {
        CheckImageView button = findViewById(buttonId);
        // A click only flips the checked state; the checked listener below opens or closes the
        // window.
        button.setOnClickListener(v -> button.setChecked(!button.isChecked()));
        button.setOnCheckedChangeListener(checked -> {
            // containsKey prevents a second window if checked is reported twice.
            if (checked && !toolWindows.containsKey(key)) {
                // Any key other than the two named builds an OnlineUserWindow, so only these three
                // keys are passed to tool.
                BaseWindow window = key == EventKey.TeacherAnswererWindow ? new TeacherAnswererWindow(this)
                        : key == EventKey.CourseManageWindow ? new CourseManageWindow(this) : new OnlineUserWindow(this);
                toolWindows.put(key, window);
                addWindow(window);
            } else if (!checked) {
                // remove returns null when no window was open, and removeWindow ignores null.
                removeWindow(toolWindows.remove(key));
            }
        });
        // A window asks to close by sending false on its key; unchecking the button then runs the
        // close branch above.
        disposables.add(getSubjectByKey(key).filter(Boolean.FALSE::equals).subscribe(o -> button.setChecked(false)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the courseware window receives results. The cast holds because only this key is
        // mapped to a CourseManageWindow.
        BaseWindow courseware = toolWindows.get(EventKey.CourseManageWindow);
        if (courseware != null) {
            ((CourseManageWindow) courseware).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A window inflated against a FrameLayout keeps its layout's size and margins; the others fill the layer. */
    private void addWindow(BaseWindow window) {
        ViewGroup.LayoutParams params = window.getView().getLayoutParams();
        windowLayer.addView(window.getView(), params instanceof FrameLayout.LayoutParams ? params
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeWindow(BaseWindow window) {
        if (window != null) {
            windowLayer.removeView(window.getView());
            // The view is detached from the layer before the window's own teardown runs.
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
        // Created lazily. A PublishSubject delivers only events sent after a subscription, and
        // toSerialized makes calls from several threads reach subscribers one at a time.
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
        // Subscriptions stop first so that no callback reaches a window that is being torn down.
        disposables.dispose();
        removeWindow(loadingWindow);
        removeWindow(studentAnswererWindow);
        for (BaseWindow window : toolWindows.values()) {
            removeWindow(window);
        }
        // The room may be null if enterRoom returned none.
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
    }
}
