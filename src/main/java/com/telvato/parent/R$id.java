/*
 * Declares a fixed table of named int constants that other code reads by name, for example
 * R$id.btn_back, with no methods and no state that changes. Each entry is a public static final
 * int set from an int literal, so it is a compile-time constant that javac copies into every class
 * that refers to it; a changed value reaches those classes only when they are recompiled. The
 * entries are listed by name, not by value, so lines next to each other can hold numbers far
 * apart, while names far apart in the list can hold consecutive numbers.
 */
package com.telvato.parent;

/**
 * The class is final and declares no constructor, so Java gives it a default public no-argument
 * one. An instance would carry nothing, because every member is static, so code reads each value
 * through the class name. Changing a value here alters what every referring class sees only after
 * those classes are compiled again, since the literal is copied into them.
 */
public final class R$id
{
  /**
   * ImageView01 to ImageView03 run against their suffixes: 01 is 2131624304, 02 is 2131624303 and
   * 03 is 2131624302. The suffix says nothing about the order of the values, so code should name
   * each constant and not step from one to the next.
   */
  public static final int ImageView01 = 2131624304;
  public static final int ImageView02 = 2131624303;
  public static final int ImageView03 = 2131624302;
  /**
   * RelativeLayout01 (2131624332) and RelativeLayout02 (2131624539) are 207 apart, with many other
   * constants between them, so consecutive suffixes here do not mean adjacent values.
   */
  public static final int RelativeLayout01 = 2131624332;
  public static final int RelativeLayout02 = 2131624539;
  /**
   * TextView01 to TextView04 count down: 2131623981, 2131623980, 2131623978 and 2131623977. The
   * gap at 2131623979 belongs to girdView_tool, so subtracting one from TextView02 gives
   * girdView_tool and not TextView03.
   */
  public static final int TextView01 = 2131623981;
  public static final int TextView02 = 2131623980;
  public static final int TextView03 = 2131623978;
  public static final int TextView04 = 2131623977;
  /**
   * Each constant is a constant variable in the Java sense, so it can serve as a case label in a
   * switch over an int. javac rejects a switch whose case labels repeat a value, so two names that
   * held the same number could not both label cases in one switch.
   */
  public static final int activity_assistant = 2131623997;
  public static final int activity_chat = 2131624044;
  public static final int activity_mycollection = 2131624166;
  public static final int activity_toy_play_history = 2131624240;
  public static final int activity_toy_setting = 2131624251;
  public static final int add_to_blacklist = 2131624580;
  public static final int alert_message = 2131624289;
  /**
   * avatar at 2131623992 opens a run of consecutive values spread across the alphabet. name is
   * 2131623993, indicator 2131623994, list_area 2131623995, tv_local 2131623996,
   * activity_assistant 2131623997, root_layout 2131623998 and top_bar 2131623999. The run
   * continues past the round number with img_icon_back at 2131624000 and bar_bottom at 2131624001.
   */
  public static final int avatar = 2131623992;
  public static final int avatar_container = 2131624466;
  public static final int badge_delete = 2131624407;
  public static final int bar_bottom = 2131624001;
  public static final int bmapView = 2131624038;
  public static final int bottom = 2131623939;
  public static final int bt_guide_04_login = 2131624239;
  public static final int btn_add = 2131624031;
  public static final int btn_add_to_group = 2131624128;
  public static final int btn_answer_call = 2131624283;
  /**
   * btn_back is 2131623942, one above rl_title (2131623941) and one below hd_title (2131623943).
   * Because the list is sorted by name, such neighbours turn up only through a search by value.
   */
  public static final int btn_back = 2131623942;
  /**
   * btn_cancel (2131624291) and btn_cancle (2131624257) are separate constants, 34 apart. Code
   * that uses one where the other was meant compiles without complaint but refers to a different
   * number, because Java matches names exactly.
   */
  public static final int btn_cancel = 2131624291;
  public static final int btn_cancle = 2131624257;
  public static final int btn_clear = 2131624167;
  public static final int btn_exit = 2131624448;
  public static final int btn_exit_grp = 2131624120;
  public static final int btn_exitdel_grp = 2131624121;
  public static final int btn_guid_setting_family = 2131624381;
  public static final int btn_guid_setting_wifi = 2131624382;
  public static final int btn_hangup_call = 2131624280;
  public static final int btn_join = 2131624386;
  public static final int btn_location_send = 2131624037;
  public static final int btn_login = 2131624138;
  public static final int btn_logout = 2131624339;
  public static final int btn_ok = 2131624258;
  public static final int btn_push_song = 2131624329;
  public static final int btn_quit_family = 2131624089;
  public static final int btn_refuse_call = 2131624282;
  public static final int btn_save = 2131624032;
  public static final int btn_save_info = 2131624218;
  public static final int btn_search = 2131624233;
  /**
   * btn_set_mode_voice is 2131624004 and btn_set_mode_keyboard is 2131624005. They are consecutive
   * values, but the list shows keyboard first because it sorts by name.
   */
  public static final int btn_set_mode_keyboard = 2131624005;
  public static final int btn_set_mode_voice = 2131624004;
  public static final int btn_setting = 2131624142;
  public static final int btn_sure = 2131624069;
  public static final int btn_wechat = 2131624136;
  public static final int btn_wifi_list = 2131624392;
  /**
   * button1 to button11 are scattered between 2131623945 and 2131623971, in no order of suffix:
   * button2 is 2131623963 while button3 is 2131623950. Each one lies next to a textView, edt or
   * toggleButton value; for example button1 at 2131623945 follows textView2 at 2131623944.
   */
  public static final int button1 = 2131623945;
  public static final int button10 = 2131623969;
  public static final int button11 = 2131623948;
  public static final int button2 = 2131623963;
  public static final int button3 = 2131623950;
  public static final int button4 = 2131623952;
  public static final int button5 = 2131623955;
  public static final int button6 = 2131623971;
  public static final int button7 = 2131623965;
  public static final int button8 = 2131623961;
  public static final int button9 = 2131623958;
  public static final int button_avatar = 2131624406;
  public static final int button_uploadlog = 2131624087;
  /**
   * cancel (2131624288) opens a run of seven consecutive values: alert_message 2131624289, edit
   * 2131624290, btn_cancel 2131624291, dialog_cancle 2131624292, dialog_ok 2131624293 and tv_ok
   * 2131624294.
   */
  public static final int cancel = 2131624288;
  public static final int cb_member_inviter = 2131624179;
  public static final int cb_public = 2131624177;
  /**
   * Five cbx_ constants each sit one above an rl_switch_ constant: notification 2131624180 and
   * 2131624181, sound 2131624183 and 2131624184, vibrate 2131624186 and 2131624187, system
   * 2131624189 and 2131624190, speaker 2131624191 and 2131624192. textview1, textview2 and
   * tv_system fill the gaps.
   */
  public static final int cbx_notification = 2131624181;
  public static final int cbx_push = 2131624418;
  public static final int cbx_recyle = 2131624250;
  public static final int cbx_save_wifi = 2131624396;
  public static final int cbx_selected = 2131624478;
  public static final int cbx_single = 2131624248;
  public static final int cbx_single_recyle = 2131624249;
  public static final int cbx_sound = 2131624184;
  public static final int cbx_speaker = 2131624192;
  public static final int cbx_system = 2131624190;
  public static final int cbx_user_owner = 2131624202;
  public static final int cbx_vibrate = 2131624187;
  public static final int chatting_click_area = 2131624555;
  public static final int chatting_content_iv = 2131624556;
  public static final int chatting_length_iv = 2131624301;
  public static final int chatting_size_iv = 2131624300;
  public static final int chatting_status_btn = 2131624559;
  public static final int chatting_video_data_area = 2131624557;
  public static final int checkbox = 2131624482;
  public static final int chronometer = 2131624273;
  public static final int clear_all_history = 2131624114;
  public static final int complete = 2131624287;
  public static final int confirm_password = 2131624201;
  public static final int container_remove = 2131624045;
  public static final int container_status_btn = 2131624558;
  public static final int container_to_group = 2131624039;
  public static final int delete_contact = 2131624579;
  public static final int delete_message = 2131624581;
  public static final int dialog_cancle = 2131624292;
  public static final int dialog_info = 2131624310;
  public static final int dialog_left = 2131624464;
  public static final int dialog_ok = 2131624293;
  public static final int dialog_title = 2131624457;
  /**
   * dlsmile at 2131624575 opens the eight highest values in the class. hint1 to hint3 take
   * 2131624576 to 2131624578, and delete_contact, add_to_blacklist, delete_message and remove take
   * 2131624579 to 2131624582.
   */
  public static final int dlsmile = 2131624575;
  public static final int edit = 2131624290;
  public static final int editText1 = 2131624204;
  public static final int edit_group_introduction = 2131624176;
  public static final int edit_group_name = 2131624175;
  public static final int edit_note = 2131623990;
  public static final int edit_user = 2131624129;
  public static final int edittext = 2131624088;
  /**
   * The edt_ constants are mixed in with the button and textView values. edt_vol is 2131623947,
   * edt_low_power 2131623957 and edt_auto_play 2131623960. edt_alarm_mode and edt_alarm_time are
   * the consecutive pair 2131623967 and 2131623968, and edt_result is 2131623972, one below
   * scrollView1.
   */
  public static final int edt_alarm_mode = 2131623967;
  public static final int edt_alarm_time = 2131623968;
  public static final int edt_auto_play = 2131623960;
  public static final int edt_desc = 2131624077;
  public static final int edt_low_power = 2131623957;
  public static final int edt_result = 2131623972;
  public static final int edt_speech_info = 2131624232;
  public static final int edt_vol = 2131623947;
  public static final int email_contanier = 2131624125;
  public static final int et_groupid = 2131624385;
  public static final int et_sendmessage = 2131624010;
  /**
   * float_win_one, float_win_two and float_win_three are 2131624051, 2131624056 and 2131624061,
   * five apart. Each one starts a block of five consecutive values that goes on with
   * view_animation_parent, iv_float_bg, iv_float_icon and rl_online_state of the same suffix; for
   * the _two set the block is 2131624056 to 2131624060.
   */
  public static final int float_win_one = 2131624051;
  public static final int float_win_three = 2131624061;
  public static final int float_win_two = 2131624056;
  public static final int floating_header = 2131624123;
  public static final int fragment_container = 2131624143;
  public static final int girdView_tool = 2131623979;
  public static final int gridView = 2131624068;
  public static final int gridView_game = 2131623982;
  public static final int gridView_story = 2131623976;
  public static final int gridview = 2131624113;
  public static final int group_name = 2131624112;
  public static final int hd_title = 2131623943;
  public static final int header = 2131624480;
  public static final int hint1 = 2131624576;
  public static final int hint2 = 2131624577;
  public static final int hint3 = 2131624578;
  public static final int id_clipImageLayout = 2131624070;
  public static final int id_navitebar = 2131624140;
  public static final int image = 2131624225;
  public static final int imageView = 2131624297;
  /**
   * imageView1 to imageView8 fall in three separate places. imageView1 is 2131623987, imageView2
   * to imageView5 are the consecutive 2131624080 to 2131624083, and imageView6 to imageView8 are
   * the consecutive 2131624229 to 2131624231.
   */
  public static final int imageView1 = 2131623987;
  public static final int imageView2 = 2131624080;
  public static final int imageView3 = 2131624081;
  public static final int imageView4 = 2131624082;
  public static final int imageView5 = 2131624083;
  public static final int imageView6 = 2131624229;
  public static final int imageView7 = 2131624230;
  public static final int imageView8 = 2131624231;
  public static final int imageview = 2131624449;
  public static final int img_2 = 2131624170;
  public static final int img_baby_running = 2131624371;
  public static final int img_battery = 2131624342;
  public static final int img_chickout_lable = 2131624562;
  public static final int img_disable = 2131624410;
  public static final int img_eat = 2131624428;
  public static final int img_family_head = 2131624145;
  public static final int img_find = 2131624156;
  public static final int img_head = 2131624096;
  public static final int img_here = 2131624486;
  public static final int img_home_add = 2131624148;
  public static final int img_icon = 2131624408;
  public static final int img_icon_back = 2131624000;
  public static final int img_icon_helper1 = 2131624266;
  public static final int img_icon_helper2 = 2131624267;
  /**
   * img_lable_1 to img_lable_5 step by 2, from 2131624102 to 2131624110. The odd values between
   * them are ll_chickout (2131624101), ll_baby_collection (2131624103), ll_baby_alarm
   * (2131624105), ll_baby_cartom (2131624107) and ll_about_more (2131624109).
   */
  public static final int img_lable_1 = 2131624102;
  public static final int img_lable_2 = 2131624104;
  public static final int img_lable_3 = 2131624106;
  public static final int img_lable_4 = 2131624108;
  public static final int img_lable_5 = 2131624110;
  public static final int img_listen = 2131624018;
  public static final int img_logo = 2131623984;
  public static final int img_manage = 2131624490;
  public static final int img_mechine = 2131624488;
  public static final int img_music = 2131624152;
  public static final int img_music_mode = 2131624246;
  public static final int img_nick_icon = 2131624260;
  public static final int img_pic = 2131624409;
  public static final int img_press_speech = 2131624235;
  public static final int img_record_container_state = 2131624008;
  public static final int img_record_message = 2131624426;
  public static final int img_record_speek = 2131624432;
  public static final int img_role_icon = 2131624261;
  public static final int img_secret = 2131624430;
  public static final int img_sign = 2131624159;
  public static final int img_smartlink_cartoon = 2131624375;
  public static final int img_song_pic = 2131624242;
  public static final int img_super_voice = 2131624154;
  public static final int img_toy_light = 2131624437;
  public static final int img_toypaly_control = 2131624244;
  public static final int img_tv = 2131624429;
  public static final int img_ver_update = 2131624196;
  public static final int img_wake = 2131624427;
  public static final int include1 = 2131623983;
  public static final int indicator = 2131623994;
  public static final int iv_call_icon = 2131624563;
  public static final int iv_expression = 2131624483;
  /**
   * iv_float_bg_one, _two and _three (2131624053, 2131624058, 2131624063) sit third in their
   * blocks of five. The plain iv_float_bg is 2131624317, outside those blocks, between rl_float_bg
   * (2131624316) and iv_float_icon (2131624318).
   */
  public static final int iv_float_bg = 2131624317;
  public static final int iv_float_bg_one = 2131624053;
  public static final int iv_float_bg_three = 2131624063;
  public static final int iv_float_bg_two = 2131624058;
  public static final int iv_float_icon = 2131624318;
  public static final int iv_float_icon_one = 2131624054;
  public static final int iv_float_icon_three = 2131624064;
  public static final int iv_float_icon_two = 2131624059;
  public static final int iv_handsfree = 2131624279;
  public static final int iv_head = 2131624071;
  /**
   * iv_music_icon_1 to iv_music_icon_7 step by 6, from 2131624498 to 2131624534. Each sits third
   * in a six-value block: rl_music_row, rl_music_icon, iv_music_icon, rl_btn_helper, tv_title and
   * tv_description. For the first set the block is 2131624496 to 2131624501.
   */
  public static final int iv_music_icon_1 = 2131624498;
  public static final int iv_music_icon_2 = 2131624504;
  public static final int iv_music_icon_3 = 2131624510;
  public static final int iv_music_icon_4 = 2131624516;
  public static final int iv_music_icon_5 = 2131624522;
  public static final int iv_music_icon_6 = 2131624528;
  public static final int iv_music_icon_7 = 2131624534;
  public static final int iv_mute = 2131624278;
  public static final int iv_neterror = 2131624295;
  public static final int iv_new_contact = 2131624320;
  public static final int iv_password = 2131624132;
  public static final int iv_password2 = 2131624200;
  public static final int iv_picture = 2131624550;
  public static final int iv_sendPicture = 2131624415;
  public static final int iv_switch_block_groupmsg = 2131624118;
  public static final int iv_switch_unblock_groupmsg = 2131624119;
  public static final int iv_unread_voice = 2131624475;
  public static final int iv_userhead = 2131624472;
  public static final int iv_username = 2131624130;
  public static final int iv_voice = 2131624074;
  public static final int lable_nick = 2131624416;
  public static final int lable_song_pic = 2131624568;
  public static final int list = 2131624040;
  public static final int listView1 = 2131624206;
  public static final int list_area = 2131623995;
  public static final int list_collection = 2131624174;
  public static final int list_device = 2131624079;
  public static final int list_family = 2131624042;
  public static final int list_item_layout = 2131624465;
  public static final int list_play_history = 2131624241;
  public static final int list_search_more = 2131624207;
  public static final int list_song_info = 2131624234;
  public static final int list_toy = 2131624256;
  public static final int list_wifi_info = 2131624423;
  public static final int ll_about_more = 2131624109;
  public static final int ll_about_us = 2131624197;
  public static final int ll_baby_alarm = 2131624105;
  public static final int ll_baby_cartom = 2131624107;
  public static final int ll_baby_collection = 2131624103;
  public static final int ll_baby_helper = 2131624163;
  public static final int ll_bottom_container = 2131624276;
  public static final int ll_btn_container = 2131624016;
  /**
   * ll_btn_father (2131624456) starts a run that ends at ll_btn_others (2131624463). dialog_title
   * takes 2131624457 and ll_btn_mother 2131624458. ll_btn_grant_father, ll_btn_grant_mother and
   * their _ex forms take 2131624459 to 2131624462, and dialog_left follows at 2131624464.
   */
  public static final int ll_btn_father = 2131624456;
  public static final int ll_btn_grant_father = 2131624459;
  public static final int ll_btn_grant_father_ex = 2131624461;
  public static final int ll_btn_grant_mother = 2131624460;
  public static final int ll_btn_grant_mother_ex = 2131624462;
  public static final int ll_btn_mother = 2131624458;
  public static final int ll_btn_others = 2131624463;
  public static final int ll_btns = 2131624270;
  public static final int ll_center_lable = 2131624389;
  public static final int ll_chat_listheader = 2131624066;
  public static final int ll_check = 2131624311;
  public static final int ll_checkstatus_toolbar = 2131624046;
  public static final int ll_chickout = 2131624101;
  public static final int ll_click_area = 2131624554;
  public static final int ll_coming_call = 2131624281;
  public static final int ll_device_manager = 2131624160;
  public static final int ll_file_container = 2131624541;
  public static final int ll_group = 2131624492;
  public static final int ll_guid = 2131624193;
  public static final int ll_lable = 2131624484;
  public static final int ll_loading = 2131624322;
  public static final int ll_location = 2131624566;
  public static final int ll_login = 2131624134;
  public static final int ll_more_parent = 2131624015;
  public static final int ll_music_root = 2131624494;
  public static final int ll_my_favorite = 2131624169;
  public static final int ll_mycollection = 2131624161;
  public static final int ll_normal_toolbar = 2131624002;
  public static final int ll_open_invite = 2131624178;
  public static final int ll_position_container = 2131623975;
  public static final int ll_quit_system = 2131624165;
  public static final int ll_record_container = 2131624019;
  public static final int ll_resend = 2131624306;
  public static final int ll_root = 2131624255;
  public static final int ll_root_fragment = 2131624253;
  public static final int ll_search = 2131624168;
  public static final int ll_search_family_center = 2131624384;
  /**
   * ll_send_status, pgb_send_status and tv_send_status are the consecutive values 2131624365,
   * 2131624366 and 2131624367.
   */
  public static final int ll_send_status = 2131624365;
  public static final int ll_setting_wifi = 2131624326;
  public static final int ll_surface_baseline = 2131624275;
  public static final int ll_svae_wifi = 2131624395;
  public static final int ll_system_setting = 2131624164;
  public static final int ll_top_container = 2131624271;
  public static final int ll_toy_status = 2131624324;
  public static final int ll_toy_version = 2131624336;
  public static final int ll_toystatus_root = 2131624254;
  public static final int ll_translation = 2131624305;
  public static final int ll_update = 2131624194;
  public static final int ll_user = 2131623991;
  public static final int ll_version = 2131624334;
  public static final int ll_view_content = 2131624421;
  public static final int ll_viewpager_record_position_container = 2131624021;
  public static final int ll_voice = 2131624072;
  public static final int ll_voice_control = 2131624277;
  public static final int ll_voice_lable = 2131624567;
  public static final int ll_wechat = 2131624162;
  public static final int ll_wifilist_parent = 2131624390;
  public static final int loading = 2131624124;
  public static final int loading_layout = 2131624227;
  public static final int local_surface = 2131624274;
  public static final int mVideoView = 2131624452;
  public static final int mainLayout = 2131624139;
  public static final int main_bottom = 2131624150;
  public static final int message = 2131624469;
  public static final int message_title = 2131624319;
  public static final int mic_image = 2131624028;
  public static final int mqtv_playing = 2131624243;
  public static final int msg_state = 2131624468;
  public static final int msg_status = 2131624476;
  public static final int name = 2131623993;
  public static final int nav_lable = 2131624041;
  public static final int nlist_toys = 2131624099;
  /**
   * none, at 2131623936, is the lowest value in the class. triangle, underline, bottom and top
   * follow it at 2131623937 to 2131623940, and rl_title is next at 2131623941.
   */
  public static final int none = 2131623936;
  public static final int opposite_surface = 2131624269;
  public static final int password = 2131624133;
  public static final int pb_load_local = 2131624226;
  public static final int pb_sending = 2131624477;
  public static final int percent = 2131624315;
  public static final int percentage = 2131624553;
  public static final int pgb_send_status = 2131624366;
  public static final int pgb_webview = 2131624033;
  public static final int profile_image = 2131624091;
  public static final int progress = 2131624312;
  public static final int progressBar = 2131624111;
  public static final int progressBar1 = 2131624067;
  public static final int progressBar3 = 2131624422;
  public static final int pwd = 2131624394;
  public static final int query = 2131624571;
  /**
   * radg_lable is 2131624219, one below the five rad_ constants. rad_keai is 2131624220,
   * rad_gaoguai 2131624221, rad_nao 2131624222, rad_xiaren 2131624223 and rad_daimeng 2131624224,
   * so the list order by name, with daimeng first, is the reverse of its place in the run.
   */
  public static final int rad_daimeng = 2131624224;
  public static final int rad_gaoguai = 2131624221;
  public static final int rad_keai = 2131624220;
  public static final int rad_nao = 2131624222;
  public static final int rad_xiaren = 2131624223;
  public static final int radg_lable = 2131624219;
  public static final int recorder_start = 2131624454;
  public static final int recorder_stop = 2131624455;
  public static final int recording_container = 2131624027;
  public static final int recording_hint = 2131624029;
  public static final int recyclerList = 2131624026;
  public static final int recyclerView = 2131624100;
  public static final int register = 2131624137;
  /**
   * remove holds the highest value here, 2131624582, which is 15859065 below Integer.MAX_VALUE
   * (2147483647). Any int arithmetic that adds more than 15859065 to it wraps to a negative
   * number. Every value in this class is a positive ten-digit literal beginning 21316.
   */
  public static final int remove = 2131624582;
  public static final int rl_add_one = 2131624141;
  public static final int rl_add_two = 2131624147;
  public static final int rl_area = 2131624215;
  public static final int rl_assistant = 2131624149;
  public static final int rl_blacklist = 2131624116;
  public static final int rl_bottom_lable = 2131624380;
  public static final int rl_btn_ap_configing_cancle = 2131624373;
  public static final int rl_btn_bind_failed = 2131624379;
  public static final int rl_btn_connect_failed = 2131624341;
  /**
   * rl_btn_helper_1 to rl_btn_helper_7 step by 6, from 2131624499 to 2131624535, each fourth in
   * its six-value block; rl_btn_helper_3, for example, is 2131624511.
   */
  public static final int rl_btn_helper_1 = 2131624499;
  public static final int rl_btn_helper_2 = 2131624505;
  public static final int rl_btn_helper_3 = 2131624511;
  public static final int rl_btn_helper_4 = 2131624517;
  public static final int rl_btn_helper_5 = 2131624523;
  public static final int rl_btn_helper_6 = 2131624529;
  public static final int rl_btn_helper_7 = 2131624535;
  public static final int rl_btn_history = 2131624434;
  public static final int rl_btn_joingroup_failed_redo = 2131624387;
  public static final int rl_btn_local_play = 2131624552;
  public static final int rl_btn_pause = 2131624436;
  public static final int rl_btn_play_info = 2131624435;
  public static final int rl_btn_plus = 2131624014;
  public static final int rl_btn_push_song = 2131624328;
  public static final int rl_btn_send_text = 2131624013;
  public static final int rl_btn_show_hide = 2131624007;
  public static final int rl_btn_wifi_ap_instruction_next = 2131624376;
  public static final int rl_btn_wifi_config_finish_timeout = 2131624405;
  public static final int rl_btn_wifi_configing_cancle = 2131624401;
  public static final int rl_btn_wifi_instruction_next = 2131624402;
  public static final int rl_change_group_name = 2131624115;
  public static final int rl_chat = 2131624144;
  /**
   * rl_check_status_cancle (2131624047) and rl_check_status_sure (2131624048) lie between
   * ll_checkstatus_toolbar (2131624046) and tv_check_status_sure (2131624049), four consecutive
   * values.
   */
  public static final int rl_check_status_cancle = 2131624047;
  public static final int rl_check_status_sure = 2131624048;
  public static final int rl_check_update = 2131624344;
  public static final int rl_clean = 2131624361;
  public static final int rl_content = 2131624548;
  public static final int rl_edt_parent = 2131624009;
  public static final int rl_error_item = 2131624025;
  public static final int rl_family_scycle = 2131624264;
  public static final int rl_find = 2131624155;
  public static final int rl_float_bg = 2131624316;
  public static final int rl_float_window = 2131624050;
  public static final int rl_head = 2131624209;
  public static final int rl_history_lable = 2131624433;
  public static final int rl_info_content = 2131624551;
  public static final int rl_lable = 2131624073;
  public static final int rl_lable_1 = 2131624325;
  public static final int rl_lable_2 = 2131624327;
  public static final int rl_lable_3 = 2131624331;
  public static final int rl_lale = 2131624092;
  public static final int rl_list = 2131624321;
  public static final int rl_listen = 2131624017;
  public static final int rl_load_for_more = 2131624538;
  public static final int rl_mac = 2131624346;
  public static final int rl_mode = 2131624353;
  public static final int rl_music = 2131624151;
  /**
   * rl_music_icon_1 to rl_music_icon_7 step by 6, from 2131624497 to 2131624533, each one above
   * the rl_music_row of the same suffix.
   */
  public static final int rl_music_icon_1 = 2131624497;
  public static final int rl_music_icon_2 = 2131624503;
  public static final int rl_music_icon_3 = 2131624509;
  public static final int rl_music_icon_4 = 2131624515;
  public static final int rl_music_icon_5 = 2131624521;
  public static final int rl_music_icon_6 = 2131624527;
  public static final int rl_music_icon_7 = 2131624533;
  public static final int rl_music_mode = 2131624245;
  /**
   * rl_music_row_1 to rl_music_row_7 start the six-value blocks, at 2131624496, 2131624502 and so
   * on up to 2131624532. The value after the last block, 2131624538, is rl_load_for_more.
   */
  public static final int rl_music_row_1 = 2131624496;
  public static final int rl_music_row_2 = 2131624502;
  public static final int rl_music_row_3 = 2131624508;
  public static final int rl_music_row_4 = 2131624514;
  public static final int rl_music_row_5 = 2131624520;
  public static final int rl_music_row_6 = 2131624526;
  public static final int rl_music_row_7 = 2131624532;
  public static final int rl_new_msg_notification = 2131624333;
  /**
   * rl_online_state_one, _two and _three (2131624055, 2131624060, 2131624065) close their blocks
   * of five. The next value after the last block, 2131624066, is ll_chat_listheader.
   */
  public static final int rl_online_state_one = 2131624055;
  public static final int rl_online_state_three = 2131624065;
  public static final int rl_online_state_two = 2131624060;
  public static final int rl_picture = 2131624549;
  public static final int rl_pop_layout = 2131624444;
  public static final int rl_record_message = 2131624425;
  public static final int rl_record_speek = 2131624431;
  public static final int rl_remark = 2131624210;
  public static final int rl_reset = 2131624363;
  public static final int rl_role = 2131624212;
  public static final int rl_sendpicture_parent = 2131624414;
  public static final int rl_setting = 2131624171;
  public static final int rl_stroage = 2131624343;
  public static final int rl_super_voice = 2131624153;
  public static final int rl_sure = 2131624084;
  public static final int rl_switch_block_groupmsg = 2131624117;
  public static final int rl_switch_notification = 2131624180;
  public static final int rl_switch_sound = 2131624183;
  public static final int rl_switch_speaker = 2131624191;
  public static final int rl_switch_system = 2131624189;
  public static final int rl_switch_vibrate = 2131624186;
  public static final int rl_talk_with_wechat = 2131624330;
  public static final int rl_text_search = 2131624203;
  public static final int rl_title = 2131623941;
  public static final int rl_title_bar = 2131624198;
  public static final int rl_tone_waveing = 2131624370;
  public static final int rl_toolbar_center = 2131624006;
  public static final int rl_toolbar_left = 2131624003;
  public static final int rl_toolbar_right = 2131624012;
  public static final int rl_toy_info_bind = 2131624441;
  public static final int rl_toy_info_unbind = 2131624439;
  public static final int rl_user = 2131624157;
  public static final int rl_voice = 2131624560;
  public static final int rl_voice_search = 2131624205;
  public static final int rl_wawa_number = 2131624262;
  public static final int rl_wifi_configing = 2131624400;
  public static final int rl_wificonfig_bottom = 2131624397;
  public static final int rl_wificonfig_success = 2131624404;
  public static final int root_layout = 2131623998;
  public static final int row_rec_location = 2131624545;
  public static final int row_recv_pic = 2131624412;
  public static final int rv_body = 2131624547;
  public static final int rv_lable = 2131624417;
  public static final int rv_manage = 2131624489;
  public static final int rv_me = 2131624485;
  public static final int rv_mechine = 2131624095;
  public static final int scrol_view_content = 2131624420;
  public static final int scrollView1 = 2131623973;
  public static final int search = 2131623989;
  public static final int search_clear = 2131624572;
  public static final int seek_volume = 2131624247;
  public static final int sidebar = 2131624122;
  public static final int signature = 2131624481;
  public static final int small_window_layout = 2131624314;
  public static final int splash_guid_3 = 2131624238;
  public static final int splash_root = 2131624236;
  public static final int splash_viewpager = 2131624237;
  public static final int ssid = 2131624391;
  public static final int swing_card = 2131624286;
  public static final int switch_btn = 2131624453;
  public static final int test = 2131624438;
  public static final int textView = 2131624228;
  /**
   * textView1 to textView11 are scattered like the buttons: textView1 is 2131623970, textView2
   * 2131623944 and textView11 2131623946. They are separate from TextView01 to TextView04 and from
   * textview1 and textview2, since Java names differ by case.
   */
  public static final int textView1 = 2131623970;
  public static final int textView10 = 2131623966;
  public static final int textView11 = 2131623946;
  public static final int textView2 = 2131623944;
  public static final int textView3 = 2131623962;
  public static final int textView4 = 2131623949;
  public static final int textView5 = 2131623951;
  public static final int textView6 = 2131623953;
  public static final int textView7 = 2131623964;
  public static final int textView8 = 2131623959;
  public static final int textView9 = 2131623956;
  public static final int textview = 2131624451;
  public static final int textview1 = 2131624182;
  public static final int textview2 = 2131624185;
  /**
   * tgbtn_lowpower (2131624357) and tgbtn_shake (2131624359) each sit one above a tv_lable_
   * constant: tv_lable_lowengy is 2131624356 and tv_lable_shake is 2131624358. They fall within a
   * run from tv_lable_stroage (2131624352) to tv_lable_reset (2131624364).
   */
  public static final int tgbtn_lowpower = 2131624357;
  public static final int tgbtn_shake = 2131624359;
  public static final int tgl_smart_voice = 2131624036;
  public static final int tgl_wifi_or_ap = 2131624398;
  public static final int tgle_btn_close_light = 2131624355;
  public static final int time = 2131624467;
  public static final int timestamp = 2131624470;
  public static final int title = 2131623988;
  public static final int toggleButton = 2131623954;
  public static final int top = 2131623940;
  public static final int topLayout = 2131624284;
  public static final int top_bar = 2131623999;
  public static final int toptitle = 2131624573;
  public static final int triangle = 2131623937;
  public static final int tutorialView = 2131624078;
  public static final int tv_ack = 2131624564;
  public static final int tv_admin = 2131624126;
  public static final int tv_app_name = 2131623985;
  public static final int tv_app_ver = 2131623986;
  public static final int tv_area = 2131624217;
  public static final int tv_area_lable = 2131624216;
  public static final int tv_area_name = 2131624446;
  public static final int tv_call_state = 2131624272;
  public static final int tv_calling_duration = 2131624285;
  public static final int tv_cancle = 2131624424;
  public static final int tv_change_manage = 2131624090;
  public static final int tv_chatcontent = 2131624473;
  public static final int tv_check_status_sure = 2131624049;
  public static final int tv_connect_errormsg = 2131624296;
  public static final int tv_contact_details = 2131624199;
  public static final int tv_delivered = 2131624565;
  public static final int tv_description = 2131624313;
  /**
   * tv_description_1 to tv_description_7 step by 6, from 2131624501 to 2131624537, and close the
   * six-value blocks.
   */
  public static final int tv_description_1 = 2131624501;
  public static final int tv_description_2 = 2131624507;
  public static final int tv_description_3 = 2131624513;
  public static final int tv_description_4 = 2131624519;
  public static final int tv_description_5 = 2131624525;
  public static final int tv_description_6 = 2131624531;
  public static final int tv_description_7 = 2131624537;
  public static final int tv_edit_line = 2131624011;
  public static final int tv_family_number = 2131624265;
  public static final int tv_file_name = 2131624542;
  public static final int tv_file_size = 2131624543;
  public static final int tv_file_state = 2131624544;
  public static final int tv_freq = 2131624479;
  public static final int tv_gid = 2131624094;
  public static final int tv_gid_lable = 2131624093;
  public static final int tv_groupName = 2131624493;
  public static final int tv_group_number = 2131624403;
  public static final int tv_hx_id = 2131624487;
  public static final int tv_info = 2131624574;
  public static final int tv_introduction = 2131624127;
  public static final int tv_lable = 2131624135;
  public static final int tv_lable_clean = 2131624362;
  public static final int tv_lable_family_top = 2131624383;
  public static final int tv_lable_lowengy = 2131624356;
  public static final int tv_lable_play_mode = 2131624354;
  public static final int tv_lable_reset = 2131624364;
  public static final int tv_lable_shake = 2131624358;
  public static final int tv_lable_smartlink_top = 2131624374;
  public static final int tv_lable_stroage = 2131624352;
  public static final int tv_lable_update = 2131624360;
  public static final int tv_length = 2131624076;
  public static final int tv_list_name = 2131624172;
  public static final int tv_list_size = 2131624173;
  public static final int tv_loaing = 2131624323;
  public static final int tv_local = 2131623996;
  public static final int tv_location = 2131624546;
  public static final int tv_log = 2131624035;
  public static final int tv_mac = 2131624347;
  public static final int tv_mac_bottom = 2131624348;
  public static final int tv_mac_top = 2131624345;
  public static final int tv_message = 2131624022;
  public static final int tv_name = 2131624411;
  public static final int tv_next = 2131624378;
  public static final int tv_next_lable = 2131624377;
  public static final int tv_nick = 2131624158;
  public static final int tv_nickname = 2131624097;
  public static final int tv_ok = 2131624294;
  public static final int tv_play_info = 2131624540;
  public static final int tv_qvoice = 2131624024;
  public static final int tv_remark = 2131624211;
  public static final int tv_role = 2131624214;
  public static final int tv_role_lable = 2131624213;
  public static final int tv_search_title = 2131624495;
  public static final int tv_send_back = 2131624309;
  public static final int tv_send_back_botton_line = 2131624308;
  public static final int tv_send_status = 2131624367;
  public static final int tv_song_name = 2131624569;
  public static final int tv_speek = 2131624023;
  public static final int tv_step = 2131624388;
  public static final int tv_storage_used = 2131624368;
  public static final int tv_stroage_totle = 2131624369;
  public static final int tv_sys_info = 2131624570;
  public static final int tv_system = 2131624188;
  public static final int tv_tanslation_result = 2131624259;
  public static final int tv_text = 2131624447;
  public static final int tv_time = 2131624085;
  public static final int tv_timeout = 2131624372;
  public static final int tv_title = 2131624030;
  /**
   * tv_title_1 to tv_title_7 step by 6, from 2131624500 to 2131624536. Each sits fifth in its
   * block, one below the tv_description of the same suffix.
   */
  public static final int tv_title_1 = 2131624500;
  public static final int tv_title_2 = 2131624506;
  public static final int tv_title_3 = 2131624512;
  public static final int tv_title_4 = 2131624518;
  public static final int tv_title_5 = 2131624524;
  public static final int tv_title_6 = 2131624530;
  public static final int tv_title_7 = 2131624536;
  public static final int tv_toy_id = 2131624098;
  public static final int tv_toy_info_bind = 2131624442;
  public static final int tv_toy_info_bind_family_number = 2131624443;
  public static final int tv_toy_info_unbind = 2131624440;
  /**
   * tv_toy_version is 2131624338, the end of a run that begins with ll_version (2131624334) and
   * goes through tv_version_lable, ll_toy_version and tv_toy_version_lable (2131624337).
   */
  public static final int tv_toy_version = 2131624338;
  public static final int tv_toy_version_lable = 2131624337;
  public static final int tv_unread_msg_count = 2131624146;
  public static final int tv_userid = 2131624471;
  public static final int tv_ver_update = 2131624195;
  public static final int tv_version = 2131624086;
  public static final int tv_version_lable = 2131624335;
  public static final int tv_voice_length = 2131624561;
  public static final int tv_voice_length_content = 2131624075;
  public static final int tv_voice_length_padding = 2131624474;
  public static final int tv_wawa_number = 2131624263;
  public static final int tv_webview_title = 2131624208;
  public static final int tv_wifi_ap = 2131624252;
  public static final int tv_wifi_tone = 2131624399;
  public static final int txt_ssid = 2131624419;
  public static final int underline = 2131623938;
  public static final int unread_msg_number = 2131624450;
  public static final int user_state = 2131624491;
  public static final int username = 2131624131;
  public static final int vPager = 2131624340;
  public static final int v_playing_lable = 2131624413;
  public static final int v_resend = 2131624307;
  public static final int video_data_area = 2131624299;
  public static final int video_icon = 2131624298;
  /**
   * view_animation_parent_one, _two and _three (2131624052, 2131624057, 2131624062) sit second in
   * their blocks of five, one above the float_win of the same suffix.
   */
  public static final int view_animation_parent_one = 2131624052;
  public static final int view_animation_parent_three = 2131624062;
  public static final int view_animation_parent_two = 2131624057;
  public static final int view_line = 2131624043;
  public static final int viewpager_act_about_more = 2131623974;
  public static final int viewpager_record = 2131624020;
  public static final int vseekbar_vol = 2131624445;
  public static final int webView1 = 2131624034;
  public static final int web_useragreement = 2131624268;
  public static final int wifi_lock = 2131624393;
  /**
   * These three are listed by name as elect, storage, vol, but by value vol comes first at
   * 2131624349, then elect at 2131624350 and storage at 2131624351. tv_mac_bottom (2131624348)
   * comes just before them and tv_lable_stroage (2131624352) just after.
   */
  public static final int CircleProgressBarView_elect = 2131624350;
  public static final int CircleProgressBarView_storage = 2131624351;
  public static final int CircleProgressBarView_vol = 2131624349;
}
