/*
 * Maps a data-binding layout id to its binding class. The constructor fills layoutIds once, keying
 * each layout's root tag ("layout/<name>_0") to its resource id. getDataBinder checks a view's tag
 * against that table before it builds the binding for the id. getLayoutId reads the same table
 * from tag to id. convertBrIdToString turns a binding variable id into its name by index.
 */
package android.databinding;

import android.view.View;

import com.quasaza.patriarch.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLoginBindingImpl;
import unnamed.ActivityMainBindingImpl;
import unnamed.BasePagerBindingImpl;
import unnamed.ClassCloseBindingImpl;
import unnamed.ClassRoomItemBindingImpl;
import unnamed.ForgetPwdBindingImpl;
import unnamed.FragmentChildrenBindingImpl;
import unnamed.FragmentClassesBindingImpl;
import unnamed.FragmentClassesCloseBindingImpl;
import unnamed.FragmentMineBindingImpl;
import unnamed.ItemChildrenBindingImpl;
import unnamed.SettingFragmentBindingImpl;
import unnamed.ToolbarBindingImpl;
import unnamed.WebviewFragmentBindingImpl;

/** Maps each data-binding layout of the app, checked by its root tag, to its binding class. */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding reads it. */
    static final int TARGET_MIN_SDK = 19;
    /**
     * Binding variable names indexed by id. For example, id 2 gives "adapter"; convertBrIdToString
     * returns null for any id outside 0..3.
     */
    private static final String[] BR_NAMES = {"_all", "toolbarViewModel", "adapter", "viewModel"};
    /**
     * Keys are root tags and values are layout resource ids; the map is filled in the constructor
     * and only read after that.
     */
    private final Map<String, Integer> layoutIds = new HashMap<>();

    DataBinderMapper() {
        // ids and names are parallel arrays, where entry i of one belongs to entry i of the other.
        // A new layout must go into both at the same index.
        int[] ids = {R.layout.activity_login, R.layout.activity_main, R.layout.fragment_base_pager,
                R.layout.item_class_close, R.layout.item_class, R.layout.forget_pwd_fragment,
                R.layout.fragment_children, R.layout.fragment_classes, R.layout.fragment_classes_close,
                R.layout.fragment_mine, R.layout.item_children, R.layout.fragment_setting,
                R.layout.layout_toolbar, R.layout.web_view_fragment};
        String[] names = {"activity_login", "activity_main", "fragment_base_pager", "item_class_close",
                "item_class", "forget_pwd_fragment", "fragment_children", "fragment_classes",
                "fragment_classes_close", "fragment_mine", "item_children", "fragment_setting",
                "layout_toolbar", "web_view_fragment"};
        for (int i = 0; i < ids.length; i++) {
            // Builds the tag a bound layout's root carries; for example "activity_login" becomes
            // "layout/activity_login_0".
            layoutIds.put("layout/" + names[i] + "_0", ids[i]);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A null tag, an unknown tag, or another layout's tag all throw. Integer.equals compares
        // values, so the boxed id from the map matches. For example, a view tagged
        // "layout/item_class_0" passed with R.layout.activity_main is rejected.
        if (tag == null || !Integer.valueOf(layoutId).equals(layoutIds.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_login) return new ActivityLoginBindingImpl(component, view);
        if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
        if (layoutId == R.layout.fragment_base_pager) return new BasePagerBindingImpl(component, view);
        if (layoutId == R.layout.item_class_close) return new ClassCloseBindingImpl(component, view);
        if (layoutId == R.layout.item_class) return new ClassRoomItemBindingImpl(component, view);
        if (layoutId == R.layout.forget_pwd_fragment) return new ForgetPwdBindingImpl(component, view);
        if (layoutId == R.layout.fragment_children) return new FragmentChildrenBindingImpl(component, view);
        if (layoutId == R.layout.fragment_classes) return new FragmentClassesBindingImpl(component, view);
        if (layoutId == R.layout.fragment_classes_close) return new FragmentClassesCloseBindingImpl(component, view);
        if (layoutId == R.layout.fragment_mine) return new FragmentMineBindingImpl(component, view);
        if (layoutId == R.layout.item_children) return new ItemChildrenBindingImpl(component, view);
        if (layoutId == R.layout.fragment_setting) return new SettingFragmentBindingImpl(component, view);
        if (layoutId == R.layout.layout_toolbar) return new ToolbarBindingImpl(component, view);
        // Reached only for web_view_fragment, because the tag check admits only the fourteen table
        // ids and the thirteen before it are each tested above.
        return new WebviewFragmentBindingImpl(component, view);
    }

    /**
     * Returns null for any array of root views; only single-root bindings are built here.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id.
        Integer id = tag == null ? null : layoutIds.get(tag);
        return id == null ? 0 : id;
    }

    String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
