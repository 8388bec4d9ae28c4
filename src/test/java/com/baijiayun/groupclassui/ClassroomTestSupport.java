package com.baijiayun.groupclassui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.quasaza.patriarch.AppTestSupport;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Enters rooms the way the app does and waits for the room's events on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClassroomTestSupport {
    protected String lastError;

    protected static void waitFor(BooleanSupplier condition) {
        AppTestSupport.waitFor(condition);
    }

    /** Enters a room through InteractiveClassUI, as the app's class list does. */
    protected InteractiveClassActivity enter(String code, String name) {
        InteractiveClassUI.enterRoom(RuntimeEnvironment.getApplication(), code, name, "", msg -> lastError = msg);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(InteractiveClassActivity.class, intent).setup().get();
    }

    /** Another client of the room (a teacher's device), entered through the SDK. */
    protected static LiveRoom client(String code, String name) {
        return launched(listener -> LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), code, name, listener));
    }

    /** A client entered by the given SDK call, once its launch succeeds. */
    protected static LiveRoom launched(java.util.function.Consumer<LPLaunchListener> enter) {
        LiveRoom[] entered = new LiveRoom[1];
        enter.accept(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int stepNum) {
            }

            @Override
            public void onLaunchError(LPError error) {
                throw new AssertionError(error.getMessage());
            }

            @Override
            public void onLaunchSuccess(LiveRoom liveRoom) {
                entered[0] = liveRoom;
            }
        });
        waitFor(() -> entered[0] != null);
        return entered[0];
    }

    /** A choice quiz of A-D with the given right letters. */
    protected static LPAnswerModel quiz(String right, long seconds, boolean showAnswer) {
        LPAnswerModel model = new LPAnswerModel();
        model.duration = seconds;
        model.isShowAnswer = showAnswer;
        for (String letter : new String[] {"A", "B", "C", "D"}) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.text = letter;
            option.isRight = right.contains(letter);
            model.options.add(option);
        }
        return model;
    }
}
