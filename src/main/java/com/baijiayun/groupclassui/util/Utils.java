/*
 * Static helpers for the class UI: keyboard and system-bar control, screen size and aspect-ratio
 * checks, time formatting, view capture and measurement, phone-number masking, rounded clipping,
 * and theme colours. The colour lookups share the static themeConfig map. initThemeConfig fills it
 * from a CustomColor, and after that getColorFromThemeConfigByAttrId and
 * getColorFromThemConfigByColorId return configured colours ahead of the theme's own. Until
 * initThemeConfig runs with a non-null argument, the map stays null and both lookups fall straight
 * back to the current theme or resources.
 */
package com.baijiayun.groupclassui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.launch.CustomColor;
import com.baijiayun.livecore.utils.LPLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Kept boxed as Double so isAspectRatioNormal can compare with equals; 16.0 / 9.0 is about
     * 1.778.
     */
    public static final Double ASPECT_RATIO_4_3 = 4.0 / 3.0;
    public static final Double ASPECT_RATIO_16_9 = 16.0 / 9.0;
    public static final Double ASPECT_RATIO_18_9 = 18.0 / 9.0;

    /**
     * Hides the keyboard only when an input method is active; view supplies the window token, so
     * it must be non-null whenever context is.
     */
    public static void hideSoftInput(View view, Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideBottomUIMenu(Window window) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < 19) { // lower api
            window.getDecorView().setSystemUiVisibility(View.GONE);
        } else {
            // From API 19 both the navigation and status bars are hidden, and the sticky immersive
            // flag lets a swipe reveal them briefly before they hide again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Treats the large and xlarge screen-size buckets as tablets; the mask isolates the size bits
     * of screenLayout so the other layout flags do not affect the comparison.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns mixed formats. Under 10 it gives a bare number ("7"). Under 60 it gives "00:" plus
     * seconds ("00:45"). Under an hour it pads minutes and seconds ("05:07"). From an hour up the
     * hours are not padded ("1:02:05"). Negative input falls into the first branch.
     */
    public static String formatTime(int seconds) {
        if (seconds < 10) {
            return String.valueOf(seconds);
        }
        if (seconds < 60) {
            return "00:" + seconds;
        } else if (seconds < 60 * 60) {
            return (seconds / 60) < 10 ? "0" + seconds / 60 + ":" + fillZeroToSize_2(seconds % 60) : seconds / 60 + ":" + fillZeroToSize_2(seconds % 60);
        } else {
            return seconds / 3600 + ":" + fillZeroToSize_2(seconds % 3600 / 60) + ":" + fillZeroToSize_2(seconds % 3600 % 60);
        }
    }

    /**
     * Always pads to hh:mm:ss, e.g. 3725 gives 01:02:05; hours beyond 99 just grow wider, and a
     * negative input is formatted like its absolute value.
     */
    public static String formatTimeByLong(long sec) {
        sec = Math.abs(sec); //防止出现负数情况
        long seconds = sec % 60;
        long minutes = sec % 3600 / 60;
        long hour = sec / 3600;
        return fillZeroToSize_2(hour) + ":" + fillZeroToSize_2(minutes) + ":" + fillZeroToSize_2(seconds);
    }

    /**
     * 小于10填充0
     */
    private static String fillZeroToSize_2(long number) {
        // Numbers of 10 or more, and negative numbers, come back unchanged as text.
        return number < 10 ? "0" + number : String.valueOf(number);
    }


    /**
     * Draws the view into a new bitmap of its current size and writes it as a PNG, named with the
     * current time in milliseconds, under the directory path; the view must already be laid out,
     * since Bitmap.createBitmap rejects a zero width or height.
     */
    public static void saveViewCapture(View v, String path) {
        // RGB_565 has no alpha channel, so any transparency in the view is lost in the capture.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        File fileImage = new File(path, "bjy_capture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(fileImage)) {
            // PNG is lossless, so the quality value 80 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            // The stream is closed even if compress or flush throws; errors are only printed.
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the view reports the size its content wants even before
     * layout; returns {width, height} and overwrites the view's current measured size.
     */
    public static int[] unDisplayViewSize(View view) {
        int[] result = new int[2];
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        result[0] = w;
        result[1] = h;
        return result;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * @return 宽高比
     */
    public static double getScreentApectRatio(Context context) {
        // Width over height in pixels, so the result depends on orientation: 1920 by 1080 gives
        // about 1.78, and the same screen in portrait about 0.56.
        return ((double) getScreenWidth(context)) / getScreenHeight(context);
    }

    public static boolean isAspectRatioNormal(Context context) {
        // True when the ratio is at most 16:9; equals catches the exact case, e.g. 1920 / 1080
        // yields the same double as 16.0 / 9.0, while 2340 by 1080 (about 2.17) gives false.
        return getScreentApectRatio(context) < ASPECT_RATIO_16_9 || ASPECT_RATIO_16_9.equals(getScreentApectRatio(context));
    }

    /**
     * Returns the number of the last entry in the participated list, or an empty string when the
     * list is empty; the list itself must not be null.
     */
    public static String getLastUserNumber(LPSnippetPullResModel resModel) {
        if (resModel.userParticipatedList.size() > 0) {
            return resModel.userParticipatedList.get(resModel.userParticipatedList.size() - 1).getNumber();
        }
        return "";
    }

    /**
     * Masks the characters at indexes 3 to 6 of anything isMobileNumber accepts, e.g. 12345678901
     * becomes 123****8901; other strings are returned unchanged.
     */
    public static String getUserShowName(String number) {
        if (isMobileNumber(number)) {
            StringBuilder stringBuilder = new StringBuilder(number);
            return stringBuilder.replace(3, 7, "****").toString();
        }
        return number;
    }

    /**
     * Must match the whole string and is compiled on every call. It accepts 11 digits, 7 or 8
     * digits, or a 3 or 4 digit prefix and a dash before 7 or 8 digits. The last two forms may
     * also end with a dash and a 1 to 4 digit suffix.
     */
    public static boolean isMobileNumber(String number) {
        String phone = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|" +
                "(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        Pattern mobilePattern = Pattern.compile(phone);
        Matcher mobileMatcher = mobilePattern.matcher(number);
        return mobileMatcher.matches();
    }

    /**
     * Clips the view to a rounded rectangle on API 21 and above only; on older versions the call
     * does nothing.
     */
    public static void setRoundCorner(View view, @DimenRes int radiusResId) {
        if (Build.VERSION.SDK_INT >= 21) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (view.getContext() == null) {
                        return;
                    }
                    // Uses the measured size and resolves the radius resource on every call, so
                    // the outline follows later size changes without being registered again.
                    outline.setRoundRect(0,
                            0,
                            view.getMeasuredWidth(),
                            view.getMeasuredHeight(),
                            view.getContext().getResources().getDimensionPixelSize(radiusResId));
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Maps theme attribute ids to parsed ARGB colours; null means no custom colours were
     * configured, which the lookup methods treat as use the theme.
     */
    private static HashMap<Integer, Integer> themeConfig;

    /**
     * 初始化自定义的主题颜色
     */
    public static void initThemeConfig(CustomColor customColor) {

        if (customColor == null) {
            return;
        }

        if (themeConfig == null) {
            themeConfig = new HashMap<>();
        } else {
            themeConfig.clear();
        }

        //产品色
        putColor2ThemeConfig(R.attr.bjysc_live_product_color, customColor.productColor);
        //背景色
        putColor2ThemeConfig(R.attr.bjysc_base_window_bg_color, customColor.windowBgColor);
        //品牌色
        customColor.brandContainerColor = customColor.windowBgColor.replace("#", "#E6");
        putColor2ThemeConfig(R.attr.bjysc_brand_container_color, customColor.brandContainerColor);
        //房间背景颜色
        putColor2ThemeConfig(R.attr.bjysc_room_bg_color, customColor.roomBgColor);
        //黑板颜色
        putColor2ThemeConfig(R.attr.bjysc_blackboard_color, customColor.blackboardColor);
        //底部菜单文字颜色
        putColor2ThemeConfig(R.attr.bjysc_bottom_menu_text_color, customColor.bottomMenuTextColor);
        //一级字体
        putColor2ThemeConfig(R.attr.bjysc_base_window_main_text_color, customColor.mainTextColor);
        //二级字体
        putColor2ThemeConfig(R.attr.bjysc_base_window_assistant_text_color, customColor.assistantTextColor);
        //弹窗负按钮背景颜色
        putColor2ThemeConfig(R.attr.bjysc_dialog_negative_bg_color, customColor.negativeBgColor);
        //弹窗负按钮文字颜色
        putColor2ThemeConfig(R.attr.bjysc_dialog_negative_text_color, customColor.negativeTextColor);
        //弹窗正按钮文字颜色
        putColor2ThemeConfig(R.attr.bjysc_dialog_positive_text_color, customColor.positiveTextColor);
    }

    /**
     * Skips empty values and strings without '#', leaving that attribute to the theme; a string
     * that has a '#' but is not a valid colour makes Color.parseColor throw
     * IllegalArgumentException out of initThemeConfig.
     */
    private static void putColor2ThemeConfig(@AttrRes int attr, String colorStr) {
        if (TextUtils.isEmpty(colorStr) || !colorStr.contains("#")) {
            return;
        }
        themeConfig.put(attr, Color.parseColor(colorStr));
    }

    /**
     * Resolves the theme's colour first, then lets a configured value for the same attribute take
     * precedence.
     */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        int color = getColorByAttributeId(context, attrId);
        if (themeConfig == null) { //未开启运营配置
            return color;
        }
        Integer temp = themeConfig.get(attrId);
        if (temp != null) {
            return temp;
        } else {
            return color;
        }
    }

    public static HashMap<Integer, Integer> getThemeConfig() {
        return themeConfig;
    }

    /**
     * With resolveRefs true, an attribute that points at a colour resource is followed through to
     * its value, which TypedValue holds in data.
     */
    private static int getColorByAttributeId(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeId, typedValue, true);//是否解析资源身份，
        return typedValue.data;
    }

    /**
     * @param color       状态为 enable 或者 checked 时的 color 值
     * @param disableColor 其他状态的 color 值
     * @param type        resource 状态
     */
    public static ColorStateList getColorStateList(int color, int disableColor, ResStateType type) {
        // A negative state id matches views lacking that state, and ColorStateList picks the first
        // matching row; e.g. with enable, an enabled view gets color and a disabled one gets
        // disableColor.
        int[][] states = {
                {type.getValue()},
                {-type.getValue()}
        };
        int[] colors = {color, disableColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Each option carries the framework state attribute that getColorStateList puts into its state
     * rows.
     */
    public enum ResStateType {
        enable(android.R.attr.state_enabled),
        checked(android.R.attr.state_checked),
        selected(android.R.attr.state_selected);

        int state;

        ResStateType(int state) {
            this.state = state;
        }

        int getValue() {
            return state;
        }
    }

    @ColorInt
    public static int getColorFromThemConfigByColorId(Context context, @ColorRes int colorResId) {
        // Without configuration the resource colour is returned directly, bypassing the fallback
        // below.
        if (themeConfig == null) {
            return ContextCompat.getColor(context, colorResId);
        }
        // Resolves each configured attribute in the current theme to the resource it references;
        // if that is the requested colour resource, the configured colour wins.
        for (Map.Entry<Integer, Integer> item : themeConfig.entrySet()) {
            int key = item.getKey() == null ? 0 : item.getKey();
            int value = item.getValue() == null ? 0 : item.getValue();
            if (colorResId == getResIdByAttributeId(context, key)) {
                return value;
            }
        }

        // Used only when colorResId is not a colour resource and the lookup throws; the failure is
        // logged.
        int defaultColor = Color.RED;
        try {
            defaultColor = ContextCompat.getColor(context, colorResId);
        } catch (Exception e) {
            LPLogger.e("(" + colorResId + ") 不是 color res id");
            e.printStackTrace();
        }
        return defaultColor;
    }

    /**
     * Same resolution as getColorByAttributeId, but returns the referenced resource id instead of
     * the value.
     */
    private static int getResIdByAttributeId(Context context, int attributeId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attributeId, typedValue, true);//是否解析资源身份，
        return typedValue.resourceId;
    }
}
