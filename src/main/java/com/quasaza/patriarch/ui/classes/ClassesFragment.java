/*
 * Supplies a pager base class with two pages and their tab titles.
 */
package com.quasaza.patriarch.ui.classes;

import android.support.v4.app.Fragment;

import com.quasaza.patriarch.ui.base.fragment.BasePagerFragment;
import com.quasaza.patriarch.ui.classroom.ClassRoomCloseFragment;
import com.quasaza.patriarch.ui.classroom.ClassRoomFragment;

import java.util.Arrays;
import java.util.List;

/** The home tab: upcoming and finished classes as two pages. */
public class ClassesFragment extends BasePagerFragment {
    @Override
    protected List<Fragment> pagerFragment() {
        // Pages and titles pair by position: ClassRoomFragment goes under the first title and
        // ClassRoomCloseFragment under the second, so both lists must keep the same order.
        return Arrays.asList(new ClassRoomFragment(), new ClassRoomCloseFragment());
    }

    @Override
    protected List<String> pagerTitleString() {
        return Arrays.asList("待上课", "已完成");
    }
}
