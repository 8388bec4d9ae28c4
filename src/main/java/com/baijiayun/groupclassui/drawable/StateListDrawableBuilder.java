/*
 * Collects up to three drawables, then adds those that are set to a new StateListDrawable in
 * build(). Any unset drawable is simply left out.
 */
package com.baijiayun.groupclassui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Builds a state list: disabled, selected, then normal as the fallback. */
public class StateListDrawableBuilder {
    private Drawable normal;
    private Drawable disabled;
    private Drawable selected;

    public StateListDrawableBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawableBuilder disabled(Drawable drawable) {
        disabled = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public Drawable build() {
        StateListDrawable states = new StateListDrawable();
        if (disabled != null) {
            // StateListDrawable uses the first entry that matches, so order matters here. The
            // minus sign means the state must be absent, so this entry matches a view that is not
            // enabled.
            states.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        }
        if (selected != null) {
            states.addState(new int[] {android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            // The empty state set matches every state, so it must be added last or it would hide
            // the disabled and selected entries.
            states.addState(new int[] {}, normal);
        }
        return states;
    }
}
