/*
 * Lists an int id for every layout resource so that each layout can be inflated by number. All 177
 * fields share the prefix 0x7f03 and take entries 0x00 through 0xb0 without a gap. Unlike colors
 * and dimensions, the entry numbers here rise in the same order as the alphabetized names. Because
 * each field is a compile-time constant, any class that reads one holds its own copy of the
 * number.
 */
package com.telvato.parent;

public final class R$layout {
    /**
     * a_null_view takes entry 0 at 0x7f030000, the lowest layout id, because its name sorts first.
     */
    public static final int a_null_view = 0x7f030000;
    public static final int activity_a_test = 0x7f030001;
    public static final int activity_about_more = 0x7f030002;
    public static final int activity_about_us = 0x7f030003;
    public static final int activity_add_contact = 0x7f030004;
    public static final int activity_area_city_select = 0x7f030005;
    public static final int activity_area_select = 0x7f030006;
    public static final int activity_assistant = 0x7f030007;
    public static final int activity_baby_clock_webview = 0x7f030008;
    public static final int activity_baby_fm = 0x7f030009;
    public static final int activity_baby_siri = 0x7f03000a;
    public static final int activity_baidumap = 0x7f03000b;
    public static final int activity_black_list = 0x7f03000c;
    public static final int activity_building = 0x7f03000d;
    public static final int activity_change_group_owner = 0x7f03000e;
    /**
     * activity_chat is 0x7f03000f, entry 15. activity_chat_copy follows directly at 16 with its
     * own id, so the two are never interchangeable by number.
     */
    public static final int activity_chat = 0x7f03000f;
    public static final int activity_chat_copy = 0x7f030010;
    public static final int activity_chat_top_progress = 0x7f030011;
    public static final int activity_choosevideoactivity = 0x7f030012;
    public static final int activity_clip_image = 0x7f030013;
    public static final int activity_collect = 0x7f030014;
    public static final int activity_corgova = 0x7f030015;
    public static final int activity_device_manager = 0x7f030016;
    public static final int activity_device_updateing = 0x7f030017;
    public static final int activity_diagnose = 0x7f030018;
    public static final int activity_edit = 0x7f030019;
    public static final int activity_family = 0x7f03001a;
    /**
     * activity_family and its footer, header_one, header_two and recycle forms take entries 0x1a
     * to 0x1e, which is 26 to 30, in the order their names sort.
     */
    public static final int activity_family_footer = 0x7f03001b;
    public static final int activity_family_header_one = 0x7f03001c;
    public static final int activity_family_header_two = 0x7f03001d;
    public static final int activity_family_recycle = 0x7f03001e;
    public static final int activity_find_more = 0x7f03001f;
    public static final int activity_group_blacklist = 0x7f030020;
    public static final int activity_group_details = 0x7f030021;
    public static final int activity_group_pick_contacts = 0x7f030022;
    public static final int activity_group_simle_details = 0x7f030023;
    public static final int activity_login = 0x7f030024;
    public static final int activity_login_home = 0x7f030025;
    /**
     * activity_main resolves to entry 0x26, that is 2×16+6 = 38, counting from a_null_view at 0.
     */
    public static final int activity_main = 0x7f030026;
    public static final int activity_me = 0x7f030027;
    public static final int activity_mycollection = 0x7f030028;
    public static final int activity_mycollection_details = 0x7f030029;
    public static final int activity_new_friends_msg = 0x7f03002a;
    public static final int activity_new_group = 0x7f03002b;
    public static final int activity_new_msg_setting = 0x7f03002c;
    public static final int activity_pick_contact_no_checkbox = 0x7f03002d;
    public static final int activity_public_groups = 0x7f03002e;
    public static final int activity_register = 0x7f03002f;
    public static final int activity_search = 0x7f030030;
    public static final int activity_search_more = 0x7f030031;
    public static final int activity_setting_user_info = 0x7f030032;
    public static final int activity_share = 0x7f030033;
    public static final int activity_show_big_image = 0x7f030034;
    public static final int activity_show_file = 0x7f030035;
    public static final int activity_smart_education = 0x7f030036;
    public static final int activity_song_detais = 0x7f030037;
    public static final int activity_speech_search = 0x7f030038;
    public static final int activity_splash = 0x7f030039;
    public static final int activity_splash_guide_04 = 0x7f03003a;
    public static final int activity_toy_play_history = 0x7f03003b;
    public static final int activity_toy_setting = 0x7f03003c;
    public static final int activity_toy_status = 0x7f03003d;
    public static final int activity_toylist_select = 0x7f03003e;
    public static final int activity_translation = 0x7f03003f;
    public static final int activity_user_info = 0x7f030040;
    public static final int activity_user_info_test = 0x7f030041;
    public static final int activity_useragreement = 0x7f030042;
    public static final int activity_video_call = 0x7f030043;
    public static final int activity_voice_call = 0x7f030044;
    public static final int activity_voice_search = 0x7f030045;
    public static final int activity_web_view = 0x7f030046;
    /**
     * The four alert_dialog ids run from 0x47 to 0x4a, entries 71 to 74. The plain alert_dialog
     * comes first because the shorter name sorts ahead of its suffixed forms.
     */
    public static final int alert_dialog = 0x7f030047;
    public static final int alert_dialog_checkupdate = 0x7f030048;
    public static final int alert_dialog_configration = 0x7f030049;
    public static final int alert_dialog_warm = 0x7f03004a;
    public static final int chat_neterror_item = 0x7f03004b;
    public static final int choose_griditem = 0x7f03004c;
    public static final int commom_back_btn = 0x7f03004d;
    /**
     * Six context_menu_for_* ids take the consecutive entries 0x4e to 0x53, which is 78 to 83.
     * There is one each for image, location, music, text, video and voice.
     */
    public static final int context_menu_for_image = 0x7f03004e;
    public static final int context_menu_for_location = 0x7f03004f;
    public static final int context_menu_for_music = 0x7f030050;
    public static final int context_menu_for_text = 0x7f030051;
    public static final int context_menu_for_video = 0x7f030052;
    public static final int context_menu_for_voice = 0x7f030053;
    public static final int dialog = 0x7f030054;
    public static final int dialog_progress_msg_view = 0x7f030055;
    public static final int dialog_toy_playmode = 0x7f030056;
    public static final int dialog_view_1 = 0x7f030057;
    public static final int expression_gridview = 0x7f030058;
    public static final int float_window_small = 0x7f030059;
    public static final int fragment_contact_list = 0x7f03005a;
    public static final int fragment_conversation_history = 0x7f03005b;
    public static final int fragment_conversation_settings = 0x7f03005c;
    public static final int fragment_emojicon = 0x7f03005d;
    public static final int fragment_groups = 0x7f03005e;
    /**
     * Entries 0x5f to 0x63 cover the five fragment_toy_status_* layouts, and 0x64 to 0x6e cover
     * the eleven fragment_wifi_* layouts. Each prefix forms one block because names that share a
     * prefix sort together.
     */
    public static final int fragment_toy_status_failed = 0x7f03005f;
    public static final int fragment_toy_status_main = 0x7f030060;
    public static final int fragment_toy_status_main_test = 0x7f030061;
    public static final int fragment_toy_status_setting = 0x7f030062;
    public static final int fragment_toy_status_stroage = 0x7f030063;
    public static final int fragment_wifi_ap_configing = 0x7f030064;
    public static final int fragment_wifi_ap_instruction = 0x7f030065;
    public static final int fragment_wifi_failed = 0x7f030066;
    public static final int fragment_wifi_guid = 0x7f030067;
    public static final int fragment_wifi_join_group = 0x7f030068;
    public static final int fragment_wifi_joingroup_failed = 0x7f030069;
    public static final int fragment_wifi_main = 0x7f03006a;
    public static final int fragment_wifi_smartlink_configing = 0x7f03006b;
    public static final int fragment_wifi_smartlink_instruction = 0x7f03006c;
    public static final int fragment_wifi_success = 0x7f03006d;
    public static final int fragment_wifi_timeout = 0x7f03006e;
    /**
     * grid at 0x6f, entry 111, is a separate id from image_grid_fragment at 0x70 and
     * item_grid_view at 0x72. Since every field is a plain int, using the wrong one inflates a
     * different layout without any compile error.
     */
    public static final int grid = 0x7f03006f;
    public static final int image_grid_fragment = 0x7f030070;
    /**
     * item_bottombar_view at 0x71 and layout_bottom_bar at 0x78 are separate entries, 113 and 120,
     * seven apart. Only the id decides which one is inflated.
     */
    public static final int item_bottombar_view = 0x7f030071;
    public static final int item_grid_view = 0x7f030072;
    public static final int item_music_list = 0x7f030073;
    public static final int item_my_collection = 0x7f030074;
    public static final int item_play_history = 0x7f030075;
    public static final int item_toy_select = 0x7f030076;
    public static final int item_wifi_list = 0x7f030077;
    public static final int layout_bottom_bar = 0x7f030078;
    public static final int layout_chat_list_head = 0x7f030079;
    public static final int layout_floatwin_toy_list = 0x7f03007a;
    public static final int layout_history_bottom_bar = 0x7f03007b;
    public static final int layout_navite_bar = 0x7f03007c;
    public static final int layout_record_message = 0x7f03007d;
    public static final int layout_record_qvoice = 0x7f03007e;
    public static final int layout_record_speek = 0x7f03007f;
    public static final int layout_toy_playinfo = 0x7f030080;
    public static final int layout_toyplay_vol_controls = 0x7f030081;
    public static final int layout_wifi_list = 0x7f030082;
    public static final int list_area_textview = 0x7f030083;
    public static final int list_foot_view = 0x7f030084;
    public static final int logout_actionsheet = 0x7f030085;
    public static final int main_botton_tab = 0x7f030086;
    public static final int main_init_view = 0x7f030087;
    public static final int recorder_activity = 0x7f030088;
    public static final int role_dialog = 0x7f030089;
    public static final int row_add_group = 0x7f03008a;
    /**
     * row_chat_history is 0x7f03008b, entry 139. The five row_chat_* ids run from 0x8b to 0x8f.
     */
    public static final int row_chat_history = 0x7f03008b;
    public static final int row_chat_received_text = 0x7f03008c;
    public static final int row_chat_received_voice = 0x7f03008d;
    public static final int row_chat_send_voice = 0x7f03008e;
    public static final int row_chat_sent_text = 0x7f03008f;
    public static final int row_clock_item = 0x7f030090;
    public static final int row_contact = 0x7f030091;
    public static final int row_contact_with_checkbox = 0x7f030092;
    public static final int row_expression = 0x7f030093;
    public static final int row_family = 0x7f030094;
    public static final int row_floatwin_toylist = 0x7f030095;
    public static final int row_group = 0x7f030096;
    public static final int row_invite_msg = 0x7f030097;
    public static final int row_music = 0x7f030098;
    public static final int row_play_dynamic = 0x7f030099;
    /**
     * Received and sent row layouts form two runs: row_received_* from 0x9a to 0xa1 (eight ids)
     * and row_sent_* from 0xa2 to 0xa8 (seven ids). row_received_news at 0x9d is the one received
     * entry with no row_sent_ counterpart.
     */
    public static final int row_received_file = 0x7f03009a;
    public static final int row_received_location = 0x7f03009b;
    public static final int row_received_message = 0x7f03009c;
    public static final int row_received_news = 0x7f03009d;
    public static final int row_received_picture = 0x7f03009e;
    public static final int row_received_video = 0x7f03009f;
    public static final int row_received_voice = 0x7f0300a0;
    public static final int row_received_voice_call = 0x7f0300a1;
    public static final int row_sent_file = 0x7f0300a2;
    public static final int row_sent_location = 0x7f0300a3;
    public static final int row_sent_message = 0x7f0300a4;
    public static final int row_sent_picture = 0x7f0300a5;
    public static final int row_sent_video = 0x7f0300a6;
    public static final int row_sent_voice = 0x7f0300a7;
    public static final int row_sent_voice_call = 0x7f0300a8;
    public static final int row_song_list = 0x7f0300a9;
    public static final int row_system = 0x7f0300aa;
    public static final int search_bar = 0x7f0300ab;
    public static final int search_bar_with_padding = 0x7f0300ac;
    public static final int showvideo_activity = 0x7f0300ad;
    public static final int title = 0x7f0300ae;
    public static final int toast_view = 0x7f0300af;
    /**
     * window is the last layout at 0x7f0300b0, entry 176, so counting entry 0 the class holds 177
     * ids.
     */
    public static final int window = 0x7f0300b0;
}
