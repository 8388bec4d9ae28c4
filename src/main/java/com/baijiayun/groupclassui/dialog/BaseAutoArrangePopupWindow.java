/*
 * Builds an auto-arranged popup menu from an array of ResSet entries, laying the enabled entries
 * out in centered rows whose sizes come from a GroupViewData looked up by each entry's checkValue,
 * and tracks selection in single, multiple or per-group mode. A subclass supplies entries through
 * setResSets or setResSetsMergeColors, which appends a 16-color palette kept in sync with the
 * router's DrawColorAllChange value. It then fills sizes in initViewDataHashMap, calls createView,
 * and shows the window through showAsAuto or showWithViewOfDirection. Showing measures the free
 * space around the anchor, optionally limited to a limit view, flips the requested direction when
 * that space is too small, and turns the direction into a showAsDropDown offset. Windows chained
 * with setChild share their parent's direction and root anchor and are dismissed with it; with an
 * AppCompatActivity context the window drops its context, router and subscription when the
 * activity is destroyed.
 */
package com.baijiayun.groupclassui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.DisplayUtils;
import com.baijiayun.groupclassui.util.ShadowUtil;
import com.baijiayun.groupclassui.util.Utils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 功能描述：
 * <p>
 * 封装有自动布局、多分组选择、颜色单独封装的弹窗基类
 * <p>
 * <p>
 * 注意事项：
 * 自动布局显示；限制区域，可根据区域向各个方向弹出；多级菜单
 * <p>
 */


public abstract class BaseAutoArrangePopupWindow extends PopupWindow implements LifecycleObserver {
    /**
     * Direction codes: the sign picks the vertical side (positive opens above the anchor, negative
     * below) and the magnitude picks the horizontal side (1 left, 2 right). Doubling, halving or
     * negating a code therefore moves it to a neighbouring direction; CENTER_ZERO means no side.
     */
    protected static final int LEFT_TOP = 1;
    protected static final int RIGHT_TOP = 2;
    protected static final int LEFT_BOTTOM = -1;
    protected static final int RIGHT_BOTTOM = -2;
    protected static final int CENTER_ZERO = 0;

    /**
     * VERTICAL places the popup beside the anchor, sharing a top or bottom edge with it;
     * HORIZONTAL places it above or below, sharing a left or right edge; see initMyOffset.
     */
    protected static final int HORIZONTAL = 1;
    protected static final int VERTICAL = 2;

    protected static final int SINGLE = 1;//所有中只可选定一个
    protected static final int MULTIPLE = 2;//每个可单独切换选中
    protected static final int GROUP_SINGLE = 3;//某类可选定一个

    //常用的自定义 item 尺寸 [dip]
    protected static final int COMMON_CUSTOM_COLORS_ITEM_SIZE = 24;
    protected static final int COMMON_CUSTOM_ITEM_SIZE = 32;

    /**
     * Picks which row of getRequestSize and which formulas in initMyOffset apply.
     */
    private int directionMode = VERTICAL;
    /**
     * Read by createView and updateUIOfIndex; it must be set before createView, because SINGLE
     * collapses lastChecked to one slot there.
     */
    private int selectMode = SINGLE;
    /**
     * Nothing in this class changes it from 0; it is added to the size needed beside the anchor
     * and to the computed offset.
     */
    private int marginToAnchor = 0;//to view which popwindow show

    /**
     * Direction actually used by the last show; initMyOffset and getOffsetToRootAnchor read it,
     * and a child reads its parent's value to open on the same side.
     */
    private int lastShowDirection = CENTER_ZERO;


    ///////////////////////////////限制相关//////////////////////////////////////
    private WeakReference<View> limitView;//指定 限制区域

    /**
     * Parallel to resSets: holds the ImageView or TextView created for each enabled entry, and
     * stays null at indexes whose entry is disabled or until generateView runs.
     */
    private View[] items;//记录每个item

    private ResSet[] resSets;

    /**
     * One slot per distinct checkValue (from setResSets), or a single slot in SINGLE mode; each
     * slot holds the index of the currently checked entry or -1.
     */
    private int[] lastChecked;

    /**
     * Keyed by ResSet.checkValue; every group value used by an entry must have an entry here,
     * because the lookups in getNowItemData are used without a null check.
     */
    protected HashMap<Integer, GroupViewData> viewDataHashMap;//同行数据item数，item的尺寸，行尺寸

    protected Context context;
    protected IRouter iRouter;

    ////////////////////////多级菜单对应////////////////////////////////
    protected BaseAutoArrangePopupWindow mChild = null;
    protected BaseAutoArrangePopupWindow mParent = null;
    /**
     * View that showAsDropDown is called on; for a child it is the parent's rootAnchor, so the
     * offsets of a whole chain are measured from one view.
     */
    private View rootAnchor;

    //是否使用默认布局
    private boolean isDefaultView = true;

    /**
     * Padding in left, top, right, bottom order, applied to the default root and added to its
     * width.
     */
    private int[] contentPadding;

    private boolean showShadow = true;

