/*
 * A fluent helper. id() moves a cursor to a view under the fixed root, and the later calls act on
 * that view. visibility, enable, text and clicked skip a missing view instead of throwing.
 */
package com.baijiayun.groupclassui.base;

import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

/** Finds a view under a root by id and acts on it in a chain. */
public class QueryPlus {
    private final View root;
    /**
     * The view the actions apply to. It starts at the root, each id() replaces it, and it becomes
     * null when the id is not found.
     */
    private View current;

    private QueryPlus(View root) {
        this.root = root;
        this.current = root;
    }

    public static QueryPlus with(View root) {
        return new QueryPlus(root);
    }

    public QueryPlus id(int id) {
        // Searches from the root every time, not from the current view.
        current = root.findViewById(id);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        return (T) current;
    }

    public QueryPlus visible() {
        return visibility(View.VISIBLE);
    }

    public QueryPlus invisible() {
        return visibility(View.INVISIBLE);
    }

    public QueryPlus gone() {
        return visibility(View.GONE);
    }

    public QueryPlus visibility(int visibility) {
        if (current != null) {
            current.setVisibility(visibility);
        }
        return this;
    }

    public QueryPlus enable(boolean enabled) {
        if (current != null) {
            current.setEnabled(enabled);
        }
        return this;
    }

    public QueryPlus text(CharSequence text) {
        // Non-text views are left unchanged.
        if (current instanceof TextView) {
            ((TextView) current).setText(text);
        }
        return this;
    }

    public QueryPlus clicked(View.OnClickListener listener) {
        if (current != null) {
            current.setOnClickListener(listener);
        }
        return this;
    }

    /** The view's clicks; subscribing sets its click listener. */
    public Observable<Object> clicks() {
        // The view is captured now, so later id() calls do not change this stream's target.
        final View target = current;
        return Observable.create(emitter -> {
            target.setOnClickListener(v -> emitter.onNext(v));
            // Disposing clears the click listener, which also drops one set earlier by clicked().
            emitter.setCancellable(() -> target.setOnClickListener(null));
        });
    }
}
