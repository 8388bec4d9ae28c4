package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The fragment_base_pager binding under the names BasePagerFragment uses; tabLayout is
 * BasePagerBinding's tabs.
 */
public abstract class FragmentBasePagerBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected FragmentBasePagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       TabLayout tabs, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabs;
        this.viewPager = viewPager;
    }
}
