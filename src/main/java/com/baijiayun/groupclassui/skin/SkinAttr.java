package com.baijiayun.groupclassui.skin;

import android.view.View;

import java.util.HashMap;

/** One themed attribute of a view: its name and the resource (an attr) its value refers to. */
public abstract class SkinAttr {
    public String attrName;
    /**
     * The resource id the attribute's value refers to, as passed to AttrFactory.get.
     */
    public int attrValueRefId;
    public String attrValueRefName;
    public String attrValueTypeName;

    /** Applies the theme's colour for the referenced attr, if the theme has one. */
    public abstract void apply(View view, HashMap<Integer, Integer> themeColorMap);
}
