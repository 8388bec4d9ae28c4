/*
 * Drives the student side of an answer round: a one-second countdown pushes the remaining time to
 * the view, and live-room toolbox streams announce when rounds start and end. When time runs out
 * or an end event arrives, the presenter either shows the answer once or switches to a short close
 * countdown that finishes with endAnswer. Only one countdown and one close timer exist at a time,
 * because each start disposes both first. setRouter and setAnswererDatas must be called before
 * subscribe, and destroy stops all timers and detaches the view.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudentAnswererPresenter implements StudentAnswererContract.Presenter {
    /**
     * Seconds in the close countdown used after a round ends early or is revoked.
     */
    private static final int CLOSE_DELAY = 5;
    private IRouter iRouter;
    private StudentAnswererContract.View view;
    private LPAnswerModel lpAnswerModel;
    private CompositeDisposable disposables;
    private Disposable countDownDisposable;
    private Disposable closeDisposable;
    /**
     * Keeps onShowAnswer to one call per round; startTimer clears it.
     */
    private boolean hasShowAnswer = false;
    /**
     * Seconds left in the current round, copied from the model's duration and decremented by the
     * countdown; it keeps dropping below zero while the answer is being shown.
     */
    private long remainTime;

    public StudentAnswererPresenter(StudentAnswererContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void closeWindow() {
        iRouter.getSubjectByKey(EventKey.StudentAnswererWindow).onNext(false);
    }

    @Override
    public void setAnswererDatas(LPAnswerModel data) {
        this.lpAnswerModel = data;
        // Needs a non-null model, and it also resets the countdown to the full duration.
        remainTime = lpAnswerModel.duration;
    }

    @Override
    public LPAnswerModel getAnswerDatas() {
        return lpAnswerModel;
    }

    /**
     * Collects the 1-based positions of active options, so active flags at indices 1 and 3 give
     * ["2", "4"].
     */
    private List<String> getOptions() {
        int size = lpAnswerModel.options.size();
        List<String> ans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (lpAnswerModel.options.get(i).isActive) {
                ans.add(String.valueOf(i + 1));
            }
        }
        return ans;
    }

    @Override
    public boolean submitAnswers() {
        return iRouter.getLiveRoom().getToolBoxVM().submitAnswers(lpAnswerModel);
    }

    @Override
    public boolean reset() {
        // Clears every option's selection, then lets the view redraw from the same model; it
        // always reports success.
        int size = lpAnswerModel.options.size();
        for (int i = 0; i < size; i++) {
            lpAnswerModel.options.get(i).isActive = false;
        }
        view.onReset(lpAnswerModel);
        return true;
    }

    @Override
    public void setRouter(IRouter router) {
        iRouter = router;
    }

    @Override
    public void subscribe() {
        // Needs the router and model already set, since startTimer reads the model and both
        // streams come from the router's live room.
        startTimer();
        disposables.add(iRouter.getLiveRoom()
                .getToolBoxVM()
                .getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpAnswerEndModel -> {
                    if (view == null) {
                        return;
                    }
                    // A revoke, or an end without answer display, moves to the close countdown
                    // only while time is left; the isShowAnswer check reads the current model, not
                    // the end event.
                    if (lpAnswerEndModel.isRevoke) {
                        if (remainTime > 0) {
                            startCloseTimer();
                        }
                    } else {
                        if (lpAnswerModel.isShowAnswer) {
                            if (!hasShowAnswer) {
                                view.onShowAnswer(lpAnswerModel);
                                hasShowAnswer = true;
                            }
                        } else {
                            if (remainTime > 0) {
                                startCloseTimer();
                            }
                        }
                    }
                }));

        disposables.add(iRouter.getLiveRoom()
                .getToolBoxVM()
                .getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answererModel -> {
                    // The view is reset with the new model before the field is replaced, then
                    // shown the full duration at once instead of waiting a second for the first
                    // tick; startTimer then replaces any running timers.
                    if (view != null) {
                        view.onReset(answererModel);
                    }
                    lpAnswerModel = answererModel;
                    remainTime = lpAnswerModel.duration;
                    if (view != null) {
                        view.timeDown(remainTime);
                    }
                    startTimer();
                }));
    }

    private void startCloseTimer() {
        // Both timers stop first, so the round countdown cannot call endAnswer or timeDown while
        // the close countdown runs.
        LPRxUtils.dispose(closeDisposable);
        LPRxUtils.dispose(countDownDisposable);
        if (view != null) {
            view.doOnClose();
            view.timeDown(0);
            view.timeDownClose(CLOSE_DELAY);
        }
        // Ticks 0..5 are mapped to 1..6, so with CLOSE_DELAY 5 the view gets 4, 3, 2, 1, 0, -1,
        // and endAnswer runs on the sixth tick, about six seconds after the start.
        closeDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(CLOSE_DELAY + 1)
                .map(aLong -> aLong + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (view == null) {
                        return;
                    }
                    view.timeDownClose(CLOSE_DELAY - aLong);
                    if (aLong == CLOSE_DELAY + 1) {
                        view.endAnswer();
                        LPRxUtils.dispose(closeDisposable);
                    }
                });
    }

    private void startTimer() {
        view.initView(lpAnswerModel);

        // Cleared so that a new round can show its answer again.
        hasShowAnswer = false;

        LPRxUtils.dispose(closeDisposable);
        LPRxUtils.dispose(countDownDisposable);
        // The first tick comes after one second. With duration 3 the view shows 2, 1, 0; on the
        // fourth tick the round ends, or, if answers are shown, onShowAnswer fires once and
        // counting goes on into negative values.
        countDownDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (view == null) {
                        return;
                    }
                    if (remainTime <= 0) {
                        if (!lpAnswerModel.isShowAnswer) {
                            view.endAnswer();
                            LPRxUtils.dispose(countDownDisposable);
                            return;
                        } else {
                            if (!hasShowAnswer) {
                                view.onShowAnswer(lpAnswerModel);
                                hasShowAnswer = true;
                            }
                        }
                    }
                    remainTime--;
                    view.timeDown(remainTime);
                });
    }

    @Override
    public void destroy() {
        // Disposing before the view and router are nulled stops pending callbacks, and any still
        // queued return early on the null-view check.
        LPRxUtils.dispose(countDownDisposable);
        LPRxUtils.dispose(closeDisposable);
        LPRxUtils.dispose(disposables);
        iRouter = null;
        view = null;
    }
}
