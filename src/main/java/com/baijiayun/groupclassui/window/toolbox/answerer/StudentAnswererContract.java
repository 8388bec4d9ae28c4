/*
 * Pairs the student's quiz view with its presenter. The View methods take the answer model,
 * countdown durations and the close and end signals. The Presenter holds the model through
 * setAnswererDatas and getAnswerDatas, and offers closing, submitting and resetting, the last two
 * answering with a boolean.
 */
package com.baijiayun.groupclassui.window.toolbox.answerer;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.BaseView;
import com.baijiayun.livecore.models.LPAnswerModel;

/** The student's quiz window and its presenter. */
public interface StudentAnswererContract {
    interface View extends BaseView<Presenter> {
        void initView(LPAnswerModel model);

        void timeDown(long duration);

        void timeDownClose(long duration);

        void doOnClose();

        void endAnswer();

        void onReset(LPAnswerModel model);

        void onShowAnswer(LPAnswerModel model);
    }

    interface Presenter extends BasePresenter {
        void closeWindow();

        void setAnswererDatas(LPAnswerModel data);

        LPAnswerModel getAnswerDatas();

        boolean submitAnswers();

        boolean reset();
    }
}
