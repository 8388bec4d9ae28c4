/*
 * Pairs one inflated view with its themeable attributes, and applies each attribute's colour from
 * a theme map to that view.
 */
package com.baijiayun.groupclassui.skin;

import android.view.View;

import com.baijiayun.livecore.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Item 对应于一个控件中用到的属性
 */
public class SkinItem {
    /**
     * The view every attribute in attrs is applied to.
     */
    public View view;
    public List<SkinAttr> attrs = new ArrayList<>();

    /**
     * 加载具体的属性
     *
     * @param mThemeColorMap
     */
    public void apply(HashMap<Integer, Integer> mThemeColorMap) {
        // Does nothing when there are no attributes or no map. Otherwise each attribute looks up
        // its own referenced id and updates the view.
        if (CommonUtils.isEmptyList(attrs)) {
            return;
        }

        if (mThemeColorMap == null) {
            return;
        }

        for (SkinAttr attr : attrs) {
            attr.apply(view, mThemeColorMap);
        }
    }

    public void clean() {
        if (CommonUtils.isEmptyList(attrs)) {
            return;
        }

        for (SkinAttr attr : attrs) {
        }
    }

    @Override
    public String toString() {
        return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
    }

}
