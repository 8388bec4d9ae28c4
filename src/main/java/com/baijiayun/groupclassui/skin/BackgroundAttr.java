/*
 * Applies a theme colour to a view's background when the map has an entry for the attribute's
 * referenced resource id.
 */
package com.baijiayun.groupclassui.skin;

import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

public class BackgroundAttr extends SkinAttr {
    @Override
    public void apply(View view, HashMap<Integer, Integer> mThemeColorMap) {
        // If the map has no entry for the referenced id, the view keeps its current background.
        Integer newValue = mThemeColorMap.get(attrValueRefId);
        if (newValue == null) {
            return;
        }
        // only "background" takes the theme value; other attribute names get fixed colors
        if ("color".equals(attrName)) {
            view.setBackgroundColor(Color.GREEN);
        } else if ("drawable".equals(attrName)) {
            view.setBackgroundColor(Color.BLACK);
        } else if ("background".equals(attrName)) {
            view.setBackgroundColor(newValue);
        }
        else {
            view.setBackgroundColor(Color.BLUE);
        }
    }
}
