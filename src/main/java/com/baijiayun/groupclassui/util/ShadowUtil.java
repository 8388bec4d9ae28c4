/*
 * Draws a soft shadow around a view using eight gradient Views, four corners and four edge strips,
 * inside a RelativeLayout group sized to the target minus a scale inset. setViewBoundShadow builds
 * the group and records weak references to group and target in a ShadowUtil, which registers a
 * global layout listener on the target. Each later layout turns off clipping up the group's
 * ancestors and resizes the group when the target's size changes. Passing the same ShadowUtil
 * again replaces its group, and reInit reapplies the size. initShadowView separately wraps a
 * parentless view in a ConstraintLayout with margins and a matching overlay.
 */
package com.baijiayun.groupclassui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class ShadowUtil {
    /**
     * Weak references, so a ShadowUtil does not keep the views alive. The getters return null once
     * a view is collected, and reInit checks both views before acting.
     */
    private WeakReference<ViewGroup> shadowView;
    private WeakReference<View> needShadowView;
    /**
     * The single listener this ShadowUtil has on the target. It is kept so it can be removed
     * before a replacement is added, or when the group is rebuilt.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Pixels taken off the target's width and height when sizing the group. A value of 0 is
     * replaced with 2dp by setViewBoundShadow(View, ShadowUtil).
     */
    private int scaleUnitHor;
    private int scaleUnitVer;

    /**
     * Last group size applied by updateParentViewSize, which skips work when the new size equals
     * it. Reuse and reInit reset it to 0 so the next layout applies the size again.
     */
    private int lastWidth, lastHeight;

    private ShadowUtil(int scaleUnitHor, int scaleUnitVer) {
        this.scaleUnitHor = scaleUnitHor;
        this.scaleUnitVer = scaleUnitVer;
    }

    /**
     * Both scale units start at 0, which the two-argument setViewBoundShadow turns into 2dp each.
     */
    public static ShadowUtil Create() {
        return Create(0, 0);
    }

    public static ShadowUtil Create(int scaleUnitHor, int scaleUnitVer) {
        return new ShadowUtil(scaleUnitHor, scaleUnitVer);
    }

    /**
     * Registers the global layout listener on the target, in place of the one an earlier call
     * left there.
     */
    private void initListener(WeakReference<View> needShadowView, WeakReference<ViewGroup> shadowView) {
        if (needShadowView == null || needShadowView.get() == null) {
            return;
        }
        ShadowUtil shadowUtil = this;
        // Removing the old listener first means a repeat call, as from reInit, leaves only one
        // listener from this ShadowUtil on the target.
        needShadowView.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Runs after every layout pass of the target's view tree, and reads both views through the
        // weak references at that moment.
        layoutListener = () -> {
            if (shadowView == null || shadowView.get() == null) {
                return;
            }
            // Clipping has to be off on the group and on every ancestor, because the shadow pieces
            // hang outside the group's bounds through negative margins and would otherwise be cut
            // off.
            setViewFamilyClipChildren(shadowView.get());

            shadowUtil.updateParentViewSize(shadowView.get(), needShadowView.get());
        };
        needShadowView.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public View getShadowView() {
        return shadowView == null ? null : shadowView.get();
    }

    public View getNeedShadowView() {
        return needShadowView == null ? null : needShadowView.get();
    }

    /**
     * Sizes the group to the target's size minus the scale units, clamped at 0; for example, a
     * 200x100 px target with 4 px units gives a 196x96 group. The early return matters:
     * setLayoutParams requests another layout, which fires the global layout listener again, so
     * without the cache check each pass would trigger the next.
     */
    private void updateParentViewSize(ViewGroup shadowViewGroup, View ableShadowView) {
        if (lastWidth == Math.max(ableShadowView.getWidth() - scaleUnitHor, 0)
                && lastHeight == Math.max(ableShadowView.getHeight() - scaleUnitVer, 0)) {
            return;
        }
        lastWidth = Math.max(ableShadowView.getWidth() - scaleUnitHor, 0);
        lastHeight = Math.max(ableShadowView.getHeight() - scaleUnitVer, 0);
        // The new params match the target's class because in these two cases the group is the
        // target's child. For any other target the group's params are left as they are.
        if (ableShadowView instanceof RelativeLayout) {
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(lastWidth, lastHeight);
            shadowViewGroup.setLayoutParams(lp);
        } else if (ableShadowView instanceof ConstraintLayout) {
            ViewGroup.LayoutParams lp = new ConstraintLayout.LayoutParams(lastWidth, lastHeight);
            shadowViewGroup.setLayoutParams(lp);

        }
    }

    private void setViewFamilyClipChildren(ViewGroup viewGroup) {
        if (viewGroup == null)
            return;
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        ViewParent parent = viewGroup.getParent();
        // Walks up to the top of the hierarchy, stopping at the first parent that is not a
        // ViewGroup.
        while (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
            ((ViewGroup) parent).setClipToPadding(false);
            parent = parent.getParent();
        }
    }


    /**
     * Returns null if the view already has a parent, since it is about to be added to a new
     * container. Otherwise the view is tied to all four sides of a wrap_content ConstraintLayout
     * with an 8dp margin on each side. That margin leaves room for a shadow of the 8dp default
     * radius.
     */
    public static ShadowGroup initShadowView(Context context, View needShadowView) {

        if (needShadowView.getParent() != null)
            return null;
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // Existing ConstraintLayout params are reused and changed in place; any other params are
        // replaced by MATCH_PARENT width and WRAP_CONTENT height.
        ConstraintLayout.LayoutParams layoutParams = needShadowView.getLayoutParams() instanceof ConstraintLayout.LayoutParams
                ? (ConstraintLayout.LayoutParams) needShadowView.getLayoutParams()
                : new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.setMargins(
                DisplayUtils.dip2px(context, 8),
                DisplayUtils.dip2px(context, 8),
                DisplayUtils.dip2px(context, 8),
                DisplayUtils.dip2px(context, 8));
        needShadowView.setLayoutParams(layoutParams);
        // The overlay below is constrained to this id, so a view without one is given a generated
        // id.
        if (needShadowView.getId() == View.NO_ID) {
            needShadowView.setId(View.generateViewId());
        }
        constraintLayout.addView(needShadowView);
        RelativeLayout rootLayout = new RelativeLayout(context);
        // 0x0 means match-constraint in ConstraintLayout. With all four sides tied to the view,
        // the overlay takes exactly the view's bounds, and because it is added after the view it
        // draws above it.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.startToStart = needShadowView.getId();
        lp.endToEnd = needShadowView.getId();
        lp.topToTop = needShadowView.getId();
        lp.bottomToBottom = needShadowView.getId();
        rootLayout.setLayoutParams(lp);
        constraintLayout.addView(rootLayout);
        return new ShadowGroup(constraintLayout, rootLayout, needShadowView);
    }

    /**
     * Default shadow: 2dp scale units where none are set, an 8dp radius, and a fully transparent
     * outer color.
     */
    public static ShadowUtil setViewBoundShadow(View originalView) {
        return setViewBoundShadow(originalView, Create());
    }

    public static ShadowUtil setViewBoundShadow(View originalView, ShadowUtil shadowUtil) {
        if (shadowUtil.scaleUnitVer == 0) {
            shadowUtil.scaleUnitVer = DisplayUtils.dip2px(originalView.getContext(), 2);
        }
        if (shadowUtil.scaleUnitHor == 0) {
            shadowUtil.scaleUnitHor = DisplayUtils.dip2px(originalView.getContext(), 2);
        }
        return setViewBoundShadow(originalView,
                DisplayUtils.dip2px(originalView.getContext(), 8),
                Color.parseColor("#00000000"),
                Color.parseColor("#050F0F0F"),
                shadowUtil);
    }

    /**
     * rl | cl 请使用以上布局结构包裹
     *
     * @param originalView 需要添加阴影的boundView
     * @param radius       阴影半径
     * @param centerColor  渐变颜色
     * @param edgeColor    阴影最大处
     */
    public static ShadowUtil setViewBoundShadow(View originalView, int radius, int centerColor, int edgeColor, ShadowUtil shadowUtil) {
        // A negative radius returns null before anything on the ShadowUtil is touched.
        if (radius < 0)
            return null;

        // Reusing a ShadowUtil first detaches its previous group, takes the view out of it, drops
        // its layout listener and clears the cached size, so the new group is sized on its first
        // layout.
        if (shadowUtil.getShadowView() != null) {
            ViewGroup oldGroup = (ViewGroup) shadowUtil.getShadowView();
            if (oldGroup.getParent() != null) {
                ((ViewGroup) oldGroup.getParent()).removeView(oldGroup);
            }
            // For a plain target the old group is its parent, so this frees the target to be added
            // to the new group. For a layout target the view is not the group's child, and the
            // call removes nothing.
            oldGroup.removeView(originalView);
            if (shadowUtil.getNeedShadowView() != null) {
                shadowUtil.getNeedShadowView().getViewTreeObserver().removeOnGlobalLayoutListener(shadowUtil.layoutListener);
            }
            shadowUtil.shadowView = null;
            shadowUtil.needShadowView = null;

            shadowUtil.lastWidth = 0;
            shadowUtil.lastHeight = 0;
        }

        /*
         * 阴影布局Group
         *
         */
        ViewGroup rootViewGroup = new RelativeLayout(originalView.getContext());
        rootViewGroup.setId(View.generateViewId());

        // A layout target gets the group as a child at its top-left, sized the way
        // updateParentViewSize would size it, so the pieces can be placed around it. Other
        // ViewGroups get null, after a reused ShadowUtil has already been cleared. A plain view
        // becomes the group's child instead, so it must have no parent yet, and the group is left
        // reachable through getShadowView.
        if (originalView instanceof RelativeLayout || originalView instanceof ConstraintLayout) {
            //什么也不用干 直接把珍贵的unitSize加上
            ((ViewGroup) originalView).addView(rootViewGroup,
                    new ViewGroup.LayoutParams(
                            Math.max(originalView.getWidth() - shadowUtil.scaleUnitHor, 0),
                            Math.max(originalView.getHeight() - shadowUtil.scaleUnitVer, 0)));
            if (originalView instanceof ConstraintLayout) {
                // For a ConstraintLayout target the params are replaced with a 0x0 box tied to the
                // parent's start and top.
                ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
                constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                rootViewGroup.setLayoutParams(constraintLayoutParams);
            }
        } else if (originalView instanceof ViewGroup) {
            return null;
        } else {
            rootViewGroup.addView(originalView);
        }

        // Describes one shadow piece: its size, its side on each axis and, for edge strips only,
        // the direction of its linear gradient. On each axis, 1 means end or bottom, -1 means
        // start or top, and 0 means it spans between corners. Corners have a null direction and
        // get a radial gradient.
        class ChildValue {
            int width, height;
            int horPos, verPos;
            GradientDrawable.Orientation orientation;

            public ChildValue(int width, int height, int horPos, int verPos, GradientDrawable.Orientation orientation) {
                this.width = width;
                this.height = height;
                this.horPos = horPos;
                this.verPos = verPos;
                this.orientation = orientation;
            }
        }

        // Order matters: the four corners come first, so their ids exist before the strips refer
        // to them. Indices 0 to 3 are the bottom-right, bottom-left, top-left and top-right
        // corners. Indices 4 to 7 are the right, left, top and bottom strips, each with 0 in its
        // length dimension.
        ChildValue[] childValueList = {new ChildValue(radius, radius, 1, 1, null),
                new ChildValue(radius, radius, -1, 1, null),
                new ChildValue(radius, radius, -1, -1, null),
                new ChildValue(radius, radius, 1, -1, null),

                new ChildValue(radius, 0, 1, 0, GradientDrawable.Orientation.RIGHT_LEFT),
                new ChildValue(radius, 0, -1, 0, GradientDrawable.Orientation.LEFT_RIGHT),
                new ChildValue(0, radius, 0, -1, GradientDrawable.Orientation.TOP_BOTTOM),
                new ChildValue(0, radius, 0, 1, GradientDrawable.Orientation.BOTTOM_TOP),

        };
        int[] basicViewId = new int[4];
        for (int i = 0; i < childValueList.length; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(childValueList[i].width, childValueList[i].height);
            View shadowItemView = new View(originalView.getContext());
            // Negative margins push each piece off the group, and on the end side the extra scale
            // unit cancels the inset. For example, with target width 200, unit 4 and radius 8, the
            // group is 196 wide and the right margin is -12. So an end piece spans x 200 to 208,
            // right against the target's edge, and a start piece spans -8 to 0.
            if (childValueList[i].horPos == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.rightMargin = -radius - shadowUtil.scaleUnitHor;
            } else if (childValueList[i].horPos == -1) {
                layoutParams.leftMargin = -radius;
            }

            if (childValueList[i].verPos == 1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = -radius - shadowUtil.scaleUnitVer;
            } else if (childValueList[i].verPos == -1) {
                layoutParams.topMargin = -radius;
            }

            // Corners record their generated ids. Each strip is tied to the two corners on its
            // side, which sets its length; for example, the right strip sits above the
            // bottom-right corner and below the top-right one.
            if (i < basicViewId.length) {
                shadowItemView.setId(View.generateViewId());
                basicViewId[i] = shadowItemView.getId();
            } else {
                if (childValueList[i].horPos == 1 && childValueList[i].verPos == 0) {
                    layoutParams.addRule(RelativeLayout.ABOVE, basicViewId[0]);
                    layoutParams.addRule(RelativeLayout.BELOW, basicViewId[3]);
                } else if (childValueList[i].horPos == -1 && childValueList[i].verPos == 0) {
                    layoutParams.addRule(RelativeLayout.ABOVE, basicViewId[1]);
                    layoutParams.addRule(RelativeLayout.BELOW, basicViewId[2]);
                } else if (childValueList[i].horPos == 0 && childValueList[i].verPos == -1) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, basicViewId[3]);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, basicViewId[2]);

                } else if (childValueList[i].horPos == 0 && childValueList[i].verPos == 1) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, basicViewId[0]);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, basicViewId[1]);

                }
            }


            GradientDrawable drawable = new GradientDrawable();
            // Strips fade linearly from centerColor on their outer side to edgeColor next to the
            // target. For the right strip, RIGHT_LEFT starts the colors at its right, outer edge.
            if (childValueList[i].orientation != null) {
                drawable.setColors(new int[]{centerColor, edgeColor});
                drawable.setOrientation(childValueList[i].orientation);
            } else {
                // Corners use a radial gradient from edgeColor at the corner touching the target
                // to centerColor at the radius. The center is that inner corner as a fraction of
                // the piece: (0,0) for bottom-right and (1,1) for top-left. Only the outer corner
                // is rounded; for example, the top-left piece gets the radius in its leftTop pair
                // of the eight corner radii.
                drawable.setColors(new int[]{edgeColor, centerColor});
                drawable.setGradientRadius(radius);
                drawable.setGradientCenter(Math.max(0, -childValueList[i].horPos), Math.max(0, -childValueList[i].verPos));
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                drawable.setCornerRadii(new float[]{
                        //leftTop
                        childValueList[i].horPos + childValueList[i].verPos == -2 ? radius : 0,
                        childValueList[i].horPos + childValueList[i].verPos == -2 ? radius : 0,
                        //rightTop
                        childValueList[i].horPos == 1 && childValueList[i].verPos == -1 ? radius : 0,
                        childValueList[i].horPos == 1 && childValueList[i].verPos == -1 ? radius : 0,
                        //rightBottom
                        childValueList[i].horPos + childValueList[i].verPos == 2 ? radius : 0,
                        childValueList[i].horPos + childValueList[i].verPos == 2 ? radius : 0,
                        //leftBottom
                        childValueList[i].horPos == -1 && childValueList[i].verPos == 1 ? radius : 0,
                        childValueList[i].horPos == -1 && childValueList[i].verPos == 1 ? radius : 0
                });
            }
            shadowItemView.setBackground(drawable);
            shadowItemView.setLayoutParams(layoutParams);

            rootViewGroup.addView(shadowItemView);
        }
        // State is recorded only once a group is built, so the early null returns leave no new
        // group stored.
        shadowUtil.shadowView = new WeakReference<>(rootViewGroup);
        shadowUtil.needShadowView = new WeakReference<>(originalView);
        shadowUtil.initListener(new WeakReference<>(originalView), new WeakReference<>(rootViewGroup));
        return shadowUtil;
    }

    /**
     * No-op if either view has been collected. Clears the cached size, registers the layout
     * listener again in place of the old one and requests layout, so the size is applied again.
     */
    public static void reInit(ShadowUtil shadowUtil) {
        if (shadowUtil.needShadowView == null || shadowUtil.needShadowView.get() == null || shadowUtil.shadowView == null || shadowUtil.shadowView.get() == null)
            return;
        shadowUtil.lastWidth = 0;
        shadowUtil.lastHeight = 0;
        shadowUtil.initListener(new WeakReference<>(shadowUtil.getNeedShadowView()), new WeakReference<>((ViewGroup) shadowUtil.getShadowView()));
        shadowUtil.needShadowView.get().requestLayout();
    }

    /**
     * Result of initShadowView: the outer ConstraintLayout, which has no parent, the overlay
     * RelativeLayout over the view, and the wrapped view itself.
     */
    public static class ShadowGroup {
        View contentView, shadowContainer, needShadow;

        private ShadowGroup(View contentView, View shadowContainer, View needShadow) {
            this.contentView = contentView;
            this.shadowContainer = shadowContainer;
            this.needShadow = needShadow;
        }

        public View getContentView() {
            return contentView;
        }

        public View getShadowContainer() {
            return shadowContainer;
        }

        public View getNeedShadow() {
            return needShadow;
        }
    }
}
