/*
 * Gives every color resource a fixed int id under type byte 0x07, so 0x7f070000 to 0x7f070039
 * covers all 58 fields without a gap. Fields sit in name order but their ids do not, so neither
 * order can be used to find the other. Each value is only an identifier and not an ARGB color; the
 * actual color is obtained by resolving the id through Android's resource lookup.
 */
package com.telvato.parent;

public final class R$color {
    /**
     * black_deep holds 0x7f070026, which is entry 38. The id says nothing about the shade itself,
     * only where to find it.
     */
    public static final int black_deep = 0x7f070026;
    public static final int blue = 0x7f070029;
    public static final int bottom_bar_normal_bg = 0x7f070014;
    public static final int bottom_text_color_normal = 0x7f070015;
    public static final int btn_blue_normal = 0x7f07001e;
    public static final int btn_blue_pressed = 0x7f07001f;
    public static final int btn_gray_normal = 0x7f07001a;
    public static final int btn_gray_pressed = 0x7f07001c;
    public static final int btn_gray_pressed_status = 0x7f07001b;
    /**
     * Every field is a static final int with a constant initializer, so javac copies the number
     * into each class that reads it. If an id here changes, those classes keep the old number
     * until they are recompiled.
     */
    public static final int btn_green_noraml = 0x7f070018;
    public static final int btn_green_pressed = 0x7f070019;
    public static final int btn_login_normal = 0x7f070006;
    public static final int btn_login_pressed = 0x7f070007;
    public static final int btn_logout_normal = 0x7f070008;
    public static final int btn_logout_pressed = 0x7f070009;
    public static final int btn_pressed_green_solid = 0x7f070010;
    public static final int btn_register_normal = 0x7f07000a;
    public static final int btn_register_pressed = 0x7f07000b;
    public static final int btn_shape_stroke = 0x7f070027;
    public static final int btn_white_normal = 0x7f070016;
    public static final int btn_white_pressed = 0x7f070017;
    public static final int commom_strok = 0x7f070004;
    public static final int common_bg = 0x7f07000f;
    public static final int common_bottom_bar_normal_bg = 0x7f07000c;
    public static final int common_bottom_bar_selected_bg = 0x7f07000d;
    public static final int common_botton_bar_blue = 0x7f07000e;
    public static final int common_top_bar_blue = 0x7f070005;
    public static final int context_gray_pressed = 0x7f07001d;
    /**
     * The nine default_* indicator colors take the consecutive entries 0x2e through 0x36. They run
     * from default_circle_indicator_fill_color at 46 to default_underline_indicator_selected_color
     * at 54.
     */
    public static final int default_circle_indicator_fill_color = 0x7f07002e;
    public static final int default_circle_indicator_page_color = 0x7f07002f;
    public static final int default_circle_indicator_stroke_color = 0x7f070030;
    public static final int default_line_indicator_selected_color = 0x7f070031;
    public static final int default_line_indicator_unselected_color = 0x7f070032;
    public static final int default_title_indicator_footer_color = 0x7f070033;
    public static final int default_title_indicator_selected_color = 0x7f070034;
    public static final int default_title_indicator_text_color = 0x7f070035;
    public static final int default_underline_indicator_selected_color = 0x7f070036;
    public static final int diver_color = 0x7f07002d;
    public static final int divider_list = 0x7f070011;
    public static final int error_item_color = 0x7f070013;
    public static final int gray_normal = 0x7f070022;
    public static final int gray_pressed = 0x7f070021;
    public static final int grid_state_focused = 0x7f070024;
    public static final int grid_state_pressed = 0x7f070023;
    public static final int img_head_boder_color = 0x7f070001;
    public static final int line_color = 0x7f070002;
    /**
     * The three highest entries are main_botton_text_color at 0x37, selector_home_chat_head at
     * 0x38 and wifi_ap_text_color at 0x39, the last of the 58. Since all of these are plain ints,
     * passing one where a different resource type is expected still compiles.
     */
    public static final int main_botton_text_color = 0x7f070037;
    public static final int orange = 0x7f070020;
    public static final int plus_text_color = 0x7f070000;
    public static final int progress_bar_green = 0x7f070028;
    public static final int selector_home_chat_head = 0x7f070038;
    public static final int text_color = 0x7f070003;
    public static final int title_bg = 0x7f07002c;
    public static final int top_bar_normal_bg = 0x7f070012;
    public static final int tv_record_color_ = 0x7f07002b;
    public static final int tv_record_color_selected = 0x7f07002a;
    public static final int voip_interface_text_color = 0x7f070025;
    public static final int wifi_ap_text_color = 0x7f070039;
}