    //颜色支持，颜色字段id
    private boolean hasColors = false;
    /**
     * Palette in the order the color entries are appended by setResSetsMergeColors;
     * handleColorAllChangeRst maps a color back to its position in this array.
     */
    private int[] colorIds = {
            R.color.bjysc_toolbar_orange_1, R.color.bjysc_toolbar_orange_2, R.color.bjysc_toolbar_yellow,
            R.color.bjysc_toolbar_red, R.color.bjysc_toolbar_blue, R.color.bjysc_toolbar_blue_2,
            R.color.bjysc_toolbar_blue_3, R.color.bjysc_toolbar_pink, R.color.bjysc_toolbar_brown,
            R.color.bjysc_toolbar_green_1, R.color.bjysc_toolbar_green_2, R.color.bjysc_toolbar_purple,
            R.color.bjysc_toolbar_white, R.color.bjysc_toolbar_gray_1, R.color.bjysc_toolbar_gray_2, R.color.bjysc_toolbar_black
    };

    /**
     * Subscription to router DrawColorAllChange updates; it is replaced on each initColorsSelect
     * and disposed in onDestroy.
     */
    private Disposable disposableOfColorAllChange;

    private Lifecycle lifecycle;

    /**
     * Direction chosen by showAsAuto on its first call and reused on every later call.
     */
    private int autoMeasureDefaultDirection = CENTER_ZERO ;


    /**
     * 自定义位置偏移 [dip]
     */
    private int customOffsetX = 0;
    /**
     * Both custom offsets are held in pixels once initCustomOffset converts them.
     */
    private int customOffsetY = 0;
    //最终位置偏移
    private int[] myOffset;


    public BaseAutoArrangePopupWindow(Context context) {
        this(context, null);
    }

    public BaseAutoArrangePopupWindow(Context context, IRouter iRouter) {
        super(context);

        this.context = context;
        this.iRouter = iRouter;

        viewDataHashMap = new HashMap<>();

        //默认尺寸
        viewDataHashMap.put(ResSet.DEFAULT_GROUP_ID, new GroupViewData(context, 166, 66, 50, 50, 3));
        contentPadding = new int[4];
        Arrays.fill(contentPadding, 0);

        // Only an AppCompatActivity supplies a Lifecycle here; with any other context onDestroy
        // runs only when called directly.
        if (context instanceof AppCompatActivity){
            lifecycle = ((AppCompatActivity) context).getLifecycle();
            lifecycle.addObserver(this);
        }
    }

    /**
     * Hook run by createView before any size is read; it should put a GroupViewData for each group
     * value the subclass uses.
     */
    protected abstract void initViewDataHashMap();


