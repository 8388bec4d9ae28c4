/*
 * Robolectric tests that enter a room through the app's own entry path and follow what happens
 * next. They cover the loading window and its background colour, an unknown room code reaching the
 * error callback, a student answering a quiz started by a second client, and an award from that
 * client. Every step waits on the main looper for a view to appear or disappear, so the order of
 * the waits is the order in which the room must reach those states.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.groupclassui.widget.AwardView;
import com.baijiayun.groupclassui.widget.ProgressBarWithNumber;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClassroomEntryTest extends ClassroomTestSupport {

    @Test
    public void entersThroughTheLoadingWindowWithItsBranding() {
        InteractiveClassActivity room = enter("S9001", "花小满");
        ProgressBarWithNumber bar = room.findViewById(R.id.window_loading_progressbar);
        View background = room.findViewById(R.id.window_loading_bg_iv);
        // The background colour is checked part way through loading, once progress reaches 40,
        // before the loading window is removed.
        waitFor(() -> bar.getProgress() >= 40);
        assertEquals(ContextCompat.getColor(room, R.color.bjysc_dark_loading_window_bg),
                ((ColorDrawable) background.getBackground()).getColor());
        waitFor(() -> room.findViewById(R.id.window_loading_progressbar) == null);
        assertEquals("花小满", room.getLiveRoom().getCurrentUser().getName());
        // lastError stays null only if the error callback was never called during entry.
        assertNull(lastError);
    }

    @Test
    public void anUnknownCodeReachesTheCallback() {
        InteractiveClassActivity room = enter("NOPE", "花小满");
        // A failed entry finishes the activity; the message passed to the callback is compared
        // only after that.
        waitFor(room::isFinishing);
        assertEquals("教室不存在", lastError);
    }

    @Test
    public void aStudentAnswersTheTeachersQuizAndSeesTheAnswer() {
        InteractiveClassActivity room = enter("S9001", "花小满");
        waitFor(() -> room.findViewById(R.id.window_loading_progressbar) == null);
        LiveRoom teacher = client("T9001", "王老师");
        LPAnswerModel[] figures = new LPAnswerModel[1];
        // Subscribing before the quiz starts means figures[0] holds the latest figures the
        // teacher's client receives, so the counts checked after submitting are the ones that
        // client sees.
        teacher.getToolBoxVM().getObservableOfAnswerUpdate().subscribe(m -> figures[0] = m);
        // quiz("B", 60, true) marks only B as right, allows 60 seconds, and asks for the answer to
        // be shown at the end.
        teacher.getToolBoxVM().requestAnswerStart(quiz("B", 60, true));

        waitFor(() -> room.findViewById(R.id.tv_submit) != null);
        TextView submit = room.findViewById(R.id.tv_submit);
        TextView countdown = room.findViewById(R.id.tv_endtime_tip);
        assertTrue(countdown.getText().toString().startsWith("倒计时 0"));
        assertTrue(!submit.isEnabled());
        // Option B is the second child of the first row in the options container.
        View optionB = ((android.view.ViewGroup) ((android.view.ViewGroup) room.findViewById(R.id.ll_options_container))
                .getChildAt(0)).getChildAt(1).findViewById(R.id.tv_option);
        optionB.performClick();
        waitFor(submit::isEnabled);
        submit.performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改答案", submit.getText().toString());
        assertEquals(1, figures[0].userSubmitCount);
        assertEquals(1, figures[0].userCorrectCount);
        // Index 1 is option B, because quiz adds A to D in that order.
        assertEquals(1, figures[0].options.get(1).selectedCount);

        // Ending the quiz should show the standard answer panel; the close button then removes it.
        teacher.getToolBoxVM().requestAnswerEnd(false, 0L);
        waitFor(() -> room.findViewById(R.id.tv_standard_answer) != null);
        assertEquals("正确答案：B", ((TextView) room.findViewById(R.id.tv_standard_answer)).getText().toString().trim());
        room.findViewById(R.id.iv_close).performClick();
        waitFor(() -> room.findViewById(R.id.tv_standard_answer) == null);
    }

    @Test
    public void anAwardToTheStudentPlaysTheAwardView() {
        InteractiveClassActivity room = enter("S9001", "花小满");
        waitFor(() -> room.findViewById(R.id.window_loading_progressbar) == null);
        AwardView award = room.findViewById(R.id.room_award_view);
        assertEquals(View.GONE, award.getVisibility());
        // The teacher awards the student by the student's number; the award view then shows the
        // student's name and both images.
        client("T9001", "王老师").requestAward(room.getLiveRoom().getCurrentUser().getNumber(), "like");
        waitFor(() -> "花小满".equals(((TextView) award.findViewById(R.id.award_medal_text)).getText().toString()));
        assertNotNull(((ImageView) award.findViewById(R.id.award_medal_iv)).getDrawable());
        assertNotNull("the star frames play", ((ImageView) award.findViewById(R.id.award_start_iv)).getDrawable());
    }
}
