/*
 * Tests of the teacher's quiz tool across several entered clients, plus two helpers that other
 * test classes import. withText runs a depth-first search for a shown TextView with the exact
 * text, and entered waits until the loading window is gone. One test publishes a quiz, has two
 * students answer it, ends it and reads the per-student details. The other publishes a true/false
 * quiz, revokes it back to editing, saves a custom label pair and closes the tool.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TeacherToolsTest extends ClassroomTestSupport {

    /** The first TextView under root that shows text, or null. */
    static TextView withText(View root, String text) {
        // A match needs equal text and isShown, so hidden views are skipped even when their text
        // matches; children are searched in index order and the first hit wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that does not match and for a group with no matching descendant.
        return null;
    }

    static InteractiveClassActivity entered(ClassroomTestSupport test, String code, String name) {
        InteractiveClassActivity room = test.enter(code, name);
        // Returns only after the loading progress bar has left the view tree.
        waitFor(() -> room.findViewById(R.id.window_loading_progressbar) == null);
        return room;
    }

    @Test
    public void theTeachersQuizReachesTheStudentAndTheFiguresComeBack() {
        InteractiveClassActivity student = entered(this, "S9002", "花小满");
        InteractiveClassActivity other = entered(this, "S9002", "花小山");
        InteractiveClassActivity teacher = entered(this, "T9002", "王老师");
        // Only the teacher's client shows the tool bar.
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.room_tool_bar).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.room_tool_bar).getVisibility());
        teacher.findViewById(R.id.room_tool_answerer).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) != null);
        View window = teacher.findViewById(R.id.room_window_layer);
        // B is picked in the editor before the quiz is published.
        withText(window, "B").performClick();
        teacher.findViewById(R.id.tv_publish).performClick();

        // Each pair holds a client and the option it picks, B for the first student and C for the
        // other; each waits for its own answer sheet and submits once submit is enabled.
        for (Object[] pick : new Object[][] {{student, "B"}, {other, "C"}}) {
            InteractiveClassActivity client = (InteractiveClassActivity) pick[0];
            waitFor(() -> client.findViewById(R.id.tv_submit) != null);
            withText(client.findViewById(R.id.ll_options_container), (String) pick[1]).performClick();
            TextView submit = client.findViewById(R.id.tv_submit);
            waitFor(submit::isEnabled);
            submit.performClick();
        }
        // The teacher's window must show the summary text with both counts at 2 before the quiz is
        // ended.
        waitFor(() -> withText(window, "应答2人，已答2人") != null);

        withText(window, "结束答题").performClick();
        waitFor(() -> withText(window, "查看详情") != null);
        withText(window, "查看详情").performClick();
        waitFor(() -> {
            ListView list = teacher.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        ListView list = teacher.findViewById(R.id.listView);
        for (int i = 0; i < 2; i++) {
            // Rows are built straight from the adapter instead of taken from the list's children,
            // so no layout pass is needed. Each row pairs the option with a trailing space and the
            // group name expected for that student.
            View row = list.getAdapter().getView(i, null, list);
            boolean first = "花小满".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(first ? "B " : "C ", ((TextView) row.findViewById(R.id.tv_selected)).getText().toString());
            assertEquals(first ? "红队" : "蓝队", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        }
    }

    @Test
    public void revokingReturnsToEditingAndClosingUnchecksTheTool() {
        InteractiveClassActivity student = entered(this, "S9003", "花小满");
        InteractiveClassActivity teacher = entered(this, "A9003", "助教");
        teacher.findViewById(R.id.room_tool_answerer).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) != null);
        View window = teacher.findViewById(R.id.room_window_layer);
        withText(window, "判断题").performClick();
        // After switching to the true/false type, the two option labels joined together must equal
        // the default pair.
        assertEquals("对错", ((TextView) teacher.findViewById(R.id.tv_option_right)).getText().toString()
                + ((TextView) teacher.findViewById(R.id.tv_option_wrong)).getText());
        // Marks the right option and publishes; the student's options container must then show
        // both labels.
        teacher.findViewById(R.id.iv_option_right).performClick();
        teacher.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> student.findViewById(R.id.tv_submit) != null);
        assertTrue(withText(student.findViewById(R.id.ll_options_container), "对") != null
                && withText(student.findViewById(R.id.ll_options_container), "错") != null);
        waitFor(() -> withText(window, "撤销") != null);
        // Revoking returns the teacher's window to editing, where publish is shown again.
        withText(window, "撤销").performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish).isShown());

        // A custom true/false type is saved as typed when focus goes from the second field back to the first.
        withText(window, "判断题").performClick();
        teacher.findViewById(R.id.ll_judgement_type).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The last item in the type menu is the one taken as the custom type, which provides the
        // two text fields.
        menu.performItemClick(null, menu.getAdapter().getCount() - 1, 0);
        EditText first = teacher.findViewById(R.id.et_option_right);
        EditText second = teacher.findViewById(R.id.et_option_wrong);
        first.requestFocus();
        first.setText("是");
        second.requestFocus();
        second.setText("否");
        first.requestFocus();
        // The saved pair appears in the type label joined by a slash.
        assertEquals("是/否", ((TextView) teacher.findViewById(R.id.tv_judgement_type)).getText().toString());
        // Closing the window removes the editor and unchecks the tool button.
        teacher.findViewById(R.id.iv_close).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) == null);
        assertTrue(!((com.baijiayun.groupclassui.widget.CheckImageView) teacher.findViewById(R.id.room_tool_answerer)).isChecked());
    }
}
