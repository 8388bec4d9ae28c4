/*
 * Follows a change of default student from the student list out to MainActivity. The main screen
 * is set up first, so its upcoming list and mine tab show the first student's data.
 * ChildrenFragment is then opened in a ContainerActivity, and its list is checked and pulled. Row
 * 1 is made the default through its popup. The test then waits for the avatar marker to move, for
 * the mine tab to show the new name, and for the home list to reload. In the reloaded list, the
 * single lesson opens the classroom with the new student's code and name.
 */
package com.quasaza.patriarch.ui.children;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.PopupWindow;

import com.quasaza.patriarch.AppTestSupport;
import com.quasaza.patriarch.R;
import com.quasaza.patriarch.ui.MainActivity;
import com.quasaza.patriarch.ui.classroom.ClassRoomFragmentTest;
import com.quasaza.patriarch.ui.mine.MineFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.ActivityMainBinding;
import unnamed.FragmentChildrenBinding;
import unnamed.ItemChildrenBinding;

public class ChildrenFragmentTest extends AppTestSupport {

    /**
     * The index counts attached child views, not adapter positions; with two rows both are laid
     * out, so the two agree.
     */
    private static ItemChildrenBinding row(FragmentChildrenBinding b, int i) {
        return DataBindingUtil.getBinding(b.recyclerView.getChildAt(i));
    }

    @Test
    public void settingADefaultStudentReloadsTheListsAndTheMineTab() {
        loggedIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Two upcoming lessons and the first student's name on the mine tab are the state before
        // the change.
        ClassRoomFragmentTest.upcomingList(main, 2);
        View mine = MineFragmentTest.mineTab(main);
        waitFor(() -> viewWithText(mine, "花小满") != null);

        // ContainerActivity hosts the fragment named by the "fragment" extra, and that fragment is
        // the first one in its manager.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", ChildrenFragment.class.getName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        FragmentChildrenBinding b = DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
        waitFor(() -> b.recyclerView.getChildCount() == 2);
        assertEquals("学员管理", b.toolbarLayout.titleText.getText().toString());
        // The visible avatar marks the current default student, so before the change only row 0
        // has it.
        assertEquals(View.VISIBLE, row(b, 0).avatarImage.getVisibility());
        assertEquals(View.GONE, row(b, 1).avatarImage.getVisibility());
        pullTwice(b.refreshLayout, b.getViewModel().items);

        // Clicking a row opens a popup; its like button makes that row's student the default.
        row(b, 1).getRoot().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.like).performClick();
        waitForToast("设置成功");
        waitFor(() -> b.recyclerView.getChildCount() == 2 && row(b, 1).avatarImage.getVisibility() == View.VISIBLE
                && row(b, 0).avatarImage.getVisibility() == View.GONE);

        // The mine tab and the home list reload on their own, without being reopened. After the
        // change the home list holds one lesson, so upcomingList is asked for 1 row.
        waitFor(() -> viewWithText(mine, "花小山") != null);
        ((ActivityMainBinding) binding(main)).pagerBottomTabStrip.getChildAt(0).performClick();
        ClassRoomFragmentTest.upcomingList(main, 1).getChildAt(0).performClick();
        Intent room = nextScreen(main);
        assertEquals("S9101", room.getStringExtra("code"));
        assertEquals("花小山", room.getStringExtra("name"));
    }
}
