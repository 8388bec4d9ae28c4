package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
                2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968837, 2130968845, 2130968846,
                2130968847, 2130969308
        };

        private styleable() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755327;
        public static final int TextAppearance_Compat_Notification_Info = 2131755328;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755330;
        public static final int TextAppearance_Compat_Notification_Time = 2131755333;
        public static final int TextAppearance_Compat_Notification_Title = 2131755335;
        public static final int Widget_Compat_NotificationActionContainer = 2131755509;
        public static final int Widget_Compat_NotificationActionText = 2131755510;

        private style() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689869;

        private string() {}
    }

    public static final class layout {
        public static final int notification_action = 2131493061;
        public static final int notification_action_tombstone = 2131493062;
        public static final int notification_template_custom_big = 2131493069;
        public static final int notification_template_icon_group = 2131493070;
        public static final int notification_template_part_chronometer = 2131493074;
        public static final int notification_template_part_time = 2131493075;

        private layout() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361811;

        private integer() {}
    }

    public static final class id {
        public static final int action_container = 2131296277;
        public static final int action_divider = 2131296279;
        public static final int action_image = 2131296280;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int async = 2131296345;
        public static final int blocking = 2131296396;
        public static final int chronometer = 2131296423;
        public static final int dataBinding = 2131296467;
        public static final int forever = 2131296520;
        public static final int icon = 2131296558;
        public static final int icon_group = 2131296559;
        public static final int info = 2131296569;
        public static final int italic = 2131296571;
        public static final int line1 = 2131296651;
        public static final int line3 = 2131296652;
        public static final int normal = 2131296729;
        public static final int notification_background = 2131296730;
        public static final int notification_main_column = 2131296731;
        public static final int notification_main_column_container = 2131296732;
        public static final int right_icon = 2131296786;
        public static final int right_side = 2131296787;
        public static final int text = 2131296895;
        public static final int text2 = 2131296896;
        public static final int time = 2131296908;
        public static final int title = 2131296909;

        private id() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231190;
        public static final int notification_bg = 2131231191;
        public static final int notification_bg_low = 2131231192;
        public static final int notification_bg_low_normal = 2131231193;
        public static final int notification_bg_low_pressed = 2131231194;
        public static final int notification_bg_normal = 2131231195;
        public static final int notification_bg_normal_pressed = 2131231196;
        public static final int notification_icon_background = 2131231197;
        public static final int notification_template_icon_bg = 2131231198;
        public static final int notification_template_icon_low_bg = 2131231199;
        public static final int notification_tile_bg = 2131231200;
        public static final int notify_panel_notification_icon_bg = 2131231201;

        private drawable() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165409;
        public static final int compat_button_inset_vertical_material = 2131165410;
        public static final int compat_button_padding_horizontal_material = 2131165411;
        public static final int compat_button_padding_vertical_material = 2131165412;
        public static final int compat_control_corner_material = 2131165413;
        public static final int notification_action_icon_size = 2131165579;
        public static final int notification_action_text_size = 2131165580;
        public static final int notification_big_circle_margin = 2131165581;
        public static final int notification_content_margin_start = 2131165582;
        public static final int notification_large_icon_height = 2131165583;
        public static final int notification_large_icon_width = 2131165584;
        public static final int notification_main_column_padding_top = 2131165585;
        public static final int notification_media_narrow_margin = 2131165586;
        public static final int notification_right_icon_size = 2131165587;
        public static final int notification_right_side_padding_top = 2131165588;
        public static final int notification_small_icon_background_padding = 2131165589;
        public static final int notification_small_icon_size_as_large = 2131165590;
        public static final int notification_subtext_size = 2131165591;
        public static final int notification_top_pad = 2131165592;
        public static final int notification_top_pad_large_text = 2131165593;

        private dimen() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099886;
        public static final int notification_icon_bg_color = 2131099887;
        public static final int ripple_material_light = 2131099899;
        public static final int secondary_text_default_material_light = 2131099901;

        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class attr {
        public static final int font = 2130968837;
        public static final int fontProviderAuthority = 2130968839;
        public static final int fontProviderCerts = 2130968840;
        public static final int fontProviderFetchStrategy = 2130968841;
        public static final int fontProviderFetchTimeout = 2130968842;
        public static final int fontProviderPackage = 2130968843;
        public static final int fontProviderQuery = 2130968844;
        public static final int fontStyle = 2130968845;
        public static final int fontWeight = 2130968847;

        private attr() {}
    }
}
