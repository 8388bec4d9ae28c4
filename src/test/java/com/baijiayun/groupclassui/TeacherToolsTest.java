package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;

public class TeacherToolsTest extends ClassroomTestSupport {

    /** The first TextView under root that shows text, or null. */
    static TextView withText(View root, String text) {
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
        return null;
    }

    static InteractiveClassActivity entered(ClassroomTestSupport test, String code, String name) {
        InteractiveClassActivity room = test.enter(code, name);
        waitFor(() -> room.findViewById(R.id.window_loading_progressbar) == null);
        return room;
    }

    @Test
    public void theTeachersQuizReachesTheStudentAndTheFiguresComeBack() {
        InteractiveClassActivity student = entered(this, "S9002", "花小满");
        InteractiveClassActivity teacher = entered(this, "T9002", "王老师");
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.room_tool_bar).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.room_tool_bar).getVisibility());
        teacher.findViewById(R.id.room_tool_answerer).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) != null);
        View window = teacher.findViewById(R.id.room_window_layer);
        withText(window, "B").performClick();
        teacher.findViewById(R.id.tv_publish).performClick();

        waitFor(() -> student.findViewById(R.id.tv_submit) != null);
        ViewGroup options = student.findViewById(R.id.ll_options_container);
        withText(options, "B").performClick();
        TextView submit = student.findViewById(R.id.tv_submit);
        waitFor(submit::isEnabled);
        submit.performClick();
        waitFor(() -> withText(window, "应答1人，已答1人") != null);

        withText(window, "结束答题").performClick();
        waitFor(() -> withText(window, "查看详情") != null);
        withText(window, "查看详情").performClick();
        waitFor(() -> {
            ListView list = teacher.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = teacher.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("B ", ((TextView) row.findViewById(R.id.tv_selected)).getText().toString());
        assertEquals("红队", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
    }

    @Test
    public void revokingReturnsToEditingAndClosingUnchecksTheTool() {
        InteractiveClassActivity teacher = entered(this, "A9002", "助教");
        teacher.findViewById(R.id.room_tool_answerer).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) != null);
        View window = teacher.findViewById(R.id.room_window_layer);
        withText(window, "A").performClick();
        teacher.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> withText(window, "撤销") != null);
        withText(window, "撤销").performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish).isShown());
        teacher.findViewById(R.id.iv_close).performClick();
        waitFor(() -> teacher.findViewById(R.id.tv_publish) == null);
        assertTrue(!((com.baijiayun.groupclassui.widget.CheckImageView) teacher.findViewById(R.id.room_tool_answerer)).isChecked());
    }
}
