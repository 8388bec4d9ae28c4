package com.baijiayun.groupclassui;

import static com.baijiayun.groupclassui.TeacherToolsTest.entered;
import static com.baijiayun.groupclassui.TeacherToolsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livecore.context.LiveRoom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class RoomWindowsTest extends ClassroomTestSupport {

    @Test
    public void anAwardFromTheTeachersUserRowPlaysOnTheStudentsSide() {
        InteractiveClassActivity student = entered(this, "S9000", "花小满");
        InteractiveClassActivity teacher = entered(this, "T9000", "王老师");
        teacher.findViewById(R.id.room_tool_users).performClick();
        RecyclerView offSeat = teacher.findViewById(R.id.online_user_unactive_list);
        waitFor(() -> offSeat.getChildCount() == 1);
        offSeat.getChildAt(0).findViewById(R.id.user_avatar_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(withText(popup.getContentView(), "0"));
        ((View) withText(popup.getContentView(), "0").getParent()).performClick();
        waitFor(() -> "花小满".equals(((TextView) student.findViewById(R.id.award_medal_text)).getText().toString()));

        offSeat.getChildAt(0).findViewById(R.id.user_avatar_iv).performClick();
        waitFor(() -> withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1") != null);
    }

    @Test
    public void userListsShowBothGroupsAndTheirActionsChangeTheRoom() {
        entered(this, "S9101", "花小满");
        InteractiveClassActivity teacher = entered(this, "T9101", "王老师");
        LiveRoom room = teacher.getLiveRoom();
        for (int i = 0; i < 20; i++) {
            client("S9101", "学生" + i);
        }
        teacher.findViewById(R.id.room_tool_users).performClick();
        RecyclerView onSeat = teacher.findViewById(R.id.online_user_active_list);
        RecyclerView offSeat = teacher.findViewById(R.id.online_user_unactive_list);
        waitFor(() -> onSeat.getAdapter().getItemCount() == 1 && offSeat.getAdapter().getItemCount() == 20);
        offSeat.scrollToPosition(19);
        waitFor(() -> offSeat.getAdapter().getItemCount() == 21);

        offSeat.scrollToPosition(0);
        waitFor(() -> offSeat.getChildCount() > 0);
        View row = offSeat.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString();
        row.findViewById(R.id.iv_user_chat).performClick();
        waitFor(() -> room.getOnlineUserVM().getLoadedUsers().stream().anyMatch(u -> u.name.equals(name) && u.isForbidChat));
        offSeat.getChildAt(0).findViewById(R.id.iv_user_speak_status).performClick();
        waitFor(() -> onSeat.getAdapter().getItemCount() == 2);
        View seated = withText(onSeat, name);
        ((View) seated.getParent()).findViewById(R.id.iv_user_kickout).performClick();
        waitFor(() -> onSeat.getAdapter().getItemCount() == 1 && offSeat.getAdapter().getItemCount() == 20);
        assertFalse(room.getOnlineUserVM().getLoadedUsers().stream().anyMatch(u -> u.name.equals(name)));
    }

    /** Opens the courseware window as the code's teacher or assistant and picks a new file of that size. */
    private InteractiveClassActivity uploadDocument(String code, String fileName, int size) throws Exception {
        InteractiveClassActivity teacher = entered(this, code, "王老师");
        teacher.findViewById(R.id.room_tool_courseware).performClick();
        waitFor(() -> teacher.findViewById(R.id.course_manage_upload_doc) != null);
        teacher.findViewById(R.id.course_manage_upload_doc).performClick();
        Intent pick = shadowOf(teacher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        shadowOf(teacher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return teacher;
    }

    @Test
    public void aDocumentUploadsConvertsOpensOnTheBoardAndDeletes() throws Exception {
        InteractiveClassActivity teacher = uploadDocument("T9001", "lesson3.pptx", 20000);
        View window = teacher.findViewById(R.id.room_window_layer);
        TextView progress = teacher.findViewById(R.id.course_manage_progress);
        waitFor(() -> "转码中 50%".equals(progress.getText().toString()));
        waitFor(() -> withText(window, "已添加") != null);
        assertNotNull(withText(window, "lesson3"));

        teacher.findViewById(R.id.course_file_item_play).performClick();
        waitFor(() -> ((List<?>) teacher.getObjectByKey(EventKey.AllDocViewList)).size() == 1);

        teacher.findViewById(R.id.course_file_item_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除课件？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(window, "lesson3") == null);
        assertTrue(((List<?>) teacher.getObjectByKey(EventKey.AllDocViewList)).isEmpty());
    }

    @Test
    public void aFormatTheConverterRefusesShowsItsErrorText() throws Exception {
        InteractiveClassActivity teacher = uploadDocument("A9001", "notes.key", 100);
        View window = teacher.findViewById(R.id.room_window_layer);
        waitFor(() -> withText(window, "转码失败！") != null);
        teacher.findViewById(R.id.course_file_item_fail_dir).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("转码失败", ((TextView) popup.getContentView().findViewById(R.id.file_translate_error_msg)).getText().toString());
    }

    @Test
    public void skinnedViewsTakeThePartnersColours() {
        InteractiveClassActivity room = entered(this, "S9001", "花小满");
        View root = ((android.view.ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF102027, ((ColorDrawable) root.getBackground()).getColor());
        TextView title = room.findViewById(R.id.room_title);
        assertEquals(0xFFFFFDE7, title.getCurrentTextColor());
        assertEquals(0xFFB0BEC5, title.getCurrentHintTextColor());
    }
}
