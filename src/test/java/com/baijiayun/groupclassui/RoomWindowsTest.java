/*
 * Robolectric tests of the room's side windows, each opened from the teacher's tool bar. They
 * cover the user list with its award popup, seat and chat actions, paging, row recycling with
 * avatars, courseware upload, conversion, play and delete, a conversion failure, and the skin
 * colours applied for each room code. Documents is registered as a content provider so that a
 * picked upload has a display name, and uploadDocument drives the picker up to the returned
 * result. Every step waits either on visible UI or on the live room's loaded users.
 */
package com.baijiayun.groupclassui;

import static com.baijiayun.groupclassui.TeacherToolsTest.entered;
import static com.baijiayun.groupclassui.TeacherToolsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.skin.SkinInflateFactory;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.List;

public class RoomWindowsTest extends ClassroomTestSupport {

    @Test
    public void anAwardFromTheTeachersUserRowPlaysOnTheStudentsSide() {
        InteractiveClassActivity student = entered(this, "S9000", "花小满");
        InteractiveClassActivity teacher = entered(this, "T9000", "王老师");
        teacher.findViewById(R.id.room_tool_users).performClick();
        RecyclerView offSeat = teacher.findViewById(R.id.online_user_unactive_list);
        // The student is the only user off seat, so the off-seat list holds a single row.
        waitFor(() -> offSeat.getChildCount() == 1);
        offSeat.getChildAt(0).findViewById(R.id.user_avatar_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup shows the student's award count, which is 0 before any award is given.
        assertNotNull(withText(popup.getContentView(), "0"));
        View award = student.findViewById(R.id.room_award_view);
        // Each new award, skipping those replayed from cache, schedules a tap on the award view
        // 3100 ms later, while the view is expected to be on its way out.
        student.getLiveRoom().getObservableOfAward().filter(a -> !a.isFromCache)
                .subscribe(a -> award.postDelayed(award::performClick, 3100));
        ((View) withText(popup.getContentView(), "0").getParent()).performClick();
        waitFor(() -> "花小满".equals(((TextView) student.findViewById(R.id.award_medal_text)).getText().toString()));
        assertEquals("a tap while it shrinks away hides it", View.GONE, award.getVisibility());

        offSeat.getChildAt(0).findViewById(R.id.user_avatar_iv).performClick();
        // Opening the popup again should show the count raised to 1.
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
        // With 21 students, the off-seat list first holds 20 and reaches 21 only after scrolling
        // to its last row, so the list loads more users when its end is reached.
        waitFor(() -> onSeat.getAdapter().getItemCount() == 1 && offSeat.getAdapter().getItemCount() == 20);
        View window = teacher.findViewById(R.id.room_window_layer);
        View users = ((ViewGroup) window).getChildAt(0);
        // The user window is 280 dp wide and sits flush against the layer's right edge.
        assertEquals(Math.round(280 * teacher.getResources().getDisplayMetrics().density), users.getWidth());
        assertEquals(window.getWidth(), users.getRight());
        offSeat.scrollToPosition(19);
        waitFor(() -> offSeat.getAdapter().getItemCount() == 21);

        offSeat.scrollToPosition(0);
        waitFor(() -> offSeat.getChildCount() > 0);
        View row = offSeat.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString();
        row.findViewById(R.id.iv_user_chat).performClick();
        // The chat button should set isForbidChat on that user in the room's loaded users.
        waitFor(() -> room.getOnlineUserVM().getLoadedUsers().stream().anyMatch(u -> u.name.equals(name) && u.isForbidChat));
        // The speak button moves the user onto the seat list, raising its count to 2. Kicking the
        // user out brings the counts back to 1 and 20 and removes the user from the loaded users.
        offSeat.getChildAt(0).findViewById(R.id.iv_user_speak_status).performClick();
        waitFor(() -> onSeat.getAdapter().getItemCount() == 2);
        View seated = withText(onSeat, name);
        ((View) seated.getParent()).findViewById(R.id.iv_user_kickout).performClick();
        waitFor(() -> onSeat.getAdapter().getItemCount() == 1 && offSeat.getAdapter().getItemCount() == 20);
        assertFalse(room.getOnlineUserVM().getLoadedUsers().stream().anyMatch(u -> u.name.equals(name)));
    }

    @Test
    public void aRecycledUserRowShowsTheDefaultAvatarForAUserWithout() {
        InteractiveClassActivity teacher = entered(this, "T9003", "王老师");
        client("S9003", "无头像");
        // This student joins through the SDK call that carries an avatar URL; the one before has
        // no avatar.
        launched(listener -> LiveSDK.enterRoom(teacher, 9003, 0, "", "有头像", LPConstants.LPUserType.Student,
                "http://127.0.0.1:9/a.png", "", listener));
        teacher.findViewById(R.id.room_tool_users).performClick();
        RecyclerView offSeat = teacher.findViewById(R.id.online_user_unactive_list);
        RecyclerView.Adapter adapter = offSeat.getAdapter();
        waitFor(() -> adapter.getItemCount() >= 2);
        // One holder is created by hand and rebound across rows, first until it shows the user
        // with an avatar, then until it shows the one without, so the last bind reuses a holder
        // that already held an avatar.
        RecyclerView.ViewHolder row = adapter.createViewHolder(offSeat, adapter.getItemViewType(0));
        TextView name = row.itemView.findViewById(R.id.tv_user_name);
        for (String user : new String[] {"有头像", "无头像"}) {
            for (int i = 0; !user.equals(name.getText().toString()); i++) {
                adapter.bindViewHolder(row, i);
            }
        }
        ImageView avatar = row.itemView.findViewById(R.id.user_avatar_iv);
        // The row must still end up with a drawable after being rebound for the user without an
        // avatar.
        waitFor(() -> avatar.getDrawable() != null);
    }

    /** A documents provider: its uris end in a number, and a query gives the document's name. */
    public static class Documents extends ContentProvider {
        /**
         * Set by uploadDocument before the result is delivered; every query returns this one name.
         */
        static String name;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Offers only DISPLAY_NAME in a single row, whatever projection, selection or order is
            // asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {name});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the courseware window as the code's teacher or assistant and picks a new document of that size. */
    private InteractiveClassActivity uploadDocument(String code, String fileName, int size) {
        InteractiveClassActivity teacher = entered(this, code, "王老师");
        teacher.findViewById(R.id.room_tool_courseware).performClick();
        waitFor(() -> teacher.findViewById(R.id.course_manage_upload_doc) != null);
        teacher.findViewById(R.id.course_manage_upload_doc).performClick();
        // The upload button must start an ACTION_GET_CONTENT picker for a result.
        Intent pick = shadowOf(teacher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri document = Uri.parse("content://documents.test/document/1234");
        // The provider is created under the uri's authority before the result arrives, so the
        // app's name query reaches Documents.
        Robolectric.buildContentProvider(Documents.class).create("documents.test");
        Documents.name = fileName;
        // The stream holds size zero bytes, which gives the upload exactly that length.
        shadowOf(teacher.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[size]));
        // Returning RESULT_OK with the document uri completes the pick.
        shadowOf(teacher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        return teacher;
    }

    @Test
    public void aDocumentUploadsConvertsOpensOnTheBoardAndDeletes() {
        InteractiveClassActivity teacher = uploadDocument("T9001", "lesson3.pptx", 20000);
        View window = teacher.findViewById(R.id.room_window_layer);
        View courseware = ((ViewGroup) window).getChildAt(0);
        // The courseware window sits 24 dp from the layer's left and bottom edges.
        int margin = Math.round(24 * teacher.getResources().getDisplayMetrics().density);
        assertEquals(margin, courseware.getLeft());
        assertEquals(window.getHeight() - margin, courseware.getBottom());
        TextView progress = teacher.findViewById(R.id.course_manage_progress);
        // Conversion progress must pass through 50% before the item is marked as added, and the
        // list shows the file name without its extension.
        waitFor(() -> "转码中 50%".equals(progress.getText().toString()));
        waitFor(() -> withText(window, "已添加") != null);
        assertNotNull(withText(window, "lesson3"));

        teacher.findViewById(R.id.course_file_item_play).performClick();
        // Playing the document adds exactly one doc view to the list the activity keeps under
        // EventKey.AllDocViewList.
        waitFor(() -> ((List<?>) teacher.getObjectByKey(EventKey.AllDocViewList)).size() == 1);

        teacher.findViewById(R.id.course_file_item_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除课件？", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog removes the item and empties the doc view list as well.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> withText(window, "lesson3") == null);
        assertTrue(((List<?>) teacher.getObjectByKey(EventKey.AllDocViewList)).isEmpty());
    }

    @Test
    public void aFormatTheConverterRefusesShowsItsErrorText() {
        // A 100-byte .key file uploaded under the A9001 code is expected to fail conversion; the
        // fail button's popup then shows the error message.
        InteractiveClassActivity teacher = uploadDocument("A9001", "notes.key", 100);
        View window = teacher.findViewById(R.id.room_window_layer);
        waitFor(() -> withText(window, "转码失败！") != null);
        teacher.findViewById(R.id.course_file_item_fail_dir).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("转码失败", ((TextView) popup.getContentView().findViewById(R.id.file_translate_error_msg)).getText().toString());
    }

    @Test
    public void skinnedViewsTakeThePartnersColours() throws Exception {
        InteractiveClassActivity room = entered(this, "S9001", "花小满");
        // The first child of the content view is the inflated room root; its background and the
        // title's text and hint colours come from the skin chosen for this room code.
        View root = ((android.view.ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF102027, ((ColorDrawable) root.getBackground()).getColor());
        TextView title = room.findViewById(R.id.room_title);
        assertEquals(0xFFFFFDE7, title.getCurrentTextColor());
        assertEquals(0xFFB0BEC5, title.getCurrentHintTextColor());
        // The parser is advanced to the first start tag so that its attributes form a real
        // AttributeSet for the factory.
        android.content.res.XmlResourceParser themed = room.getResources().getLayout(R.layout.bjy_group_activity_room);
        while (themed.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
        }
        assertNull("a view the factory cannot build is left to the inflater",
                new SkinInflateFactory().onCreateView("SurfaceView", room, android.util.Xml.asAttributeSet(themed)));

        InteractiveClassActivity next = entered(this, "S9003", "花小满");
        View nextRoot = ((android.view.ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        // A different room code gives a different set of colours.
        assertEquals(0xFFE3F2FD, ((ColorDrawable) nextRoot.getBackground()).getColor());
        assertEquals(0xFF212121, ((TextView) next.findViewById(R.id.room_title)).getCurrentTextColor());
    }
}
