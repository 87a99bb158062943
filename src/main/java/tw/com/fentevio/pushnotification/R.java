package tw.com.fentevio.pushnotification;

public final class R {
    public static final class attr {
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int font = 2130837641;
        public static final int fontProviderAuthority = 2130837643;
        public static final int fontProviderCerts = 2130837644;
        public static final int fontProviderFetchStrategy = 2130837645;
        public static final int fontProviderFetchTimeout = 2130837646;
        public static final int fontProviderPackage = 2130837647;
        public static final int fontProviderQuery = 2130837648;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int fontStyle = 2130837649;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme
         * attribute in the form
         * "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int fontWeight = 2130837650;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2130968670;
        public static final int notification_icon_bg_color = 2130968671;
        public static final int notification_material_background_media_default_color = 2130968672;
        public static final int primary_text_default_material_dark = 2130968677;
        public static final int ripple_material_light = 2130968682;
        public static final int secondary_text_default_material_dark = 2130968683;
        public static final int secondary_text_default_material_light = 2130968684;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034205;
        public static final int compat_button_inset_vertical_material = 2131034206;
        public static final int compat_button_padding_horizontal_material = 2131034207;
        public static final int compat_button_padding_vertical_material = 2131034208;
        public static final int compat_control_corner_material = 2131034209;
        public static final int notification_action_icon_size = 2131034219;
        public static final int notification_action_text_size = 2131034220;
        public static final int notification_big_circle_margin = 2131034221;
        public static final int notification_content_margin_start = 2131034222;
        public static final int notification_large_icon_height = 2131034223;
        public static final int notification_large_icon_width = 2131034224;
        public static final int notification_main_column_padding_top = 2131034225;
        public static final int notification_media_narrow_margin = 2131034226;
        public static final int notification_right_icon_size = 2131034227;
        public static final int notification_right_side_padding_top = 2131034228;
        public static final int notification_small_icon_background_padding = 2131034229;
        public static final int notification_small_icon_size_as_large = 2131034230;
        public static final int notification_subtext_size = 2131034231;
        public static final int notification_top_pad = 2131034232;
        public static final int notification_top_pad_large_text = 2131034233;
    }
    public static final class drawable {
        public static final int notification_action_background = 2131099779;
        public static final int notification_bg = 2131099780;
        public static final int notification_bg_low = 2131099781;
        public static final int notification_bg_low_normal = 2131099782;
        public static final int notification_bg_low_pressed = 2131099783;
        public static final int notification_bg_normal = 2131099784;
        public static final int notification_bg_normal_pressed = 2131099785;
        public static final int notification_icon_background = 2131099786;
        public static final int notification_template_icon_bg = 2131099787;
        public static final int notification_template_icon_low_bg = 2131099788;
        public static final int notification_tile_bg = 2131099789;
        public static final int notify_panel_notification_icon_bg = 2131099790;
    }
    public static final class id {
        public static final int action0 = 2131165190;
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165215;
        public static final int blocking = 2131165219;
        public static final int cancel_action = 2131165224;
        public static final int chronometer = 2131165228;
        public static final int end_padder = 2131165251;
        public static final int forever = 2131165254;
        public static final int icon = 2131165257;
        public static final int icon_group = 2131165258;
        public static final int info = 2131165262;
        public static final int italic = 2131165264;
        public static final int line1 = 2131165268;
        public static final int line3 = 2131165269;
        public static final int media_actions = 2131165272;
        public static final int normal = 2131165279;
        public static final int notification_background = 2131165280;
        public static final int notification_main_column = 2131165281;
        public static final int notification_main_column_container = 2131165282;
        public static final int right_icon = 2131165291;
        public static final int right_side = 2131165292;
        public static final int status_bar_latest_event_content = 2131165319;
        public static final int text = 2131165324;
        public static final int text2 = 2131165325;
        public static final int time = 2131165328;
        public static final int title = 2131165329;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230725;
    }
    public static final class layout {
        public static final int notification_action = 2131296287;
        public static final int notification_action_tombstone = 2131296288;
        public static final int notification_media_action = 2131296289;
        public static final int notification_media_cancel_action = 2131296290;
        public static final int notification_template_big_media = 2131296291;
        public static final int notification_template_big_media_custom = 2131296292;
        public static final int notification_template_big_media_narrow = 2131296293;
        public static final int notification_template_big_media_narrow_custom = 2131296294;
        public static final int notification_template_custom_big = 2131296295;
        public static final int notification_template_icon_group = 2131296296;
        public static final int notification_template_lines_media = 2131296297;
        public static final int notification_template_media = 2131296298;
        public static final int notification_template_media_custom = 2131296299;
        public static final int notification_template_part_chronometer = 2131296300;
        public static final int notification_template_part_time = 2131296301;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131427409;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493111;
        public static final int TextAppearance_Compat_Notification_Info = 2131493112;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493113;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493114;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493115;
        public static final int TextAppearance_Compat_Notification_Media = 2131493116;
        public static final int TextAppearance_Compat_Notification_Time = 2131493117;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493118;
        public static final int TextAppearance_Compat_Notification_Title = 2131493119;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493120;
        public static final int Widget_Compat_NotificationActionContainer = 2131493227;
        public static final int Widget_Compat_NotificationActionText = 2131493228;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a FontFamily.
         * <p>Includes the following attributes:</p>.
         *
         * <table><colgroup align="left" /><colgroup align="left" /><tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderAuthority tw.com.fentevio.pushnotification:fontProviderAuthority}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderCerts tw.com.fentevio.pushnotification:fontProviderCerts}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy tw.com.fentevio.pushnotification:fontProviderFetchStrategy}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout tw.com.fentevio.pushnotification:fontProviderFetchTimeout}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderPackage tw.com.fentevio.pushnotification:fontProviderPackage}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderQuery tw.com.fentevio.pushnotification:fontProviderQuery}</code></td><td></td></tr>
         * </table>
         * @see #FontFamily_fontProviderAuthority
         * @see #FontFamily_fontProviderCerts
         * @see #FontFamily_fontProviderFetchStrategy
         * @see #FontFamily_fontProviderFetchTimeout
         * @see #FontFamily_fontProviderPackage
         * @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = { 0x7f02008b, 0x7f02008c, 0x7f02008d, 0x7f02008e, 0x7f02008f, 0x7f020090 };
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         * @attr name tw.com.fentevio.pushnotification:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Attributes that can be used with a FontFamilyFont.
         * <p>Includes the following attributes:</p>.
         *
         * <table><colgroup align="left" /><colgroup align="left" /><tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_font tw.com.fentevio.pushnotification:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle tw.com.fentevio.pushnotification:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight tw.com.fentevio.pushnotification:fontWeight}</code></td><td></td></tr>
         * </table>
         * @see #FontFamilyFont_android_font
         * @see #FontFamilyFont_android_fontStyle
         * @see #FontFamilyFont_android_fontWeight
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f020089, 0x7f020091, 0x7f020092 };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name tw.com.fentevio.pushnotification:font
         */
        public static final int FontFamilyFont_font = 3;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name tw.com.fentevio.pushnotification:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 4;
        /**
         * <p>This symbol is the offset where the {@link tw.com.fentevio.pushnotification.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name tw.com.fentevio.pushnotification:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
