/*
 * Acts as a LayoutInflater factory that creates each view itself and collects its supported
 * attributes that reference theme resources. It applies the current theme configuration to them
 * straight away. updateTheme later applies a changed colour map to every view collected since the
 * last update and then forgets them.
 */
package com.baijiayun.groupclassui.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.groupclassui.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinInflateFactory implements LayoutInflater.Factory{
    private List<SkinItem> mSkinItems = new ArrayList<>();

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        List<SkinAttr> skinAttrs = new ArrayList<>();
        // When this returns null, no attributes are recorded, and returning null lets
        // LayoutInflater create the view its usual way.
        View view = createView(context,s,attributeSet);
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            //拿到属性名
            String attrName = attributeSet.getAttributeName(i);
            String attrValue = attributeSet.getAttributeValue(i);
            boolean isSupportedAttr = AttrFactory.isSupportedAttr(attrName);
            // Skips an attribute when the view could not be created, when AttrFactory does not
            // support it, or when its value is neither a "?" reference nor a "@drawable/" value.
            if (view == null || !isSupportedAttr || !(attrValue.startsWith("?") || attrValue.startsWith("@drawable/"))) {
                // 不是我要的节点
                continue;
            }

            try {

                // Drops the leading character and parses the rest as a resource id. The resource
                // name and type are then looked up from that id.
                int rsId = Integer.parseInt(attrValue.substring(1));
                String entryName = context.getResources().getResourceEntryName(rsId);
                String typeName = context.getResources().getResourceTypeName(rsId);
                SkinAttr mSkinAttr = AttrFactory.get(attrName, rsId, entryName, typeName);
                if (mSkinAttr != null) {
                    skinAttrs.add(mSkinAttr);
                }

                SkinItem skinItem = new SkinItem();
                skinItem.view = view;
                skinItem.attrs = skinAttrs;

                // Items are kept for updateTheme (a later room's colours); with a theme already
                // set, they are applied at once too.
                mSkinItems.add(skinItem);
                if (Utils.getThemeConfig() != null) {
                    // 当前已有皮肤信息 直接渲染
                    skinItem.apply(Utils.getThemeConfig());
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        return view;
    }


    /**
     * Class names without a dot are tried as android.view (only for "View"), then android.widget,
     * then android.webkit. Any exception makes the result null.
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            if (-1 == name.indexOf('.')) {
                //系统控件
                view = null;
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    try {
                        view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                    } catch (ClassNotFoundException e) {
                        view = null;
                    }
                }
                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                //自定义控件
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }

    /**
     * 更新皮肤
     */
    public void updateTheme(HashMap<Integer, Integer> changedColorAttrMap) {
        // A null map changes nothing and keeps the collected items.
        if (changedColorAttrMap == null) {
            return;
        }

        for (SkinItem item : mSkinItems) {
            item.apply(changedColorAttrMap);
        }
        // The items are dropped after being applied, so the next update reaches only views
        // inflated after this one.
        mSkinItems.clear();
    }
}
