/*
 * Shows a popup listing each enabled award type with this user's count for it, and reports which
 * award was picked. Each show rebuilds the rows and subscribes to layout changes and award events.
 * The dismiss listener clears the views and subscriptions again. Counts come from the award record
 * stored for the current userNumber, so setUserNumber should be called before show.
 */
package com.baijiayun.groupclassui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.drawable.DrawableBuilder;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Award Popup Window
 */

public class AwardPopupWindow extends BaseAutoArrangePopupWindow {
    public interface IOnItemClickListener {
        void onItemClick(String userNumber, String awardKey);
    }

    /**
     * Gets the current userNumber and the chosen award key. The popup dismisses only when this
     * listener is non-null.
     */
    private IOnItemClickListener onItemClickListener;
    /**
     * Emptied with clear() rather than dispose(), so the same container can take new subscriptions
     * on the next show.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RelativeLayout contentView;
    private boolean isGalleryLayout;
    /**
     * Maps each enabled award key to the TextView showing its count. It is recreated on every
     * show.
     */
    private HashMap<String, TextView> tvAwardCounts;
    /**
     * Starts at -1, so the first show always passes the 200 ms check.
     */
    private long lastDismissTime = -1;

    private String userNumber;// user number
    /**
     * Set by updateAwardCount. It stays null when the model has no record for userNumber, and
     * every count then reads "0".
     */
    private LPAwardUserInfo awardUserInfo;// award user info
                                            //获奖用户信息

    public AwardPopupWindow(Context context, IRouter iRouter, IOnItemClickListener onItemClickListener) {
        // With this constructor userNumber is "", so only cached or "-1" award events pass the
        // filter until setUserNumber is called.
        this(context, iRouter, "", onItemClickListener);
    }

    /**
     * constructor
     *
     * @param context
     * @param iRouter
     * @param userNumber           用户号码
     * @param onItemClickListener  onItemClickListener
     */
    public AwardPopupWindow(Context context, IRouter iRouter, String userNumber, IOnItemClickListener onItemClickListener) {
        super(context, iRouter);
        this.userNumber = userNumber;
        this.onItemClickListener = onItemClickListener;
        contentView = new RelativeLayout(context);

        initCustomOffset(-8, -4);
        createView(contentView, false);
        setDirectionMode(1);

        setOnDismissListener(() -> {
            // Recorded so show can ignore a call that comes right after this dismissal.
            lastDismissTime=new Date().getTime();
            contentView.removeAllViews();
            unSubscribe();
        });
    }

