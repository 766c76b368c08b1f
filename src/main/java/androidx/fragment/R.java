package androidx.fragment;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 0x7f010020;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 0x7f020003;
        public static int fragment_close_exit = 0x7f020004;
        public static int fragment_fade_enter = 0x7f020005;
        public static int fragment_fade_exit = 0x7f020006;
        public static int fragment_open_enter = 0x7f020007;
        public static int fragment_open_exit = 0x7f020008;

        private animator() {
            // intentionally empty
        }
    }

    public static final class attr {
        public static int alpha = 0x7f03002e;
        public static int font = 0x7f0301fb;
        public static int fontProviderAuthority = 0x7f0301fd;
        public static int fontProviderCerts = 0x7f0301fe;
        public static int fontProviderFetchStrategy = 0x7f0301ff;
        public static int fontProviderFetchTimeout = 0x7f030200;
        public static int fontProviderPackage = 0x7f030201;
        public static int fontProviderQuery = 0x7f030202;
        public static int fontStyle = 0x7f030204;
        public static int fontVariationSettings = 0x7f030205;
        public static int fontWeight = 0x7f030206;
        public static int ttcIndex = 0x7f0304b7;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 0x7f050325;
        public static int notification_icon_bg_color = 0x7f050326;
        public static int ripple_material_light = 0x7f05033c;
        public static int secondary_text_default_material_light = 0x7f05033f;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f06005c;
        public static int compat_button_inset_vertical_material = 0x7f06005d;
        public static int compat_button_padding_horizontal_material = 0x7f06005e;
        public static int compat_button_padding_vertical_material = 0x7f06005f;
        public static int compat_control_corner_material = 0x7f060060;
        public static int compat_notification_large_icon_max_height = 0x7f060061;
        public static int compat_notification_large_icon_max_width = 0x7f060062;
        public static int notification_action_icon_size = 0x7f060317;
        public static int notification_action_text_size = 0x7f060318;
        public static int notification_big_circle_margin = 0x7f060319;
        public static int notification_content_margin_start = 0x7f06031a;
        public static int notification_large_icon_height = 0x7f06031b;
        public static int notification_large_icon_width = 0x7f06031c;
        public static int notification_main_column_padding_top = 0x7f06031d;
        public static int notification_media_narrow_margin = 0x7f06031e;
        public static int notification_right_icon_size = 0x7f06031f;
        public static int notification_right_side_padding_top = 0x7f060320;
        public static int notification_small_icon_background_padding = 0x7f060321;
        public static int notification_small_icon_size_as_large = 0x7f060322;
        public static int notification_subtext_size = 0x7f060323;
        public static int notification_top_pad = 0x7f060324;
        public static int notification_top_pad_large_text = 0x7f060325;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f070149;
        public static int notification_bg = 0x7f07014a;
        public static int notification_bg_low = 0x7f07014b;
        public static int notification_bg_low_normal = 0x7f07014c;
        public static int notification_bg_low_pressed = 0x7f07014d;
        public static int notification_bg_normal = 0x7f07014e;
        public static int notification_bg_normal_pressed = 0x7f07014f;
        public static int notification_icon_background = 0x7f070150;
        public static int notification_template_icon_bg = 0x7f070151;
        public static int notification_template_icon_low_bg = 0x7f070152;
        public static int notification_tile_bg = 0x7f070153;
        public static int notify_panel_notification_icon_bg = 0x7f070154;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 0x7f08000f;
        public static int accessibility_custom_action_0 = 0x7f080010;
        public static int accessibility_custom_action_1 = 0x7f080011;
        public static int accessibility_custom_action_10 = 0x7f080012;
        public static int accessibility_custom_action_11 = 0x7f080013;
        public static int accessibility_custom_action_12 = 0x7f080014;
        public static int accessibility_custom_action_13 = 0x7f080015;
        public static int accessibility_custom_action_14 = 0x7f080016;
        public static int accessibility_custom_action_15 = 0x7f080017;
        public static int accessibility_custom_action_16 = 0x7f080018;
        public static int accessibility_custom_action_17 = 0x7f080019;
        public static int accessibility_custom_action_18 = 0x7f08001a;
        public static int accessibility_custom_action_19 = 0x7f08001b;
        public static int accessibility_custom_action_2 = 0x7f08001c;
        public static int accessibility_custom_action_20 = 0x7f08001d;
        public static int accessibility_custom_action_21 = 0x7f08001e;
        public static int accessibility_custom_action_22 = 0x7f08001f;
        public static int accessibility_custom_action_23 = 0x7f080020;
        public static int accessibility_custom_action_24 = 0x7f080021;
        public static int accessibility_custom_action_25 = 0x7f080022;
        public static int accessibility_custom_action_26 = 0x7f080023;
        public static int accessibility_custom_action_27 = 0x7f080024;
        public static int accessibility_custom_action_28 = 0x7f080025;
        public static int accessibility_custom_action_29 = 0x7f080026;
        public static int accessibility_custom_action_3 = 0x7f080027;
        public static int accessibility_custom_action_30 = 0x7f080028;
        public static int accessibility_custom_action_31 = 0x7f080029;
        public static int accessibility_custom_action_4 = 0x7f08002a;
        public static int accessibility_custom_action_5 = 0x7f08002b;
        public static int accessibility_custom_action_6 = 0x7f08002c;
        public static int accessibility_custom_action_7 = 0x7f08002d;
        public static int accessibility_custom_action_8 = 0x7f08002e;
        public static int accessibility_custom_action_9 = 0x7f08002f;
        public static int action_container = 0x7f08003a;
        public static int action_divider = 0x7f08003d;
        public static int action_image = 0x7f080040;
        public static int action_text = 0x7f080048;
        public static int actions = 0x7f080049;
        public static int async = 0x7f080059;
        public static int blocking = 0x7f080063;
        public static int chronometer = 0x7f0800e4;
        public static int dialog_button = 0x7f080109;
        public static int forever = 0x7f08017f;
        public static int fragment_container_view_tag = 0x7f080181;
        public static int icon = 0x7f080194;
        public static int icon_group = 0x7f080195;
        public static int info = 0x7f08019e;
        public static int italic = 0x7f0801a1;
        public static int line1 = 0x7f0801c0;
        public static int line3 = 0x7f0801c1;
        public static int normal = 0x7f08021b;
        public static int notification_background = 0x7f08021d;
        public static int notification_main_column = 0x7f08021e;
        public static int notification_main_column_container = 0x7f08021f;
        public static int right_icon = 0x7f08027e;
        public static int right_side = 0x7f08027f;
        public static int special_effects_controller_view_tag = 0x7f0802d1;
        public static int tag_accessibility_actions = 0x7f080301;
        public static int tag_accessibility_clickable_spans = 0x7f080302;
        public static int tag_accessibility_heading = 0x7f080303;
        public static int tag_accessibility_pane_title = 0x7f080304;
        public static int tag_screen_reader_focusable = 0x7f080308;
        public static int tag_transition_group = 0x7f08030a;
        public static int tag_unhandled_key_event_manager = 0x7f08030b;
        public static int tag_unhandled_key_listeners = 0x7f08030c;
        public static int text = 0x7f08030e;
        public static int text2 = 0x7f08030f;
        public static int time = 0x7f08031f;
        public static int title = 0x7f080320;
        public static int view_tree_lifecycle_owner = 0x7f0803f3;
        public static int view_tree_saved_state_registry_owner = 0x7f0803f5;
        public static int view_tree_view_model_store_owner = 0x7f0803f6;
        public static int visible_removing_fragment_view_tag = 0x7f0803f8;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f090043;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 0x7f0b0034;
        public static int notification_action = 0x7f0b0098;
        public static int notification_action_tombstone = 0x7f0b0099;
        public static int notification_template_custom_big = 0x7f0b009a;
        public static int notification_template_icon_group = 0x7f0b009b;
        public static int notification_template_part_chronometer = 0x7f0b009c;
        public static int notification_template_part_time = 0x7f0b009d;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 0x7f1000af;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f1101f2;
        public static int TextAppearance_Compat_Notification_Info = 0x7f1101f3;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1101f4;
        public static int TextAppearance_Compat_Notification_Time = 0x7f1101f5;
        public static int TextAppearance_Compat_Notification_Title = 0x7f1101f6;
        public static int Widget_Compat_NotificationActionContainer = 0x7f110383;
        public static int Widget_Compat_NotificationActionText = 0x7f110384;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ColorStateListItem = {0x010101a5, 0x0101031f, 0x01010647, 0x7f03002e, 0x7f030263};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {0x7f0301fd, 0x7f0301fe, 0x7f0301ff, 0x7f030200, 0x7f030201, 0x7f030202, 0x7f030203};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0301fb, 0x7f030204, 0x7f030205, 0x7f030206, 0x7f0304b7};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] Fragment = {0x01010003, 0x010100d0, 0x010100d1};
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int[] FragmentContainerView = {0x01010003, 0x010100d1};
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int[] GradientColor = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {0x010101a5, 0x01010514};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;

        private styleable() {
        }
    }
}
