/*
 * Loading screen shown while entering a live room. enterRoom reads the entry parameters from a
 * Bundle and calls LiveSDK.enterRoom. It sends launch success, error and step events on to an
 * OnLoadingCompleteListener, while it animates a numbered progress bar. At launch step 2, if the
 * room already has a partner config, the background, logo and progress colors are taken from it.
 * The constructor writes a static SDK flag, so the last window constructed sets checkTeacherUnique
 * for later room entries.
 */
package com.baijiayun.groupclassui.window.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.widget.ProgressBarWithNumber;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPLogger;

public class LoadingWindow extends BaseWindow {
    private ProgressBarWithNumber progressBar;
    private ObjectAnimator animator;
    private ImageView ivCustomIcon;
    private ImageView ivBg;
    /**
     * Set from LiveSDK.enterRoom's return value; while it is null, step callbacks skip the
     * branding changes.
     */
    private LiveRoom liveRoom;
    private Context context;

    public LoadingWindow(Context context, boolean checkUnique) {
        super(context);
        this.context = context;
        ivBg = view.findViewById(R.id.window_loading_bg_iv);
        ivCustomIcon = view.findViewById(R.id.window_loading_logo_iv);
        progressBar = view.findViewById(R.id.window_loading_progressbar);
        // Static field on LiveSDK, so this setting applies globally and not just to this window.
        LiveSDK.checkTeacherUnique = checkUnique;
    }

    @Override
    protected View onCreateView(Context context) {
        // Inflated without a parent; BaseWindow keeps the result as view, which the constructor
        // searches.
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_loading, null);
    }

    public LiveRoom enterRoom(Bundle bundle, final OnLoadingCompleteListener listener) {
        String roomNumberOrInviteCode = bundle.getString("code");
        String customUserId = bundle.getString("name");
        String customUserAvatar = bundle.getString("avatar");
        // -1 stands for a missing room id; it is used only on the path where a user object is
        // present.
        long vid = bundle.getLong("roomId", -1);
        String sign = bundle.getString("sign");
        // A serialized user selects entry by room id and sign; without one, entry uses the room
        // number or invite code with a custom name.
        IUserModel joinUser = (IUserModel) bundle.getSerializable("user");

        LPLaunchListener launchListener = new LPLaunchListener() {
            @Override
            public void onLaunchSuccess(LiveRoom successLiveRoom) {
                listener.onLoadingComplete();
            }

            @Override
            public void onLaunchError(LPError err) {
                listener.onLoadingError(err);
            }

            @Override
            public void onLaunchSteps(int step, int stepNum) {
                int lastProgress = progressBar.getProgress();
                // Integer percent: step 1 of 4 gives 100 / 4 = 25, and step 3 of 4 gives 300 / 4 =
                // 75.
                int currentProgress = step * 100 / stepNum;
                // A running animation is cancelled so that two animators never drive the same bar;
                // the new one starts from the value shown now.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, currentProgress);
                animator.setDuration(400);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                listener.onLoadingSteps(step, stepNum);
                LPLogger.d("loadingWindow", "onLaunchSteps: 百分比=" + step);
                //根据配置中心配置的数据改变loading界面
                if (liveRoom != null && liveRoom.getPartnerConfig() != null) {
                    // Branding is applied only once, at step 2, and only if the config is already
                    // available then.
                    if (step == 2) {
                        String iconUrl = liveRoom.getPartnerConfig().smallCourseLogo.loadingCustomIconUrl;
                        String bgUrl = liveRoom.getPartnerConfig().smallCourseLogo.loadingBgUrl;
                        if (!TextUtils.isEmpty(bgUrl)) {
                            // Loading with the application context keeps the image request off the
                            // window context's lifecycle.
                            Glide.with(context.getApplicationContext()).load(liveRoom.getPartnerConfig().smallCourseLogo.loadingBgUrl).into(ivBg);
                        } else {
                            // With no background URL, a solid dark color fills the background
                            // instead.
                            ivBg.setBackgroundColor(ContextCompat.getColor(context, R.color.bjysc_dark_loading_window_bg));
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            // The default logo also replaces a custom icon that fails to load.
                            Glide.with(context.getApplicationContext()).load(iconUrl).apply(new RequestOptions().error(R.drawable.ic_vector_logo_blue)).into(ivCustomIcon);
                        } else {
                            ivCustomIcon.setImageResource(R.drawable.ic_vector_logo_blue);
                        }
                        LPLogger.d("LPLaunchListener", "onLaunchSteps: text color=" + liveRoom.getPartnerConfig().progressTextColor + ".....bar color=" + liveRoom.getPartnerConfig().progressBarColor + "....step=" + step);
                        // The bar's text and fill colors come straight from the partner config
                        // fields.
                        progressBar.setDescColor(liveRoom.getPartnerConfig().progressTextColor);
                        progressBar.setProgressBarColor(liveRoom.getPartnerConfig().progressBarColor);
                    }
                }
            }
        };

        // The user's group, number, name, type and avatar are passed one by one to the room-id
        // overload.
        if (joinUser != null) {
            liveRoom = LiveSDK.enterRoom(
                    getView().getContext(),
                    vid, joinUser.getGroup(), joinUser.getNumber(), joinUser.getName(), joinUser.getType(), joinUser.getAvatar(),
                    sign, launchListener);
        } else {
            liveRoom = LiveSDK.enterRoom(
                    getView().getContext(),
                    roomNumberOrInviteCode, customUserId, launchListener);
        }
        return liveRoom;
    }
}