    /**
     * set user number
     *
     * @param userNumber userNumber
     */
    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }


    /**
     * Must run before generateContentView, because the rows read awardUserInfo and show reads
     * isGalleryLayout, and both are set here.
     */
    private void subscribe() {
        isGalleryLayout = iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe() == LPConstants.RoomLayoutMode.GALLERY;
        updateAwardCount(iRouter.getLiveRoom().getAwardValue());
        //当roomlayout发生变化时 关闭该popupwindows
        compositeDisposable.add(iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPConstants.RoomLayoutMode>() {
                    @Override
                    public void accept(LPConstants.RoomLayoutMode roomLayoutMode) throws Exception {
                        dismiss();
                    }
                }));
        // Events pass when they come from cache, are addressed to userNumber, or have the
        // recipient "-1". They are handled on the main thread because they update TextViews.
        compositeDisposable.add(
                iRouter.getLiveRoom().getObservableOfAward()
                        .ofType(LPInteractionAwardModel.class)
                        .filter(lpInteractionAwardModel -> lpInteractionAwardModel.isFromCache
                                || lpInteractionAwardModel.value.to.equals(userNumber) || lpInteractionAwardModel.value.to.equals("-1"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            updateAwardCount(model);
                            // A cached event may change any type, so every shown count is
                            // refreshed. A live event refreshes only its own award type. That type
                            // has no view when it is disabled, which is why get() can return null.
                            if (model.isFromCache) {
                                for (Map.Entry<String, TextView> entry : tvAwardCounts.entrySet()) {
                                    entry.getValue().setText(getCountFromModel(entry.getKey()));
                                }
                            } else {
                                TextView textView = tvAwardCounts.get(model.value.awardType);
                                if (textView != null) {
                                    textView.setText(getCountFromModel(model.value.awardType));
                                }
                            }

                        }));

    }

    private void unSubscribe() {
        compositeDisposable.clear();
    }

    private void generateContentView(RelativeLayout contentView) {
        contentView.setBackground(new DrawableBuilder()
                .solidColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_common_dialog_bg_radius))
                .build());

        // Rebuilt here on each show, since the dismiss listener removes all the rows.
        tvAwardCounts = new HashMap<>();

        int margin = context.getResources().getDimensionPixelOffset(R.dimen.bjysc_award_popup_window_item_margin);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.bjysc_award_popup_window_icon_size);
        int awardTvWidth = context.getResources().getDimensionPixelOffset(R.dimen.bjysc_award_popup_window_award_count_tv_width);
        int textColor = ContextCompat.getColor(context, R.color.bjysc_award_text_color);

        LPAwardConfig[] awardConfigs = iRouter.getLiveRoom().getAwardConfigs();
        RelativeLayout lastBlock = null;
        // Only configs with isEnable == 1 get a row. Each row is placed BELOW the previous one,
        // and the first row has no rule, so it sits at the top.
        for (LPAwardConfig awardConfig : awardConfigs) {
            if (awardConfig.isEnable == 1) {
                RelativeLayout relativeLayout = new RelativeLayout(context);

                ImageView iconImageView = new ImageView(context);
                Drawable icon = LPConstants.getAwardTypeDrawable(awardConfig.key, LPConstants.AwardTypeDrawable.Logo);
                iconImageView.setImageDrawable(icon);
                // A generated id lets the count TextView be laid out END_OF the icon.
                iconImageView.setId(View.generateViewId());
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                relativeLayout.addView(iconImageView, iconLayoutParams);


                TextView tvCount = new TextView(context);
                RelativeLayout.LayoutParams countLayoutParams = new RelativeLayout.LayoutParams(awardTvWidth, iconSize);
                countLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                countLayoutParams.addRule(RelativeLayout.END_OF, iconImageView.getId());
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bjysc_award_popup_window_text_size));
                tvCount.setTextColor(textColor);
                tvCount.setText(getCountFromModel(awardConfig.key));
                tvCount.setLayoutParams(countLayoutParams);
                tvCount.setGravity(Gravity.CENTER_VERTICAL);
                relativeLayout.addView(tvCount, countLayoutParams);

                tvAwardCounts.put(awardConfig.key, tvCount);

                RelativeLayout.LayoutParams relativeLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayout.setId(View.generateViewId());
                if (lastBlock != null) {
                    relativeLayoutLayoutParams.addRule(RelativeLayout.BELOW, lastBlock.getId());
                }
                relativeLayoutLayoutParams.setMargins(margin, margin, margin, margin);

                // The lambda captures this config's key, so each row reports its own award type.
                relativeLayout.setOnClickListener(v -> {
                    onItemClick(awardConfig.key);
                });
                contentView.addView(relativeLayout, relativeLayoutLayoutParams);
                lastBlock = relativeLayout;
            }
        }
    }

    private void onItemClick(String key) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(userNumber, key);
            dismiss();
        }

    }

    private void updateAwardCount(LPInteractionAwardModel model) {
        if (model == null) {
            return;
        }
        // Looks up the award record for the current userNumber in the model's full award map.
        awardUserInfo = model.value.recordAwardAll.recordAward.get(userNumber);
    }


    private String getCountFromModel(String awardKey) {
        // Returns "0" when there is no record or no per-type map. Otherwise it returns the stored
        // count, or 0 for a missing key. For typeCount {"like"=3}, "like" gives "3" and any other
        // key gives "0".
        if (awardUserInfo == null || awardUserInfo.typeCount == null) {
            return "0";
        }

        Integer count = awardUserInfo.typeCount.get(awardKey);
        return String.valueOf(count == null ? 0 : count);
    }

    @Override
    public void show(View view) {
        // A show within 200 ms of the last dismiss does nothing. For example, a dismiss at 1000
        // and a show at 1150 differ by 150, which is not above 200. The popup opens on the side
        // chosen by the layout mode.
        if (new Date().getTime()-lastDismissTime>200) {
            subscribe();
            generateContentView(contentView);
            showWithViewOfDirection(view, isGalleryLayout ? 2 : -2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears subscriptions for the case where the popup is destroyed without being
        // dismissed.
        compositeDisposable.clear();
    }

    @Override
    protected void initViewDataHashMap() {

    }
}
