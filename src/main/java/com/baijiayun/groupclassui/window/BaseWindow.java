package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.ShadowUtil;

/**
 * A window of the room screen. The constructor takes the router from the context (the room
 * screen), builds the view with onCreateView (wrapped in a shadow when onCreateView asked for
 * one) and the query over it; touches on the view reach onTouchEvent.
 */
public abstract class BaseWindow {
    protected Context context;
    protected View view;
    protected QueryPlus $;
    protected IRouter iRouter;
    private BasePresenter presenter;
    private boolean allowTouch;
    private boolean needShowShadow;

    public BaseWindow(Context context) {
        this.context = context;
        // iRouter is null unless the context is the room screen. Subclasses that use iRouter need
        // that context.
        iRouter = context instanceof IRouter ? (IRouter) context : null;
        // This runs inside the super constructor, before any subclass field initialisers.
        // onCreateView must not depend on those fields.
        view = onCreateView(context);
        // Read right after onCreateView. setNeedShowShadow only takes effect when called from
        // inside onCreateView.
        if (needShowShadow) {
            ShadowUtil.ShadowGroup group = ShadowUtil.initShadowView(context, view);
            if (group != null) {
                ShadowUtil.setViewBoundShadow(group.getShadowContainer());
                // From here on, view, the query and the touch listener all refer to the group's
                // content view.
                view = group.getContentView();
            }
        }
        $ = QueryPlus.with(view);
        view.setOnTouchListener(this::onTouchEvent);
    }

    protected abstract View onCreateView(Context context);

    public View getView() {
        return view;
    }

    /** Hands the router to the presenter and starts it. */
    protected void setBasePresenter(BasePresenter presenter) {
        this.presenter = presenter;
        // The router is handed over before subscribe, so it is already set when the presenter
        // starts.
        presenter.setRouter(iRouter);
        presenter.subscribe();
    }

    /** Whether the window takes the touches it gets (otherwise they pass to what lies below). */
    protected void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    protected void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
    }

    protected boolean onTouchEvent(View v, MotionEvent event) {
        // Returning true consumes the touch. allowTouch starts false, so touches pass through by
        // default.
        return allowTouch;
    }

    protected void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    public void onDestroy() {
        // Destroys the presenter once; later calls do nothing.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
