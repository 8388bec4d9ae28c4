/*
 * Caches a row's child views by id so that each lookup usually runs findViewById once per row. The
 * holder attaches itself as the row's tag, which CommonAdapter reads back when the row is reused.
 */
package com.baijiayun.groupclassui.base;

import android.util.SparseArray;
import android.view.View;

/** A list row's view and the views found in it, kept by id. */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // An id not found caches null, but get returns null for it again, so the search
            // repeats on each call.
            views.put(id, view);
        }
        return (V) view;
    }
}
