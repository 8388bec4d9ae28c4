/*
 * Tests the home tab's two pages of lessons, reached through MainActivity after a repository
 * login. page waits until tag "0" holds both child pages and returns the one of the wanted type.
 * upcomingList waits until the upcoming page's list has the expected rows attached. The tests
 * check row texts, refresh and load-more, the finished page, and what a click on a row does. The
 * last test builds ClassRoomItemViewModel directly from time_diff values and checks its status
 * text and icon.
 */
package com.quasaza.patriarch.ui.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baijiayun.groupclassui.InteractiveClassActivity;
import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.entity.ClassRoomResponse;
import com.quasaza.patriarch.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClassCloseBinding;
import unnamed.FragmentClassesBinding;
import unnamed.FragmentClassesCloseBinding;
import unnamed.ItemClassBinding;

public class ClassRoomFragmentTest extends AppTestSupport {

    /** The home tab's two pages, as MainActivity shows them. */
    public static Fragment page(MainActivity activity, Class<? extends Fragment> type) {
        // Child pages are added after the home fragment itself, so both the tag and a child count
        // of exactly 2 are awaited before searching.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null
                && activity.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().getFragments().size() == 2);
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("0").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // With no child of the wanted type the test fails, naming that type.
        throw new AssertionError(type.getName());
    }

    public static RecyclerView upcomingList(MainActivity activity, int rows) {
        FragmentClassesBinding b = DataBindingUtil.getBinding(page(activity, ClassRoomFragment.class).getView());
        // The adapter's count can be reached before layout attaches the rows, and getChildAt would
        // then return null. The attached child count is therefore awaited too.
        waitFor(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == rows
                && b.recyclerView.getChildCount() == rows);
        return b.recyclerView;
    }

    /**
     * Indexes attached child views, which match adapter positions only while every row is on
     * screen.
     */
    private static ItemClassBinding row(RecyclerView list, int i) {
        return DataBindingUtil.getBinding(list.getChildAt(i));
    }

    @Test
    public void upcomingListShowsTheDefaultStudentsLessons() {
        loggedIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = upcomingList(activity, 2);
        ItemClassBinding first = row(list, 0);
        // Course name and lesson number are separated by two spaces.
        assertEquals("数学思维  第3讲", first.dateText.getText().toString());
        assertTrue(first.nameText.getText().toString().endsWith("分钟后上课"));

        FragmentClassesBinding b = DataBindingUtil.getBinding(page(activity, ClassRoomFragment.class).getView());
        pullTwice(b.refreshLayout, b.getViewModel().items);
        // With rows present, rootView is expected to stay GONE after the pulls.
        assertEquals(View.GONE, b.rootView.getVisibility());
    }

    @Test
    public void finishedListShowsLiveStatusTwo() {
        loggedIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The finished page is the other child of the home fragment, and its list is expected to
        // hold one lesson.
        FragmentClassesCloseBinding b = DataBindingUtil.getBinding(page(activity, ClassRoomCloseFragment.class).getView());
        waitFor(() -> b.recyclerView.getChildCount() == 1);
        ClassCloseBinding row = DataBindingUtil.getBinding(b.recyclerView.getChildAt(0));
        assertEquals("数学思维  第2讲", row.titleView.getText().toString());
        pullTwice(b.refreshLayout, b.getViewModel().items);
    }

    @Test
    public void aLessonWithinTheHourEntersTheClassroomAndALaterOneToastsItsTime() {
        loggedIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = upcomingList(activity, 2);
        // Row 1 is more than an hour away, so clicking it only toasts its start time; row 0 is
        // within the hour and opens the classroom.
        row(list, 1).getRoot().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上课时间："));

        row(list, 0).getRoot().performClick();
        Intent room = nextScreen(activity);
        assertEquals(InteractiveClassActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("S9001", room.getStringExtra("code"));
        assertEquals("花小满", room.getStringExtra("name"));
    }

    @Test
    public void lessonRowStatusFollowsTimeLeft() {
        // Builds items without any screen, so the status mapping can be checked value by value.
        ClassRoomsViewModel parent = new ClassRoomsViewModel(RuntimeEnvironment.getApplication(), null);
        // time_diff is read as seconds. 0 and 45 (under a minute) show as started; 1800 is 30
        // minutes; 7260 is 2 h 1 min. Only 7260, beyond the hour, gets the not-open icon.
        Object[][] cases = {
                {0L, "已开课", R.drawable.enter_room},
                {45L, "已开课", R.drawable.enter_room},
                {1800L, "30分钟后上课", R.drawable.enter_room},
                {7260L, "2小时1分钟后上课", R.drawable.enter_room_no_open},
        };
        for (Object[] c : cases) {
            ClassRoomResponse lesson = new ClassRoomResponse();
            lesson.time_diff = (Long) c[0];
            ClassRoomItemViewModel item = new ClassRoomItemViewModel(parent, lesson);
            assertEquals(c[1], item.statusText.get());
            // The drawable is compared by the resource it was created from, not by pixels.
            assertEquals(c[2], shadowOf(item.enterIcon.get()).getCreatedFromResId());
        }
    }
}
