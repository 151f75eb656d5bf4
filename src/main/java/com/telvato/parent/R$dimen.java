/*
 * Assigns each dimension resource an int id under type byte 0x08, running without gaps from
 * 0x7f080000 to 0x7f080036 for all 55 fields. The number is a key, not a size. Any measurement or
 * pixel count comes from resolving the id against the current configuration, never from this
 * class.
 */
package com.telvato.parent;

public final class R$dimen {
    /**
     * activity_chat_header is 0x7f08001c. Dropping the 0x7f08 prefix leaves entry 0x1c, which is
     * 28.
     */
    public static final int activity_chat_header = 0x7f08001c;
    public static final int activity_horizontal_margin = 0x7f08000b;
    public static final int activity_splash_guid_margin_bottom = 0x7f08001b;
    public static final int activity_vertical_margin = 0x7f08000c;
    public static final int bottom_bar_height = 0x7f080022;
    public static final int bottom_bar_layout_margin = 0x7f080023;
    /**
     * The three call_button_padding ids sit at entries 7, 8 and 9, with vertical at 7 ahead of
     * left and right. Id order therefore does not follow the alphabetical order of the fields.
     */
    public static final int call_button_padding_left = 0x7f080008;
    public static final int call_button_padding_right = 0x7f080009;
    public static final int call_button_padding_vertical = 0x7f080007;
    public static final int chat_message_bg_height = 0x7f080016;
    public static final int chat_message_dialog_margin_left = 0x7f080015;
    public static final int chat_message_img_head_size = 0x7f080013;
    public static final int chat_message_music_height = 0x7f080018;
    public static final int chat_msg_icon_margin_left = 0x7f080017;
    public static final int chat_msg_margin_top_show_name = 0x7f08001a;
    /**
     * The chat text padding ids run top 0x24, bottom 0x25, left 0x26 and right 0x27. Reading them
     * as consecutive numbers gives that order, not the order of the names.
     */
    public static final int chat_text_msg_padding_bottom = 0x7f080025;
    public static final int chat_text_msg_padding_left = 0x7f080026;
    public static final int chat_text_msg_padding_right = 0x7f080027;
    public static final int chat_text_msg_padding_top = 0x7f080024;
    public static final int context_height = 0x7f080021;
    public static final int context_margin = 0x7f08001f;
    public static final int context_text_size = 0x7f080020;
    /**
     * Entries 0x2a through 0x36 hold the thirteen default_circle, default_line and default_title
     * indicator sizes: two circle, three line and eight title ids. Each remains only an id until
     * it is resolved.
     */
    public static final int default_circle_indicator_radius = 0x7f08002a;
    public static final int default_circle_indicator_stroke_width = 0x7f08002b;
    public static final int default_line_indicator_gap_width = 0x7f08002d;
    public static final int default_line_indicator_line_width = 0x7f08002c;
    public static final int default_line_indicator_stroke_width = 0x7f08002e;
    public static final int default_title_indicator_clip_padding = 0x7f08002f;
    public static final int default_title_indicator_footer_indicator_height = 0x7f080031;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f080032;
    public static final int default_title_indicator_footer_line_height = 0x7f080030;
    public static final int default_title_indicator_footer_padding = 0x7f080033;
    public static final int default_title_indicator_text_size = 0x7f080034;
    public static final int default_title_indicator_title_padding = 0x7f080035;
    public static final int default_title_indicator_top_padding = 0x7f080036;
    public static final int field_margin_right = 0x7f080006;
    public static final int field_textsize = 0x7f080005;
    public static final int fragment_wifi_failed_height = 0x7f080029;
    public static final int fragment_wifi_failed_width = 0x7f080028;
    public static final int height_row_weixin = 0x7f080003;
    public static final int height_top_bar = 0x7f080001;
    public static final int image_thumbnail_size = 0x7f08000d;
    public static final int image_thumbnail_spacing = 0x7f08000e;
    public static final int img_head_boder_width = 0x7f08000f;
    public static final int layout_nav_max_width = 0x7f080019;
    public static final int main_chat_btn_margin_top = 0x7f08001e;
    public static final int margin_chat_activity = 0x7f080014;
    public static final int padding_search_bar = 0x7f080002;
    public static final int plus_icon_parent_size = 0x7f080012;
    public static final int plus_icon_size = 0x7f080011;
    public static final int plus_text_size = 0x7f080010;
    public static final int record_position_text_size = 0x7f08001d;
    public static final int sidebar_text_size = 0x7f08000a;
    public static final int size_avatar = 0x7f080004;
    /**
     * speech_dialog_height is entry 0, the lowest dimension id at 0x7f080000, even though it
     * appears last in name order.
     */
    public static final int speech_dialog_height = 0x7f080000;
}