    /**
     * Builds the default layout, a vertical LinearLayout of item rows on the themed rounded
     * background, and hands it to createView(View, true) to be wrapped and filled; it does nothing
     * when no entries are set.
     */
    protected void createView() {
        if (resSets == null || resSets.length == 0) {
            return;
        }

        // SINGLE needs only one slot; the reset also clears any earlier checked index, while other
        // modes keep the per-group slots made by setResSets.
        if (selectMode == SINGLE || lastChecked == null) {
            lastChecked = new int[]{-1};
        }

        initViewDataHashMap();

        LinearLayout root = new LinearLayout(context);
        int maxLineWidth = 0;

        // Root width is the widest line of any group plus the left and right padding, e.g. a 498
        // px line with 30 px on each side gives 558 px, so narrower rows of other groups are
        // centered inside it.
        for (GroupViewData viewData : viewDataHashMap.values()) {
            maxLineWidth = Math.max(viewData.lineWidth, maxLineWidth);
        }

        ConstraintLayout.LayoutParams rootLayoutParams =
                new ConstraintLayout.LayoutParams(
                        maxLineWidth + contentPadding[0] + contentPadding[2], ConstraintLayout.LayoutParams.WRAP_CONTENT);

        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(rootLayoutParams);

        root.setBackground(
                new DrawableBuilder()
                        .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                        .build()
        );
        root.setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3]);

        createView(root, true);
    }

    /**
     * Installs the given content (the built root when defaultView is true, otherwise a subclass's
     * own view) and sets up window behaviour; with defaultView true the view must be a
     * LinearLayout, because generateView fills it.
     */
    protected void createView(View view, boolean defaultView) {
        // With a shadow, the content and an overlay sized to its bounds share a ConstraintLayout
        // padded 8 dip on each side, leaving room for the shadow drawn by ShadowUtil around the
        // content.
        if (showShadow) {
            ConstraintLayout container = new ConstraintLayout(context);
            container.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            ));
            // The overlay is constrained to the content by id, so a content view without an id
            // gets a generated one.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }

            RelativeLayout shadowView = new RelativeLayout(context);
            container.setPadding(DisplayUtils.dip2px(context, 8), DisplayUtils.dip2px(context, 8), DisplayUtils.dip2px(context, 8), DisplayUtils.dip2px(context, 8));
            container.addView(view);
            container.addView(shadowView);

            // A 0x0 size with all four edges constrained means match-constraints, so the overlay
            // exactly covers the content.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.startToStart = view.getId();
            layoutParams.endToEnd = view.getId();
            layoutParams.topToTop = view.getId();
            layoutParams.bottomToBottom = view.getId();
            shadowView.setLayoutParams(layoutParams);

            ShadowUtil.setViewBoundShadow(shadowView);
            setContentView(container);
        } else {
            setContentView(view);
        }
        // A transparent window background leaves only the content's own rounded background and
        // shadow visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setFocusable(false);

        // Outside touches are delivered as ACTION_OUTSIDE to the interceptor set in
        // initTouchListener, which decides whether to dismiss.
        setOutsideTouchable(true);
        setTouchable(true);

        if (defaultView) {
            generateView((LinearLayout) view);
        }
        // Recorded after generateView; showWithViewOfDirection uses it to skip showing a default
        // layout that has no entries.
        isDefaultView = defaultView;

        // Runs after the content is built, since initColorsSelect marks the current color through
        // items filled by generateView.
        initTouchListener();

        initColorsSelect();
    }


    /**
     * Walks resSets in order, skipping disabled entries, and starts a new ConstraintLayout row
     * whenever the current row is full or the group value changes, with a divider between groups.
     * Each closed row is padded with invisible holders up to its group's maxNumInPerLine. Example
     * with maxNum 3 and values [-1,-1,-1,-1,7]: entries 0-2 fill row one, entry 3 opens row two,
     * and entry 4 changes group, so row two gets two holders, then a divider, then entry 4 starts
     * row three.
     */
    protected void generateView(LinearLayout root) {
        // The first group value and row capacity come from entry 0, even when that entry is
        // disabled.
        int key = resSets[0].checkValue;
        int maxNum = getNowItemData(0).maxNumInPerLine;

        ConstraintLayout leftView = null;
        for (int index = 0; index < resSets.length; index++) {

            if (resSets[index].isEnable) {
                //每行归中 每个点击事件 有每个选中模式
                if (leftView == null || leftView.getChildCount() % maxNum == 0
                        || (key != resSets[index].checkValue && leftView.getChildCount() != 0)) {
                    // Holders use the sizes of the previous index's group, which is the row being
                    // closed; on the first pass the row is null and nothing is padded or added.
                    generateHolders(leftView, index - 1);
                    if (leftView != null) {
                        root.addView(leftView);
                    }

                    // A changed group value adds a 1 dip divider with 10 dip side margins and
                    // switches to the new group's row capacity.
                    if (key != resSets[index].checkValue) {
                        View lineView = new View(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1)

                        );
                        layoutParams.setMarginStart(DisplayUtils.dip2px(context, 10));
                        layoutParams.setMarginEnd(DisplayUtils.dip2px(context, 10));
                        lineView.setLayoutParams(layoutParams);
                        lineView.setBackgroundColor(getColor(R.color.bjysc_divider_line));
                        root.addView(lineView);

                        key = resSets[index].checkValue;
                        maxNum = getNowItemData(index).maxNumInPerLine;
                    }

                    // Each row is sized to its group's line box and centered horizontally in the
                    // root.
                    leftView = new ConstraintLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            getNowItemData(index).lineWidth, getNowItemData(index).lineHeight
                    );
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    leftView.setLayoutParams(layoutParams);
                }

                // Real cells are vertical LinearLayouts; the icon or text inside is a square whose
                // side is the group's itemWidth.
                View view = generateLineItem(leftView, index, false);
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    int holderSize = getNowItemData(index).itemWidth;
                    if (resSets[index].displayMode == ResSet.DISPLAY_IMG_MODE) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                holderSize, holderSize
                        );
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageDrawable(resSets[index].drawableNormal);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        linearLayout.addView(imageView);
                        items[index] = imageView;
                    } else {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                holderSize, holderSize);
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                        // Text size is two thirds of the item width, converted back to dip and
                        // applied as sp: a 150 px item at density 3 gives 100 px, which becomes
                        // 33.
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        //desc单独
                        textView.setTextSize(DisplayUtils.px2dip(context,
                                getNowItemData(index).itemWidth * 2 / 3));
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setText(resSets[index].descriptionText);
                        textView.setTextColor(resSets[index].textColor);
                        linearLayout.addView(textView);
                        items[index] = textView;
                    }

                    // Image entries with a description get a 12 sp caption under the icon in the
                    // theme's menu text color; text entries already show it as their main text.
                    if (!TextUtils.isEmpty(resSets[index].descriptionText)
                            && resSets[index].displayMode == ResSet.DISPLAY_IMG_MODE) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        layoutParams.topMargin = DisplayUtils.dip2px(context, 2);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(resSets[index].descriptionText);
                        textView.setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_bottom_menu_text_color));
                        textView.setTextSize(12);
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        linearLayout.addView(textView);
                    }

                    // The listener is set on the whole cell, so the cell is the view passed on to
                    // the entry's own listener.
                    final int realIndex = index;
                    linearLayout.setOnClickListener(v -> updateUIOfIndex(realIndex, v));

                }
            }
        }

        // The last row is padded with holders of the last entry's group and added to the root.
        generateHolders(leftView, resSets.length - 1);
        root.addView(leftView);
    }

    /**
     * Adds placeholder cells until the row holds maxNumInPerLine children; they are invisible
     * rather than gone, so they keep their space in the chain and a short row spreads its cells
     * like a full one.
     */
    private void generateHolders(ConstraintLayout leftView, int index) {
        if (checkIndexValueInvalid(index) || leftView == null) {
            return;
        }
        int maxNum = getNowItemData(index).maxNumInPerLine;
        while (leftView.getChildCount() < maxNum) {
            View view = generateLineItem(leftView, index, true);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends one cell to the row and links it into a horizontal chain. The first cell starts at
     * the parent start, and each new cell starts at the previous cell's end. The previous cell's
     * end moves from the parent end to the new cell's start, and the newest cell always ends at
     * the parent end, so the cells spread across lineWidth. Returns null without a row or a
     * context.
     */
    private View generateLineItem(ConstraintLayout view, int index, boolean holder) {
        if (view == null || context == null) {
            return null;
        }

        View leftView = view.getChildAt(view.getChildCount() - 1);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                getNowItemData(index).itemWidth, getNowItemData(index).itemHeight);

        // 0 is ConstraintLayout's parent id, so the cell is centered vertically in the row.
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;

        if (leftView == null) {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams.startToEnd = leftView.getId();
        }
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        View currentView;
        if (holder) {
            currentView = new View(context);
        } else {
            currentView = new LinearLayout(context);
            LinearLayout linearLayout = (LinearLayout) currentView;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
        }
        currentView.setLayoutParams(layoutParams);
        // A fresh id is needed before the previous cell can point its end at this one.
        currentView.setId(View.generateViewId());

        if (leftView != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftView.getLayoutParams();
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.endToStart = currentView.getId();
            leftView.setLayoutParams(params);
        }

        view.addView(currentView);
        return currentView;
    }

    /**
     * Outside touches dismiss only a top-level window, whose dismiss also closes its children; a
     * child ignores them. Returning false keeps the PopupWindow's normal touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {

        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    && mParent == null) {
                dismiss();
            }
            return false;
        });
    }

    /**
     * Sizes for entry index, found by its checkValue; in MULTIPLE mode a click overwrites that
     * value with 0 or 1, so any later lookup uses that key.
     */
    private GroupViewData getNowItemData(int index) {
        return viewDataHashMap.get(resSets[index].checkValue);
    }

    private void updateUIOfIndex(int index, View view) {
        updateUIOfIndex(index, view, true);
    }

    /**
     * Updates the visuals of a selection, for image entries only, and then, when addListener is
     * true, calls the entry's listener with view; updateCheckedIndex passes false, so a
     * programmatic selection fires no callback.
     */
    private void updateUIOfIndex(int index, View view, boolean addListener) {
        if (checkIndexValueInvalid(index)) {
            return;
        }
        if (resSets[index].displayMode == ResSet.DISPLAY_IMG_MODE) {
            ImageView currentOne = (ImageView) items[index];

            //颜色改变UI//selectMode
            if (selectMode == SINGLE) {
                // SINGLE: the previous entry gets its normal drawable back and loses its selected
                // state before this one is checked; clicking the checked entry again restores it
                // and checks it again.
                if (lastChecked[0] > -1) {
                    ImageView lastImg =
                            (ImageView) items[lastChecked[0]];

                    lastImg.setImageDrawable(resSets[lastChecked[0]].drawableNormal);

                    items[lastChecked[0]].setSelected(false);
                }

                // An entry without a checked drawable keeps its image and only changes its
                // selected state.
                if (resSets[index].drawableChecked != null) {
                    currentOne.setImageDrawable(resSets[index].drawableChecked);
                }
                currentOne.setSelected(true);
                lastChecked[0] = index;
            } else if (selectMode == MULTIPLE) {
                if (resSets[index].checkValue != 1) {
                    currentOne.setImageDrawable(resSets[index].drawableChecked);
                    resSets[index].checkValue = 1;
                } else {
                    currentOne.setImageDrawable(resSets[index].drawableNormal);
                    resSets[index].checkValue = 0;
                }
            } else if (selectMode == GROUP_SINGLE) {
                // GROUP_SINGLE: slots fill in the order that groups are first clicked. A slot
                // holding another group is skipped; a slot of the same group has its entry
                // restored to normal and is replaced. Example with groups A={0,1} and B={2,3}:
                // clicking 2 fills slot 0, clicking 0 skips slot 0 and fills slot 1, and clicking
                // 3 restores 2 and stores 3 in slot 0.
                for (int i = 0; i < lastChecked.length; i++) {
                    //添加选中
                    if (lastChecked[i] == -1) {
                        lastChecked[i] = index;
                        break;
                    }
                    //判断与之前的不是一组的,继续寻找下一个组
                    if (resSets[lastChecked[i]].checkValue != resSets[index].checkValue) {
                        continue;
                    }
                    //同组替换lastChecked
                    ImageView lastImg =
                            (ImageView) items[lastChecked[i]];
                        //换图
                    lastImg.setImageDrawable(resSets[lastChecked[i]].drawableNormal);
                        //换记录
                    lastChecked[i] = index;
                    break;
                }
                //update image
                if (resSets[index].drawableChecked != null) {
                    currentOne.setImageDrawable(resSets[index].drawableChecked);
                }
            }
        }

        // The listener receives the clicked cell, or the item's parent cell when the call comes
        // from updateCheckedIndex.
        if (addListener) {
            resSets[index].onClickListener.onClick(view);
        }
    }

    /**
     * Takes effect at the next createView, which reads contentPadding for both the root width and
     * its padding.
     */
    protected void setContentPadding(int left, int top, int right, int bottom) {
        if (contentPadding == null) {
            contentPadding = new int[4];
        }
        contentPadding[0] = left;
        contentPadding[1] = top;
        contentPadding[2] = right;
        contentPadding[3] = bottom;
    }

    /**
     * Stores the entries, sizes items to match, and makes one lastChecked slot per distinct
     * checkValue, all -1; e.g. values [-1,-1,5,5,5] give two slots. Null is ignored and keeps the
     * previous set.
     */
    protected void setResSets(ResSet[] resSets) {
        if (resSets == null) {
            return;
        }

        items = new View[resSets.length];

        this.resSets = resSets;

        //记录分组值
        List<Integer> values = new ArrayList<>();
        for (ResSet rs : resSets) {
            if (!values.contains(rs.checkValue)) {
                values.add(rs.checkValue);
            }
        }

        lastChecked = new int[values.size()];
        Arrays.fill(lastChecked, -1);
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Reads the router's current DrawColorAllChange value to mark the matching palette cell, then
     * subscribes for later changes after disposing any subscription left by an earlier createView.
     * Any exception, including one from a null iRouter, is printed and ignored.
     */
    private void initColorsSelect() {
        if (!hasColors) {
            return;
        }

        try {
            Object c = iRouter.getObjectByKey(EventKey.DrawColorAllChange);
            handleColorAllChangeRst(c);

            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(
                            this::handleColorAllChangeRst
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a color string to its palette position and checks that cell without firing listeners; a
     * null, empty or unmatched value falls back to position 4.
     */
    private void handleColorAllChangeRst(Object o) {
        int index = 4;//默认blue
        if (o != null && !TextUtils.isEmpty((String) o)) {
            // The parsed color is compared with each palette color resolved through the context,
            // and the first equal one wins.
            int c = Color.parseColor((String) o);

            for (int i = 0; i < colorIds.length; i++) {
                if (c == getColor(colorIds[i])) {
                    index = i;
                    break;
                }
            }
        }

        // Palette entries sit at the end of resSets, so a position maps back by offset: with 3
        // tool entries and the 16 colors there are 19 entries, and position 4 becomes index 3 + 4
        // = 7.
        updateCheckedIndex(resSets.length - colorIds.length + index);
    }

    /**
     * Marks the window as having colors and builds resSets as rs (null counts as empty) followed
     * by one entry per palette color, all in group groupValue; initColorsSelect and
     * handleColorAllChangeRst rely on this order.
     */
    protected void setResSetsMergeColors(ResSet[] rs, int groupValue, IOnColorSelectListener listener) {
        hasColors = true;

        ResSet[] colorResSets = getColorResSets(groupValue, listener);
        ResSet[] newSets = new ResSet[(rs == null ? 0 : rs.length) + colorResSets.length];
        for (int i = 0; i < newSets.length; i++) {
            if (i < (rs == null ? 0 : rs.length)) {
                newSets[i] = rs[i];
            } else {
                newSets[i] = colorResSets[i - (rs == null ? 0 : rs.length)];
            }
        }

        setResSets(newSets);
    }

    /**
     * Each color entry shows a rounded swatch with a transparent border when normal and a white 2
     * dip border when checked; clicking it reports the resolved color to listener.
     */
    private ResSet[] getColorResSets(int groupValue, IOnColorSelectListener listener) {
        ResSet[] colorResSets = new ResSet[colorIds.length];
        int borderColor = ContextCompat.getColor(context, R.color.bjysc_white);

        for (int i = 0; i < colorResSets.length; i++) {
            LayerDrawable drawableNor = getDrawable(getColor(colorIds[i]), 0);
            LayerDrawable drawableCheck = getDrawable(getColor(colorIds[i]), borderColor);
            final int colorIndex = i;
            colorResSets[i] = new ResSet(
                    drawableNor,
                    drawableCheck,
                    groupValue, "",
                    v -> {
                        int color = getColor(colorIds[colorIndex]);
                        listener.onColorSelect(color);
                    });
        }

        return colorResSets;
    }

    /**
     * Two layers: a filled rectangle with the dialog corner radius, and a transparent rectangle
     * stroked 2 dip wide in borderColor with half that radius.
     */
    private LayerDrawable getDrawable(int color, int borderColor) {
        Drawable[] drawables = new Drawable[2];
        int radius = context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius);

        drawables[0] = new DrawableBuilder()
                .solidColor(color)
                .cornerRadius(radius)
                .build();

        drawables[1] = new DrawableBuilder()
                .solidColor(Color.TRANSPARENT)
                .strokeColor(borderColor)
                .strokeWidth(DisplayUtils.dip2px(context, 2))
                .cornerRadius(radius / 2)
                .build();

        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        return layerDrawable;
    }

    /**
     * Call before createView, because createView reads the mode to decide whether lastChecked
     * keeps its per-group slots.
     */
    protected void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Changes a text entry's text and color in place; null text or Color.TRANSPARENT leaves that
     * attribute unchanged, and image items are ignored.
     */
    protected void updateTextView(int index, String newText, int color) {
        if (checkIndexValueInvalid(index)) {
            return;
        }

        if (!(items[index] instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) items[index];
        if (newText != null) {
            textView.setText(newText);
        }

        if (color != Color.TRANSPARENT) {
            textView.setTextColor(color);
        }
    }

    /**
     * Checks entry index as if clicked, through the item's parent cell, but without calling its
     * listener; an index outside items is ignored.
     */
    protected void updateCheckedIndex(int index) {
        if (checkIndexValueInvalid(index)) {
            return;
        }

        if (items[index].getParent() instanceof View) {
            updateUIOfIndex(index, (View) items[index].getParent(), false);
        }
    }

    protected Drawable getDrawable(int drawableRes) {
        return getDrawable(drawableRes, false);
    }

    /**
     * With checkZone, the icon is drawn over the toolbar check background in a LayerDrawable;
     * otherwise the plain resource drawable is returned.
     */
    protected Drawable getDrawable(int drawableRes, boolean checkZone) {
        Drawable drawable = checkZone ? new LayerDrawable(new Drawable[]{
                ContextCompat.getDrawable(context, R.drawable.tool_bar_second_check_layer_bg),
                ContextCompat.getDrawable(context, drawableRes),
        }) : ContextCompat.getDrawable(context, drawableRes);
        return drawable;
    }

    protected int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    protected void setDirectionMode(int value) {
        directionMode = value;
    }

    /**
     * On the first call only, picks a direction from the anchor's free space. It uses LEFT_TOP
     * when the space to the left is less than half the screen width, else RIGHT_TOP, and negates
     * it to the bottom side when the space above is less than half the screen height. E.g. with a
     * 1080 px tall screen and 900 px above the anchor, 1800 is not under 1080, so the code stays
     * positive. Needs an Activity context.
     */
    protected void showAsAuto(View anchor) {
        if (autoMeasureDefaultDirection == CENTER_ZERO) {
            int[] location = getAnchor2limit(anchor);
            if (location[0] + location[0] < DisplayUtils.getScreenWidthPixels(context)) {
                autoMeasureDefaultDirection = LEFT_TOP;
            } else {
                autoMeasureDefaultDirection = RIGHT_TOP;
            }
            if (location[2] + location[2] < DisplayUtils.getScreenHeightPixels((Activity) context)) {
                autoMeasureDefaultDirection *= -1;
            }
        }

        showWithViewOfDirection(anchor, autoMeasureDefaultDirection);
    }

    /**
     * Links a submenu both ways: dismissing this window also dismisses the child, and the child
     * positions itself through this window's offsets.
     */
    public void setChild(BaseAutoArrangePopupWindow window) {
        if (window != null) {
            mChild = window;
            window.setParent(this);
        }
    }

    private void setParent(BaseAutoArrangePopupWindow parent) {
        mParent = parent;
    }

    public abstract void show(View rootAnchor);

    /**
     * Resolves the direction and shows the window. A child whose parent has a direction takes that
     * direction and the parent's root anchor. CENTER_ZERO uses the anchor directly. Any other code
     * is checked against the free space from getAnchor2limit and the needed size from
     * getRequestSize, using the row chosen by directionMode.
     */
    protected void showWithViewOfDirection(View anchor, int direction) {
        if (isDefaultView && resSets.length == 0) {
            return;
        }

        if (mParent != null && mParent.getLastShowDirection() != CENTER_ZERO) {
            direction = mParent.getLastShowDirection();
            rootAnchor = mParent.rootAnchor;
        } else if (direction == CENTER_ZERO) {
            rootAnchor = anchor;
        } else {
            rootAnchor = anchor;

            //判断方向是否足够
            int[] location = getAnchor2limit(anchor);

            int[][] size = getRequestSize(anchor);

            // The horizontal side is tested in two steps: a left code without room on the left
            // doubles to right, and a right code without room on the right halves to left, so a
            // left code with both sides short ends on the left again.
            if (Math.abs(direction) == LEFT_TOP) {
                if (location[0] < (directionMode == VERTICAL ? size[0][0] : size[1][0])) {
                    direction *= 2;
                }
            }
            if (Math.abs(direction) == RIGHT_TOP) {
                if (location[1] < (directionMode == VERTICAL ? size[0][0] : size[1][0])) {
                    direction /= 2;
                }
            }
            // The vertical side works the same way: top short flips to bottom, then bottom short
            // flips back to top. E.g. code 1 needing 400 px of height with 300 px above and 900 px
            // below becomes -1.
            if (direction > 0) {
                if (location[2] < (directionMode == VERTICAL ? size[0][1] : size[1][1])) {
                    direction *= -1;
                }
            }
            if (direction < 0) {
                if (location[3] < (directionMode == VERTICAL ? size[0][1] : size[1][1])) {
                    direction *= -1;
                }
            }
        }

        // The animation style follows the final direction; any unexpected code uses the LEFT_TOP
        // style.
        switch (direction) {
            case LEFT_BOTTOM:
                setAnimationStyle(R.style.PushInOutFromRightTop);
                break;
            case RIGHT_BOTTOM:
                setAnimationStyle(R.style.PushInOutFromLeftTop);
                break;
            case LEFT_TOP:
                setAnimationStyle(R.style.PushInOutFromRightBottom);
                break;
            case RIGHT_TOP:
                setAnimationStyle(R.style.PushInOutFromLeftBottom);
                break;
            case CENTER_ZERO:
                setAnimationStyle(R.style.PushInOutFromTop);
                break;
            default:
                setAnimationStyle(R.style.PushInOutFromRightBottom);
        }


        // Stored before the offsets are computed, because initMyOffset and a child's next show
        // read it.
        lastShowDirection = direction;

        initMyOffset(anchor);
        int[] offsets = getOffsetToRootAnchor();
        // The custom offset is added with the sign of each computed offset, pushing the popup
        // further in the same direction; a zero offset counts as positive.
        showAsDropDown(rootAnchor,
                offsets[0]+ (offsets[0] >= 0 ? customOffsetX : -customOffsetX),
                offsets[1] + (offsets[1] >= 0 ? customOffsetY : -customOffsetY));
    }

    /**
     * 自定义位置偏移，单位：dip
     * @param x
     * @param y
     */
    protected void initCustomOffset(int x, int y){
        customOffsetX = DisplayUtils.dip2px(context, x);
        customOffsetY = DisplayUtils.dip2px(context, y);
    }

    /**
     * Size the window needs in pixels for both layouts, measured with unspecified specs so the
     * content reports its natural size. Row 0, for VERTICAL, holds the width beside the anchor
     * (content, margin and any child's width) and the height by which the content exceeds the
     * anchor. Row 1, for HORIZONTAL, holds the width beyond the anchor and the height above or
     * below it, including the child's height. The child is measured against this content view, so
     * a chain adds up recursively.
     */
    private int[][] getRequestSize(View view) {
        //2*2
        getContentView().measure(0, 0);
        int[][] requestSize = new int[2][2];

        int[][] childRequestSize = mChild == null ? new int[2][2]
                : mChild.getRequestSize(getContentView());

        requestSize[0][0] = getContentView().getMeasuredWidth() + marginToAnchor + childRequestSize[0][0];
        requestSize[0][1] = Math.max(0, getContentView().getMeasuredHeight() - view.getMeasuredHeight());

        requestSize[1][0] = Math.max(0, getContentView().getMeasuredWidth() - view.getMeasuredWidth());
        requestSize[1][1] = getContentView().getMeasuredHeight() + marginToAnchor + childRequestSize[1][1];

        return requestSize;
    }

    public void initLimitView(WeakReference<View> view) {
        limitView = view;
    }

    /**
     * Free space in pixels on each side of the anchor, as [left, right, top, bottom], measured
     * against the screen. While the limit view is alive the space is cut to its bounds, and top
     * and bottom then also leave out at least the status bar and navigation bar heights. E.g. an
     * anchor at x 500 in a limit view starting at x 100 has 400 px on the left. Needs an Activity
     * context for the casts.
     */
    private int[] getAnchor2limit(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int[] values = new int[4];
        values[0] = location[0];//left
        values[1] = DisplayUtils.getScreenWidthPixels(context) - location[0] - anchor.getMeasuredWidth();//right
        values[2] = location[1];//top
        values[3] = DisplayUtils.getScreenHeightPixels((Activity) context) - location[1] - anchor.getMeasuredHeight();//bottom

        if (limitView != null && limitView.get() != null) {
            int[] limitLocation = new int[2];
            limitView.get().getLocationOnScreen(limitLocation);
            values[0] -= limitLocation[0];
            values[1] -= (DisplayUtils.getScreenWidthPixels(context) - limitLocation[0] - limitView.get().getMeasuredWidth());
            values[2] -= Math.max(limitLocation[1],
                    context instanceof Activity ?
                            DisplayUtils.getStatusBarHeight((Activity) context) : 0);
            values[3] -= (context instanceof Activity ?
                    Math.max(DisplayUtils.getScreenHeightPixels((Activity) context) -
                                    limitLocation[1] - limitView.get().getMeasuredHeight(),
                            DisplayUtils.getNavigationBarHeight((Activity) context))
                    : 0);
        }


        return values;
    }


    /**
     * Turns the chosen direction into a showAsDropDown offset from the anchor's bottom-left
     * corner. For VERTICAL, x sits beside the anchor and y lines up the popup's bottom with the
     * anchor's bottom (above) or its top with the anchor's top (below). For HORIZONTAL, x lines up
     * right edges (left) or left edges (right) and y puts it over or under the anchor.
     * getRealOffset pulls the popup back when space is short.
     */
    private void initMyOffset(View anchor) {
        int[] location = getAnchor2limit(anchor);
        int[][] size = getRequestSize(anchor);

        myOffset = new int[2];
        int measuredWidth = getContentView().getMeasuredWidth();
        int measuredHeight = getContentView().getMeasuredHeight();
        myOffset[0] = (Math.abs(lastShowDirection) == LEFT_TOP ?
                (directionMode == VERTICAL ?
                        ((measuredWidth + marginToAnchor) + getRealOffset(size[0][0], location[0])) * (-1) :
                        (measuredWidth - anchor.getMeasuredWidth()) * (-1) + getRealOffset(size[1][0], location[0])) :
                (directionMode == VERTICAL ?
                        anchor.getMeasuredWidth() + marginToAnchor + getRealOffset(size[0][0], location[1]) :
                        getRealOffset(size[1][0], location[1])));

        myOffset[1] = (lastShowDirection > 0 ?
                (directionMode == VERTICAL ?
                        (measuredHeight + getRealOffset(size[0][1], location[2])) * (-1) :
                        (measuredHeight + anchor.getMeasuredHeight() + marginToAnchor + getRealOffset(size[1][1], location[2])) * (-1)) :
                (directionMode == VERTICAL ?
                        (anchor.getMeasuredHeight() * (-1) + getRealOffset(size[0][1], location[3])) :
                        marginToAnchor + getRealOffset(size[1][1], location[3])));


    }

    /**
     * Zero when enough space is free, otherwise the negative shortfall: needing 300 px with 200
     * free gives -100, so in VERTICAL mode on the left the x offset becomes -(300 - 100) = -200
     * and the popup stops at the free edge.
     */
    private int getRealOffset(int require, int real) {
        return Math.min(0, real - require);
    }

    /**
     * CENTER_ZERO lays the popup over the root anchor with their tops aligned, by moving it up by
     * the anchor's height. Other directions use myOffset, and for a child they add the parent's
     * offset plus the parent's content height, since both are shown from the same root anchor. The
     * sum is written into this window's myOffset array itself.
     */
    private int[] getOffsetToRootAnchor() {
        int[] offsets;
        if (lastShowDirection == CENTER_ZERO) {
            offsets = new int[2];
            rootAnchor.measure(0, 0);
            offsets[1] = -(rootAnchor.getMeasuredHeight());
        } else {
            offsets = myOffset;

            if (mParent != null) {
                offsets[0] += mParent.myOffset[0];
                offsets[1] += (mParent.myOffset[1] + mParent.getContentView().getMeasuredHeight());
            }
        }

        return offsets;
    }

    private int getLastShowDirection() {
        return lastShowDirection;
    }

    /**
     * True when items is not built yet or index is outside it; an index that passes may still hold
     * a null item if its entry is disabled.
     */
    private boolean checkIndexValueInvalid(int index) {
        return items == null || index < 0 || index > items.length - 1;
    }

    /**
     * Runs on the activity's ON_DESTROY: unregisters the observer, drops the context and router,
     * and ends the color subscription, so context and iRouter are null for any later call.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = null;
        context = null;
        iRouter = null;

        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }


    /**
     * The child chain is closed first, so dismissing any window also closes every submenu below
     * it.
     */
    @Override
    public void dismiss() {
        if (mChild != null) {
            mChild.dismiss();
        }
        super.dismiss();
    }

    /**
     * One menu entry: an image (a normal and an optional checked drawable, plus an optional
     * caption) or a text label, a click listener, an enabled flag, and checkValue, the group key
     * used for sizing, row breaks and GROUP_SINGLE selection.
     */
    public static class ResSet {

        static final int DISPLAY_IMG_MODE = 1;
        static final int DISPLAY_TEXT_MODE = 2;

        /**
         * Group value for entries built without one; it matches the default GroupViewData seeded
         * in the window's constructor.
         */
        public static final int DEFAULT_GROUP_ID = -1;

        int displayMode = (DISPLAY_IMG_MODE);//type  1:image 2:text


        String descriptionText;
        int textColor;

        Drawable drawableNormal;
        Drawable drawableChecked;

        View.OnClickListener onClickListener;
        int checkValue;

        /**
         * Disabled entries are skipped by generateView and get no view, though their group still
         * counts for a lastChecked slot.
         */
        public boolean isEnable = true;

        private ResSet(Drawable norDrawable, Drawable checkDrawable,
                       int checkValue, int type,
                       String desc, int color,
                       View.OnClickListener listener) {
            drawableNormal = norDrawable;
            drawableChecked = checkDrawable;
            this.displayMode = type;
            this.checkValue = checkValue;
            descriptionText = desc;
            textColor = color;
            onClickListener = listener;
        }

        /**
         * Image entry in the default group without a checked drawable, so in SINGLE mode only its
         * selected state changes.
         */
        public ResSet(Drawable drawableResId, String desc, View.OnClickListener listener) {
            this(drawableResId, null, DEFAULT_GROUP_ID, DISPLAY_IMG_MODE, desc, 0, listener);
        }

        /**
         * Image entry with a checked drawable and its own group value.
         */
        public ResSet(Drawable norId, Drawable checkId, int checkValue, String desc, View.OnClickListener listener) {
            this(norId, checkId, checkValue, DISPLAY_IMG_MODE, desc, 0, listener);
        }

        /**
         * Text entry in the default group; updateUIOfIndex changes no visuals for it.
         */
        public ResSet(String text, int textColor, View.OnClickListener onClickListener) {
            this(null, null, DEFAULT_GROUP_ID, DISPLAY_TEXT_MODE, text, textColor, onClickListener);
        }
    }

    /**
     * Sizes for one group: the line box, the item cell and the number of cells per row; widths and
     * heights are given in dip and stored in px.
     */
    public static class GroupViewData {
        int lineWidth;
        int lineHeight;
        int itemWidth;
        int itemHeight;
        int maxNumInPerLine;

        public GroupViewData(Context c, int lineWidth, int lineHeight, int itemWidth, int itemHeight, int maxNum) {
            this.lineWidth = DisplayUtils.dip2px(c, lineWidth);
            this.lineHeight = DisplayUtils.dip2px(c, lineHeight);
            this.itemWidth = DisplayUtils.dip2px(c, itemWidth);
            this.itemHeight = DisplayUtils.dip2px(c, itemHeight);
            this.maxNumInPerLine = maxNum;
        }
    }

    public interface IOnColorSelectListener {
        void onColorSelect(int color);
    }
}
