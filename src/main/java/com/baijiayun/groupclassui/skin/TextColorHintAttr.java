/*
 * Sets a TextView's hint text colour from the theme map when the attribute references an attr or
 * color resource found in the map.
 */
package com.baijiayun.groupclassui.skin;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class TextColorHintAttr extends SkinAttr {

    @Override
    public void apply(View view, HashMap<Integer, Integer> mThemeColorMap) {
        Integer newValue = mThemeColorMap.get(attrValueRefId);
        if (newValue == null) {
            return;
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only "attr" or "color" reference types change the hint colour. Views that are not
            // TextViews are only logged.
            if ("attr".equals(attrValueTypeName) || "color".equals(attrValueTypeName)) {
                textView.setHintTextColor(newValue);
            }
        } else {
            Log.d("lzdTest","啥也不是");
        }
    }
}
