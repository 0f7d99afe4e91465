package net.duohuo.dhroid;

public final class R {
	public static final class anim {
		public static final int reverse_anim = 0x7f040008;
		public static final int rotating = 0x7f040009;
		public static final int slide_in = 0x7f040012;
		public static final int slide_out = 0x7f040013;
		public static final int translate_anim = 0x7f040014;
		public static final int scoll_left = 0x7f04000c;
		public static final int scoll_left_start = 0x7f04000d;
		public static final int scoll_right = 0x7f04000e;
		public static final int scoll_right_start = 0x7f04000f;
	}
	public static final class array {
		public static final int emoji_code = 0x7f0b0001;
		public static final int emoji_res = 0x7f0b0000;
	}
	public static final class attr {
		public static final int RCActiveColor = 0x7f010004;
		public static final int RCActiveType = 0x7f01000b;
		public static final int RCCentered = 0x7f010008;
		public static final int RCFadeOut = 0x7f010009;
		public static final int RCInactiveColor = 0x7f010005;
		public static final int RCRadius = 0x7f010006;
		public static final int RCSideBuffer = 0x7f010003;
		public static final int RCSnap = 0x7f01000c;
		public static final int RCSpacing = 0x7f010007;
		public static final int RCInactiveType = 0x7f01000a;
		public static final int childSize = 0x7f010081;
		public static final int defDrawable = 0x7f010001;
		public static final int shape = 0x7f010000;
		public static final int style = 0x7f010002;
		public static final int fromDegrees = 0x7f01007f;
		public static final int imageHeight = 0x7f01007e;
		public static final int imageWidth = 0x7f01007d;
		public static final int roundHeight = 0x7f01007c;
		public static final int roundWidth = 0x7f01007b;
		public static final int leftHolderWidth = 0x7f010082;
		public static final int toDegrees = 0x7f010080;

	}
	public static final class bool {
		public static final int rc_is_show_warning_notification = 0x7f090000;
	}
	public static final class color {
		public static final int black = 0x7f070014;
		public static final int green = 0x7f070017;
		public static final int red = 0x7f070016;
		public static final int white = 0x7f070013;
		public static final int transparent = 0x7f070015;
		public static final int blue = 0x7f070018;
		public static final int app_green = 0x7f07001b;
		public static final int app_title_bar_bg_color = 0x7f07001a;
		public static final int line = 0x7f070019;
		public static final int app_main_color  = 0x7f07001c;

		public static final int app_main_title_bar_background_color = 0x7f07001d;
		public static final int app_content_text_color = 0x7f07001e;
		
		public static final int app_title_text_color = 0x7f07001f;
		
		public static final int app_text_hint_color = 0x7f070020;
		
		public static final int question_content_text_color = 0x7f070021;
		
		public static final int black_text_color=0x7f070022;
		public static final int sp_list_item_background_norm=0x7f070023;
		public static final int sp_list_item_background_press=0x7f070024;
		public static final int corners_button_norm=0x7f070025;
		public static final int corners_button_press=0x7f070026;

		public static final int rc_normal_bg = 0x7f070004;
		public static final int rc_text_color_primary = 0x7f070000;
		public static final int rc_text_color_secondary = 0x7f070001;
		public static final int rc_text_color_tertiary = 0x7f070002;
		public static final int rc_text_color_primary_inverse = 0x7f070003;
		public static final int rc_message_user_name = 0x7f070005;
		public static final int rc_notification_bg = 0x7f070006;
		public static final int rc_conversation_top_bg = 0x7f070007;
		public static final int rc_plugins_bg = 0x7f070008;
		public static final int rc_input_bg = 0x7f070009;
		public static final int rc_text_voice = 0x7f07000a;
		public static final int rc_notice_warning = 0x7f07000b;
		public static final int rc_notice_normal = 0x7f07000c;
		public static final int rc_notice_text = 0x7f07000d;
		public static final int rc_draft_color = 0x7f07000e;
		public static final int rc_voice_color = 0x7f07000f;
	}
	public static final class dimen{
		public static final int rc_message_send_status_image_size = 0x7f0a0002;
		public static final int rc_conversation_item_name_size = 0x7f0a0000;
		public static final int rc_conversation_item_data_size = 0x7f0a0001;
		public static final int menuChildSize = 0x7f0a001a;
		public static final int menuFromDegrees = 0x7f0a0018;
		public static final int menuToDegrees = 0x7f0a0019;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020107;
		public static final int load_failed = 0x7f0201a9;
		public static final int load_succeed = 0x7f0201aa;
		public static final int pictures_selected = 0x7f0201cc;
		public static final int refresh_failed = 0x7f02025d;
		public static final int refresh_succeed = 0x7f02025f;
		public static final int loading_annmation = 0x7f0201b8;
		public static final int picture_unselected = 0x7f0201c8;
		public static final int pictures_no_white = 0x7f0201cb;
		public static final int rc_ic_picture = 0x7f02021f;
		public static final int rc_ic_camera = 0x7f02020b;
		public static final int rc_ic_bubble_left = 0x7f020206;
		public static final int rc_ic_bubble_right = 0x7f020209;

		public static final int  app_icon_for_chufang= 0x7f020058;
		public static final int  app_icon= 0x7f020057;
		public static final int  logo= 0x7f0201b9;
		public static final int  de_username_safe= 0x7f0200bc;
        public static final int  rc_ic_warning = 0x7f02023d;
		public static final int  corners_progress_background  = 0x7f0200b1;
		public static final int  corners_chufang_norm  = 0x7f020098;

		public static final int u1f33b = 0x7f0202b2;
		public static final int u1f339 = 0x7f0202b1;
		public static final int u1f332 = 0x7f0202b0;
		public static final int u1f319 = 0x7f0202af;
		public static final int u1f30f = 0x7f0202ae;
		public static final int u1f004 = 0x7f0202ad;
		
		public static final int u2b50 = 0x7f02032e;
		public static final int u2744 = 0x7f02032d;
		public static final int u270f = 0x7f02032c;
		public static final int u270c = 0x7f02032b;
		public static final int u270b = 0x7f02032a;
		public static final int u270a = 0x7f020329;
		public static final int u26c5 = 0x7f020328;
		public static final int u26c4 = 0x7f020327;
		public static final int u26bd = 0x7f020326;
		public static final int u26a1 = 0x7f020325;
		public static final int u263a = 0x7f020324;
		public static final int u261d = 0x7f020323;

		public static final int u2615 = 0x7f020322;
		public static final int u2614 = 0x7f020321;

		public static final int u2601 = 0x7f020320;
		public static final int u2600 = 0x7f02031f;

		public static final int u23f3 = 0x7f02031e;
		public static final int u23f0 = 0x7f02031d;

		public static final int u1f6bf = 0x7f02031c;

		public static final int u1f6b2 = 0x7f02031b;
		public static final int u1f6ab = 0x7f02031a;

		public static final int u1f680 = 0x7f020319;

		public static final int dir_choose = 0x7f0200c6;
		public static final int ic_message_chufang = 0x7f020108;
		public static final int loading = 0x7f0201ab;
		public static final int loading_01 = 0x7f0201ac;
		public static final int loading_02 = 0x7f0201ad;
		public static final int loading_03 = 0x7f0201ae;
		public static final int loading_04 = 0x7f0201af;
		public static final int loading_05 = 0x7f0201b0;
		public static final int loading_06 = 0x7f0201b1;
		public static final int loading_07 = 0x7f0201b2;
		public static final int loading_08 = 0x7f0201b3;
		public static final int loading_09 = 0x7f0201b4;
		public static final int loading_10 = 0x7f0201b5;
		public static final int loading_11 = 0x7f0201b6;
		public static final int loading_12 = 0x7f0201b7;
		public static final int pic_dir = 0x7f0201c7;
		public static final int pictures_no = 0x7f0201c9;
		public static final int pictures_no_black = 0x7f0201ca;
		public static final int pull_icon_big = 0x7f0201ce;
		public static final int pullup_icon_big = 0x7f0201cf;
		public static final int rc_add_people = 0x7f0201d0;
		public static final int rc_an_voice_receive = 0x7f0201d1;
		public static final int rc_an_voice_sent = 0x7f0201d2;
		public static final int rc_bar_back = 0x7f0201d3;
		public static final int rc_bar_logo = 0x7f0201d4;
		public static final int rc_bar_more = 0x7f0201d5;
		public static final int rc_bg_albums_spinner = 0x7f0201d6;
		public static final int rc_bg_editinput = 0x7f0201d7;
		public static final int rc_bg_item = 0x7f0201d8;
		public static final int rc_bg_menu = 0x7f0201d9;
		public static final int rc_bg_text_hover = 0x7f0201da;
		public static final int rc_bg_text_normal = 0x7f0201db;
		public static final int rc_bg_voice_popup = 0x7f0201dc;
		public static final int rc_btn_answer_selector = 0x7f0201dd;
		public static final int rc_btn_finish_selector = 0x7f0201de;
		public static final int rc_btn_hands_free_selector = 0x7f0201df;
		public static final int rc_btn_input = 0x7f0201e0;
		public static final int rc_btn_over_selector = 0x7f0201e1;
		public static final int rc_btn_pub_service_enter_hover = 0x7f0201e2;
		public static final int rc_btn_pub_service_enter_normal = 0x7f0201e3;
		public static final int rc_btn_pub_service_follow_hover = 0x7f0201e4;
		public static final int rc_btn_pub_service_follow_normal = 0x7f0201e5;
		public static final int rc_btn_public_service_enter_selector = 0x7f0201e6;
		public static final int rc_btn_public_service_unfollow_selector = 0x7f0201e7;
		public static final int rc_btn_refuse_selector = 0x7f0201e8;
		public static final int rc_btn_send = 0x7f0201e9;
		public static final int rc_btn_send_hover = 0x7f0201ea;
		public static final int rc_btn_send_normal = 0x7f0201eb;
		public static final int rc_btn_sound_off_selector = 0x7f0201ec;
		public static final int rc_btn_voice = 0x7f0201ed;
		public static final int rc_btn_voice_hover = 0x7f0201ee;
		public static final int rc_btn_voice_normal = 0x7f0201ef;
		public static final int rc_call_answer = 0x7f0201f0;
		public static final int rc_call_answer_down = 0x7f0201f1;
		public static final int rc_call_over = 0x7f0201f2;
		public static final int rc_call_over_down = 0x7f0201f3;
		public static final int rc_call_refuse = 0x7f0201f4;
		public static final int rc_call_refuse_down = 0x7f0201f5;
		public static final int rc_checkbox_normal = 0x7f0201f6;
		public static final int rc_checkbox_pressed = 0x7f0201f7;
		public static final int rc_conversation_list_msg_send_failure = 0x7f0201f8;
		public static final int rc_conversation_list_msg_sending = 0x7f0201f9;
		public static final int rc_default_discussion_portrait = 0x7f0201fa;
		public static final int rc_default_group_portrait = 0x7f0201fb;
		public static final int rc_default_portrait = 0x7f0201fc;
		public static final int rc_ed_pub_service_search_hover = 0x7f0201fd;
		public static final int rc_ed_pub_service_search_normal = 0x7f0201fe;
		public static final int rc_ed_public_service_search_selector = 0x7f0201ff;
		public static final int rc_group_default_portrait = 0x7f020200;
		public static final int rc_hands_free = 0x7f020201;
		public static final int rc_hands_free_disable = 0x7f020202;
		public static final int rc_hands_free_down = 0x7f020203;
		public static final int rc_ic_albums_checked = 0x7f020204;
		public static final int rc_ic_albums_normal = 0x7f020205;
		public static final int rc_ic_bubble_no_left = 0x7f020207;
		public static final int rc_ic_bubble_no_right = 0x7f020208;
		public static final int rc_ic_bubble_white = 0x7f02020a;
		public static final int rc_ic_def_coversation_portrait = 0x7f02020c;
		public static final int rc_ic_def_msg_portrait = 0x7f02020d;
		public static final int rc_ic_def_rich_content = 0x7f02020e;
		public static final int rc_ic_delete = 0x7f02020f;
		public static final int rc_ic_emoji_block = 0x7f020210;
		public static final int rc_ic_extend = 0x7f020211;
		public static final int rc_ic_extend_normal = 0x7f020212;
		public static final int rc_ic_extend_selected = 0x7f020213;
		public static final int rc_ic_keyboard = 0x7f020214;
		public static final int rc_ic_keyboard_normal = 0x7f020215;
		public static final int rc_ic_keyboard_selected = 0x7f020216;
		public static final int rc_ic_location = 0x7f020217;
		public static final int rc_ic_location_item_default = 0x7f020218;
		public static final int rc_ic_menu_keyboard = 0x7f020219;
		public static final int rc_ic_message_block = 0x7f02021a;
		public static final int rc_ic_notice_loading = 0x7f02021b;
		public static final int rc_ic_notice_point = 0x7f02021c;
		public static final int rc_ic_notice_wraning = 0x7f02021d;
		public static final int rc_ic_phone = 0x7f02021e;
		public static final int rc_ic_portrait_voip = 0x7f020220;
		public static final int rc_ic_setting_friends_add = 0x7f020221;
		public static final int rc_ic_setting_friends_delete = 0x7f020222;
		public static final int rc_ic_smiley = 0x7f020223;
		public static final int rc_ic_smiley_normal = 0x7f020224;
		public static final int rc_ic_smiley_selected = 0x7f020225;
		public static final int rc_ic_text = 0x7f020226;
		public static final int rc_ic_trangle = 0x7f020227;
		public static final int rc_ic_voice = 0x7f020228;
		public static final int rc_ic_voice_normal = 0x7f020229;
		public static final int rc_ic_voice_receive = 0x7f02022a;
		public static final int rc_ic_voice_receive_play1 = 0x7f02022b;
		public static final int rc_ic_voice_receive_play2 = 0x7f02022c;
		public static final int rc_ic_voice_receive_play3 = 0x7f02022d;
		public static final int rc_ic_voice_selected = 0x7f02022e;
		public static final int rc_ic_voice_sent = 0x7f02022f;
		public static final int rc_ic_voice_sent_play1 = 0x7f020230;
		public static final int rc_ic_voice_sent_play2 = 0x7f020231;
		public static final int rc_ic_voice_sent_play3 = 0x7f020232;
		public static final int rc_ic_volume_1 = 0x7f020233;
		public static final int rc_ic_volume_2 = 0x7f020234;
		public static final int rc_ic_volume_3 = 0x7f020235;
		public static final int rc_ic_volume_4 = 0x7f020236;
		public static final int rc_ic_volume_5 = 0x7f020237;
		public static final int rc_ic_volume_6 = 0x7f020238;
		public static final int rc_ic_volume_7 = 0x7f020239;
		public static final int rc_ic_volume_8 = 0x7f02023a;
		public static final int rc_ic_volume_cancel = 0x7f02023b;
		public static final int rc_ic_volume_wraning = 0x7f02023c;
		public static final int rc_img_camera = 0x7f02023e;
		public static final int rc_mebmer_delete = 0x7f02023f;
		public static final int rc_photo_checkbox = 0x7f020240;
		public static final int rc_precheckbox_normal = 0x7f020241;
		public static final int rc_precheckbox_pressed = 0x7f020242;
		public static final int rc_preview_checkbox = 0x7f020243;
		public static final int rc_public_service_menu_bg = 0x7f020244;
		public static final int rc_radio_button_off = 0x7f020245;
		public static final int rc_radio_button_on = 0x7f020246;
		public static final int rc_receive_voice_one = 0x7f020247;
		public static final int rc_receive_voice_three = 0x7f020248;
		public static final int rc_receive_voice_two = 0x7f020249;
		public static final int rc_send_voice_one = 0x7f02024a;
		public static final int rc_send_voice_three = 0x7f02024b;
		public static final int rc_send_voice_two = 0x7f02024c;
		public static final int rc_sound_off = 0x7f02024d;
		public static final int rc_sound_off_disable = 0x7f02024e;
		public static final int rc_sound_off_down = 0x7f02024f;
		public static final int rc_switch_btn = 0x7f020250;
		public static final int rc_unread_count_bg = 0x7f020251;
		public static final int rc_voice_icon_left = 0x7f020252;
		public static final int rc_voice_icon_right = 0x7f020253;
		public static final int rc_voice_unread = 0x7f020254;
		public static final int rc_voide_message_unread = 0x7f020255;
		public static final int rc_volume_four = 0x7f020256;
		public static final int rc_volume_one = 0x7f020257;
		public static final int rc_volume_three = 0x7f020258;
		public static final int rc_volume_two = 0x7f020259;
		public static final int rc_volume_zero = 0x7f02025a;
		public static final int refreshing = 0x7f020260;
		public static final int tencent_map_icon_new = 0x7f0202a8;
		public static final int u1f349 = 0x7f0202b3;
		public static final int u1f356 = 0x7f0202b4;
		public static final int u1f35a = 0x7f0202b5;
		public static final int u1f366 = 0x7f0202b6;
		public static final int u1f36b = 0x7f0202b7;
		public static final int u1f377 = 0x7f0202b8;
		public static final int u1f37b = 0x7f0202b9;
		public static final int u1f381 = 0x7f0202ba;
		public static final int u1f382 = 0x7f0202bb;
		public static final int u1f384 = 0x7f0202bc;
		public static final int u1f389 = 0x7f0202bd;
		public static final int u1f393 = 0x7f0202be;
		public static final int u1f3a4 = 0x7f0202bf;
		public static final int u1f3b2 = 0x7f0202c0;
		public static final int u1f3b5 = 0x7f0202c1;
		public static final int u1f3c0 = 0x7f0202c2;
		public static final int u1f3c2 = 0x7f0202c3;
		public static final int u1f3e1 = 0x7f0202c4;
		public static final int u1f434 = 0x7f0202c5;
		public static final int u1f436 = 0x7f0202c6;
		public static final int u1f437 = 0x7f0202c7;
		public static final int u1f44a = 0x7f0202c8;
		public static final int u1f44c = 0x7f0202c9;
		public static final int u1f44d = 0x7f0202ca;
		public static final int u1f44e = 0x7f0202cb;
		public static final int u1f44f = 0x7f0202cc;
		public static final int u1f451 = 0x7f0202cd;
		public static final int u1f46a = 0x7f0202ce;
		public static final int u1f46b = 0x7f0202cf;
		public static final int u1f47b = 0x7f0202d0;
		public static final int u1f47c = 0x7f0202d1;
		public static final int u1f47d = 0x7f0202d2;
		public static final int u1f47f = 0x7f0202d3;
		public static final int u1f484 = 0x7f0202d4;
		public static final int u1f48a = 0x7f0202d5;
		public static final int u1f48b = 0x7f0202d6;
		public static final int u1f48d = 0x7f0202d7;
		public static final int u1f494 = 0x7f0202d8;
		public static final int u1f4a1 = 0x7f0202d9;
		public static final int u1f4a2 = 0x7f0202da;
		public static final int u1f4a3 = 0x7f0202db;
		public static final int u1f4a4 = 0x7f0202dc;
		public static final int u1f4a9 = 0x7f0202dd;
		public static final int u1f4aa = 0x7f0202de;
		public static final int u1f4b0 = 0x7f0202df;
		public static final int u1f4da = 0x7f0202e0;
		public static final int u1f4de = 0x7f0202e1;
		public static final int u1f4e2 = 0x7f0202e2;
		public static final int u1f525 = 0x7f0202e3;
		public static final int u1f52b = 0x7f0202e4;
		public static final int u1f556 = 0x7f0202e5;
		public static final int u1f600 = 0x7f0202e6;
		public static final int u1f601 = 0x7f0202e7;
		public static final int u1f602 = 0x7f0202e8;
		public static final int u1f603 = 0x7f0202e9;
		public static final int u1f605 = 0x7f0202ea;
		public static final int u1f606 = 0x7f0202eb;
		public static final int u1f607 = 0x7f0202ec;
		public static final int u1f608 = 0x7f0202ed;
		public static final int u1f609 = 0x7f0202ee;
		public static final int u1f60a = 0x7f0202ef;
		public static final int u1f60b = 0x7f0202f0;
		public static final int u1f60c = 0x7f0202f1;
		public static final int u1f60d = 0x7f0202f2;
		public static final int u1f60e = 0x7f0202f3;
		public static final int u1f60f = 0x7f0202f4;
		public static final int u1f611 = 0x7f0202f5;
		public static final int u1f612 = 0x7f0202f6;
		public static final int u1f613 = 0x7f0202f7;
		public static final int u1f614 = 0x7f0202f8;
		public static final int u1f615 = 0x7f0202f9;
		public static final int u1f616 = 0x7f0202fa;
		public static final int u1f618 = 0x7f0202fb;
		public static final int u1f61a = 0x7f0202fc;
		public static final int u1f61c = 0x7f0202fd;
		public static final int u1f61d = 0x7f0202fe;
		public static final int u1f61e = 0x7f0202ff;
		public static final int u1f61f = 0x7f020300;
		public static final int u1f621 = 0x7f020301;
		public static final int u1f622 = 0x7f020302;
		public static final int u1f623 = 0x7f020303;
		public static final int u1f624 = 0x7f020304;
		public static final int u1f628 = 0x7f020305;
		public static final int u1f629 = 0x7f020306;
		public static final int u1f62a = 0x7f020307;
		public static final int u1f62b = 0x7f020308;
		public static final int u1f62c = 0x7f020309;
		public static final int u1f62d = 0x7f02030a;
		public static final int u1f62e = 0x7f02030b;
		public static final int u1f62f = 0x7f02030c;
		public static final int u1f630 = 0x7f02030d;
		public static final int u1f631 = 0x7f02030e;
		public static final int u1f632 = 0x7f02030f;
		public static final int u1f633 = 0x7f020310;
		public static final int u1f634 = 0x7f020311;
		public static final int u1f635 = 0x7f020312;
		public static final int u1f636 = 0x7f020313;
		public static final int u1f637 = 0x7f020314;
		public static final int u1f648 = 0x7f020315;
		public static final int u1f649 = 0x7f020316;
		public static final int u1f64a = 0x7f020317;
		public static final int u1f64f = 0x7f020318;
	}
	public static final class id {
		public static final int icon = 0x7f06006d;
		public static final int loadstate_iv = 0x7f06028a;
		public static final int loadstate_tv = 0x7f060289;
		public static final int portrait = 0x7f0602a4;
		public static final int user_name = 0x7f06029b;
		public static final int user_photo = 0x7f06029a;
		public static final int ll_title_bar = 0x7f0602cb;
		public static final int title_bar_left = 0x7f0602cc;
		public static final int title_bar_rigth = 0x7f0602ce;
		public static final int title_bar_center = 0x7f0602cd;

		public static final int loadmore_view = 0x7f060286;
		public static final int pullup_icon = 0x7f060287;
		public static final int progress = 0x7f060231;

		public static final int  answer_id = 0x7f060297;
		public static final int  call_finish = 0x7f060298;
		public static final int  calling_state = 0x7f06029c;
		public static final int  container = 0x7f060294;
		public static final int  hands_off_id = 0x7f06029f;
		public static final int  mask_layout = 0x7f0602a0;
		public static final int  name = 0x7f0602a5;
		public static final int  refuse_id = 0x7f060296;
		public static final int  rel_group_intro = 0x7f0602a7;
		public static final int  sound_off_id = 0x7f06029e;
		public static final int  tv_doctor_name = 0x7f06009f;
		public static final int  tv_message = 0x7f06022e;

		public static final int  rc_setting_item = 0x7f0602b0;
		public static final int  follow = 0x7f0602ab;
		public static final int  enter = 0x7f0602aa;
		public static final int  layout_chufang_msg = 0x7f0602b1;
		public static final int  linearLayout = 0x7f0602ba;
		public static final int  rc_flow = 0x7f0602bc;
		public static final int  rc_voice_unread = 0x7f0602bb;
		public static final int  loading_icon = 0x7f060288;
		public static final int  refreshing_icon = 0x7f0602c8;
		public static final int  rc_search_list = 0x7f0602af;
		public static final int  rc_search_btn = 0x7f0602ae;
		public static final int  rc_search_ed = 0x7f0602ad;
		public static final int pull_icon = 0x7f0602c7;

		public static final int  id_bottom_ly = 0x7f0601d2;
		public static final int  id_choose_dir = 0x7f0601d3;
		public static final int  id_dir_item_count = 0x7f0601da;
		public static final int  id_dir_item_image = 0x7f0601d8;
		public static final int  id_dir_item_name = 0x7f0601d9;
		public static final int  id_gridView = 0x7f0601d0;
		public static final int  id_item_image = 0x7f0601d5;
		public static final int  id_item_select = 0x7f0601d6;
		public static final int  id_list_dir = 0x7f0601d7;
		public static final int  id_total_count = 0x7f0601d4;
		public static final int  iv_photo = 0x7f0601cf;
		
		public static final int  rc_img = 0x7f060011;
		public static final int  rc_pager = 0x7f060039;

		public static final int  button1 = 0x7f0602a1;

		public static final int  tv_diag_content = 0x7f0602b3;
		public static final int  tv_diag_time = 0x7f0602b4;

		public static final int  rc_unread_message = 0x7f06002f;
		public static final int  rc_conversation_msg_block = 0x7f06002e;

		public static final int  rc_item0 = 0x7f06001c;
		public static final int  rc_item1 = 0x7f06001d;
		public static final int  rc_item2 = 0x7f06001e;
		public static final int  rc_item3 = 0x7f06001f;
		public static final int  rc_item4 = 0x7f060020;
		public static final int  rc_item5 = 0x7f060021;
		public static final int  rc_item6 = 0x7f060022;
		public static final int  rc_item7 = 0x7f060023;
		
		public static final int  rc_item8 = 0x7f060024;
		
		public static final int  rc_item9 = 0x7f060025;

		public static final int  rc_right = 0x7f060027;
		public static final int  rc_time = 0x7f060028;
		public static final int  rc_portrait = 0x7f060029;
		public static final int  rc_portrait_right = 0x7f06002a;
		public static final int  rc_input_custom_menu = 0x7f0602c3;
		public static final int  rc_plugins = 0x7f0602c4;

		public static final int rc_menu_item_text = 0x7f0602b7;

		public static final int rc_conversation_title = 0x7f06002b;

		public static final int  rc_menu_switch = 0x7f0602bf;

		public static final int  rc_new = 0x7f06001a;
		public static final int  rc_ext = 0x7f0602c5;
		public static final int  rc_chebox_pictrue = 0x7f060292;
		public static final int  account = 0x7f0602a6;
		public static final int  rc_menu_line = 0x7f0602b8;
		
		public static final int  rc_input_menu = 0x7f0602c1;
		public static final int  rc_switcher2 = 0x7f0602c2;
		
		public static final int  rc_switcher1 = 0x7f0602c0;
		
		public static final int  rc_switcher = 0x7f0602be;
		public static final int  rc_indicator = 0x7f0602bd;

		public static final int  rc_input_main = 0x7f060034;

		public static final int  rc_input_switch = 0x7f060033;

		public static final int  rc_input_extension = 0x7f060035;

		public static final int  rc_send = 0x7f06003a;

		public static final int  rc_frame = 0x7f06003c;
		public static final int  rc_fragment = 0x7f06003b;
		public static final int  rc_input = 0x7f0602a3;

		public static final int  rc_txt = 0x7f06000f;
		
		public static final int  rc_list = 0x7f06000e;
		
		public static final int  rc_msg = 0x7f060010;
		public static final int  rc_content = 0x7f060012;
		public static final int  rc_layout = 0x7f060013;
		
		public static final int  rc_progress = 0x7f060014;
		public static final int  rc_warning = 0x7f060015;
		public static final int  rc_back = 0x7f060016;
		public static final int  rc_title = 0x7f060019;
		public static final int  rc_logo = 0x7f060018;
		public static final int  rc_actionbar = 0x7f060017;
		public static final int  rc_title_layout = 0x7f06001b;

		public static final int  circle = 0x7f060001;
		public static final int  square = 0x7f060000;
		public static final int  SCE = 0x7f060002;
		public static final int  CES = 0x7f060003;
		public static final int  ECS = 0x7f060004;
		public static final int  CSE = 0x7f060005;
		public static final int  SC = 0x7f060006;
		public static final int  CS = 0x7f060007;
		public static final int  EC = 0x7f060008;
		public static final int  CE = 0x7f060009;
		public static final int C=0x7f06000a;
		
		
		public static final int RCStroke = 0x7f06000b;
		public static final int RCFill = 0x7f06000c;

		public static final int btn_cancel = 0x7f0601ac;
		public static final int btn_isOK = 0x7f060290;
		public static final int collapsible_isShow = 0x7f0601ce;
		public static final int collapsible_msg = 0x7f0601cd;
		public static final int description = 0x7f0602a9;
		public static final int func = 0x7f0602a8;
		public static final int head_view = 0x7f0602c6;
		public static final int introduction = 0x7f0602b9;
		public static final int layout_msg_direction = 0x7f0602b5;
		public static final int progress_horizontal = 0x7f060056;
		public static final int rc_btn_cancel = 0x7f060037;
		public static final int rc_btn_ok = 0x7f060038;
		public static final int rc_checkbox = 0x7f060036;
		public static final int rc_conversation_content = 0x7f06002c;
		public static final int rc_conversation_time = 0x7f06002d;
		public static final int rc_icon = 0x7f06000d;
		public static final int rc_invit_consultant_msg = 0x7f0602b6;
		public static final int rc_item_conversation = 0x7f060031;
		public static final int rc_left = 0x7f060026;
		public static final int rc_message_send_failed = 0x7f060032;
		public static final int rc_msg_layout = 0x7f0602b2;
		public static final int rc_unread_message_right = 0x7f060030;
		public static final int rc_voip_called_layout = 0x7f060295;
		public static final int rc_webview = 0x7f060293;
		public static final int show_pictrue = 0x7f06028f;
		public static final int shownumber = 0x7f060291;
		public static final int sound_off_container_id = 0x7f0602a2;
		public static final int state_iv = 0x7f0602ca;
		public static final int state_tv = 0x7f0602c9;
		public static final int title_layout = 0x7f0601d1;
		public static final int unfollow = 0x7f0602ac;
		public static final int user_photo_container = 0x7f060299;
		public static final int vioce_control_container = 0x7f06029d;
		public static final int volume_animation = 0x7f0602d2;
	}
	public static final class integer {
		public static final int rc_chatroom_first_pull_message_count=0x7f080000;
	}
	public static final class layout {
		public static final int load_more_visi = 0x7f0300cb;

		public static final int  rc_fragment_base_setting = 0x7f0300e3;
		public static final int  rc_activity = 0x7f0300d4;
		public static final int  rc_ac_camera = 0x7f0300d0;
		public static final int  rc_ac_selected_pictrue = 0x7f0300d2;
		public static final int  rc_ac_preview = 0x7f0300d1;
		public static final int  rc_fr_photo2 = 0x7f0300de;

		public static final int  rc_fr_test = 0x7f0300e2;
		public static final int  rc_fr_photo = 0x7f0300dd;
		
		public static final int  rc_ui_voice_cover = 0x7f030101;
		public static final int  rc_ac_albums = 0x7f0300cf;
		public static final int  rc_fr_conversation_member_list = 0x7f0300d8;
		
		public static final int  rc_fr_conversation = 0x7f0300d7;

		public static final int  rc_fr_public_service_sub_list = 0x7f0300e1;
		
		public static final int  rc_item_information_notification_message = 0x7f0300ee;

		public static final int  rc_fr_public_service_inf = 0x7f0300df;

		public static final int  rc_item_public_service_input_menus = 0x7f0300f7;

		public static final int  rc_item_preview_fragment = 0x7f0300f2;
		public static final int  rc_ac_webview = 0x7f0300d3;

		public static final int  rc_item_public_service_multi_rich_content_message = 0x7f0300fa;

		public static final int  rc_item_public_service_input_menu_item = 0x7f0300f6;
		
		public static final int  rc_item_rich_content_message = 0x7f0300fd;

		public static final int  rc_item_conversation = 0x7f0300e8;
		
		public static final int  rc_item_public_service_input_menu = 0x7f0300f5;

		public static final int  rc_fr_messageinput = 0x7f0300db;

		public static final int  item_dialog_submit = 0x7f030090;

		public static final int  rc_fr_public_service_search = 0x7f0300e0;
		public static final int  rc_wi_block = 0x7f030102;
		public static final int  rc_wi_text_btn = 0x7f03010b;

		public static final int  rc_wi_input = 0x7f030107;
		public static final int  rc_wi_vo_popup = 0x7f03010d;
		public static final int  rc_wi_plugins = 0x7f03010a;
		public static final int  rc_item_conversation_member = 0x7f0300e9;
		public static final int  rc_item_message = 0x7f0300f1;
		public static final int  rc_item_invit_consultant_message = 0x7f0300ef;
		public static final int  rc_item_image_message = 0x7f0300ed;
		public static final int  rc_item_location_message = 0x7f0300f0;
		public static final int  rc_wi_notice = 0x7f030108;
		public static final int  rc_wi_ext_pager = 0x7f030106;
		public static final int  rc_wi_emoji_grid = 0x7f030104;
		public static final int  rc_item_voice_message = 0x7f030100;
		public static final int  rc_wi_vo_provider = 0x7f03010e;
		public static final int  rc_wi_emoji_txt = 0x7f030105;

		public static final int  title_bar = 0x7f030112;
		public static final int  tencent_soso_map = 0x7f030111;

		public static final int collapsible_textview = 0x7f03006a;
		public static final int de_ac_photo = 0x7f03006b;
		public static final int de_ph_choosepic = 0x7f03006c;
		public static final int de_ph_grid_item = 0x7f03006d;
		public static final int de_ph_list_dir = 0x7f03006e;
		public static final int de_ph_list_dir_item = 0x7f03006f;
		public static final int rc_calledside_layout = 0x7f0300d5;
		public static final int rc_callside_layout = 0x7f0300d6;
		public static final int rc_fr_conversationlist = 0x7f0300d9;
		public static final int rc_fr_dialog_alter = 0x7f0300da;
		public static final int rc_fr_messagelist = 0x7f0300dc;
		public static final int rc_item_albums = 0x7f0300e4;
		public static final int rc_item_app_service_conversation = 0x7f0300e5;
		public static final int rc_item_base_conversation = 0x7f0300e6;
		public static final int rc_item_chufang_message = 0x7f0300e7;
		public static final int rc_item_discussion_conversation = 0x7f0300ea;
		public static final int rc_item_discussion_notification_message = 0x7f0300eb;
		public static final int rc_item_group_conversation = 0x7f0300ec;
		public static final int rc_item_progress = 0x7f0300f3;
		public static final int rc_item_public_service_conversation = 0x7f0300f4;
		public static final int rc_item_public_service_list = 0x7f0300f8;
		public static final int rc_item_public_service_message = 0x7f0300f9;
		public static final int rc_item_public_service_rich_content_message = 0x7f0300fb;
		public static final int rc_item_public_service_search = 0x7f0300fc;
		public static final int rc_item_system_conversation = 0x7f0300fe;
		public static final int rc_item_text_message = 0x7f0300ff;
		public static final int rc_wi_block_popup = 0x7f030103;
		public static final int rc_wi_notification_loading = 0x7f030109;
		public static final int rc_wi_txt_provider = 0x7f03010c;
		public static final int refresh_head_visi = 0x7f03010f;
	}
	public static final class menu {
		public static final int de_fix_username = 0x7f0e0000;
	}
	public static final class string {
		public static final int load_fail= 0x7f0c0096;
		public static final int load_succeed= 0x7f0c0095;
		public static final int network_isclosed= 0x7f0c0071;
		public static final int loading= 0x7f0c0094;
		public static final int pull_to_refresh= 0x7f0c008d;
		public static final int pullup_to_load= 0x7f0c0092;
		public static final int refresh_fail= 0x7f0c0091;
		public static final int refresh_succeed= 0x7f0c0090;
		public static final int refreshing= 0x7f0c008f;
		public static final int release_to_load= 0x7f0c0093;
		public static final int release_to_refresh= 0x7f0c008e;

		public static final int confirm_title  = 0x7f0c0080;
		public static final int ensure = 0x7f0c0081;
		public static final int  cancel = 0x7f0c0082;
		public static final int  content_description_icon = 0x7f0c0083;
		public static final int  refresh = 0x7f0c0084;
		public static final int  download_fail = 0x7f0c0087;
		public static final int  download  = 0x7f0c0086;
		public static final int  more_click_close = 0x7f0c0070;
		public static final int  is_downloading = 0x7f0c0073;
		public static final int  network_error = 0x7f0c0072;
		public static final int  pull_down_to_refresh = 0x7f0c0074;



		public static final int rc_dialog_item_message_delete = 0x7f0c0023;

		public static final int redo = 0x7f0c008a;

		public static final int rc_dialog_item_message_copy = 0x7f0c0024;

		public static final int rc_message_content_image = 0x7f0c001d;
		public static final int rc_message_content_voice = 0x7f0c001e;
		public static final int rc_message_content_video = 0x7f0c001f;
		public static final int rc_message_content_rich_text = 0x7f0c0020;
		public static final int rc_message_content_draft = 0x7f0c0022;

		public static final int rc_group_List_operation_failure = 0x7f0c001a;
		public static final int rc_group_list_default_discussion_name = 0x7f0c001b;
		public static final int rc_group_list_empty_prompt = 0x7f0c001c;
		public static final int rc_notice_network_unavailable = 0x7f0c0040;
		public static final int rc_notice_data_is_loading = 0x7f0c0048;
		public static final int rc_notice_input_conversation_error = 0x7f0c0047;
		public static final int rc_notice_enter_chatroom = 0x7f0c0046;

		public static final int rc_notice_create_discussion = 0x7f0c0044;
		public static final int rc_notice_tick = 0x7f0c0042;
		public static final int cancel_install_alipay = 0x7f0c0089;




		public static final int rc_dialog_cancel = 0x7f0c0031;
		

		public static final int rc_setting_clear_msg_prompt = 0x7f0c0028;
		public static final int  loading_more = 0x7f0c007b;

		public static final int rc_voice_failure = 0x7f0c003a;

		public static final int rc_info_not_in_discussion = 0x7f0c004d;
		public static final int rc_info_not_in_group = 0x7f0c004e;

		public static final int rc_send_format = 0x7f0c0051;
		public static final int rc_rejected_by_blacklist_prompt = 0x7f0c0050;
		public static final int rc_info_not_in_chatroom = 0x7f0c004f;

		public static final int rc_yesterday_format = 0x7f0c0052;
		public static final int rc_network_is_busy = 0x7f0c0055;
		public static final int rc_called_is_calling = 0x7f0c0059;

		public static final int rc_called_accept = 0x7f0c005d;


		public static final int rc_called_not_accept = 0x7f0c005c;
		public static final int rc_exit_calling = 0x7f0c005a;

		public static final int rc_discussion_nt_msg_for_rename = 0x7f0c0004;
		public static final int rc_discussion_nt_msg_for_added = 0x7f0c0005;
		public static final int rc_discussion_nt_msg_for_add = 0x7f0c0006;
		public static final int rc_discussion_nt_msg_for_exit = 0x7f0c0007;
		public static final int rc_discussion_nt_msg_for_removed = 0x7f0c0008;
		public static final int rc_discussion_nt_msg_for_who_removed = 0x7f0c0009;
		public static final int rc_discussion_nt_msg_for_you = 0x7f0c000a;
		public static final int rc_discussion_nt_msg_for_is_open_invite_open = 0x7f0c000b;
		public static final int  rc_discussion_nt_msg_for_is_open_invite_close = 0x7f0c000c;

		public static final int cancel_install_msp = 0x7f0c0088;
		public static final int de_save = 0x7f0c0097;
		public static final int desc_shrinkup = 0x7f0c0098;
		public static final int desc_spread = 0x7f0c0099;
		public static final int install_alipay = 0x7f0c008c;
		public static final int install_msp = 0x7f0c008b;
		public static final int processing = 0x7f0c0085;
		public static final int ptr_last_updated = 0x7f0c007f;
		public static final int ptr_pull_to_refresh = 0x7f0c007c;
		public static final int ptr_refreshing = 0x7f0c007e;
		public static final int ptr_release_to_refresh = 0x7f0c007d;
		public static final int rc_called_on_hook = 0x7f0c0058;
		public static final int rc_dialog_ok = 0x7f0c0032;
		public static final int rc_file_not_exist = 0x7f0c0054;
		public static final int rc_group_list_app_public_service = 0x7f0c0013;
		public static final int rc_group_list_dialog_cancel_top = 0x7f0c0016;
		public static final int rc_group_list_dialog_remove = 0x7f0c0017;
		public static final int rc_group_list_dialog_set_top = 0x7f0c0015;
		public static final int rc_group_list_my_chatroom = 0x7f0c0010;
		public static final int rc_group_list_my_customer_service = 0x7f0c0011;
		public static final int rc_group_list_my_discussion = 0x7f0c000f;
		public static final int rc_group_list_my_group = 0x7f0c000e;
		public static final int rc_group_list_my_private_conversation = 0x7f0c000d;
		public static final int rc_group_list_popup_cancel_top = 0x7f0c0019;
		public static final int rc_group_list_popup_set_top = 0x7f0c0018;
		public static final int rc_group_list_public_service = 0x7f0c0014;
		public static final int rc_group_list_system_conversation = 0x7f0c0012;
		public static final int rc_input_send = 0x7f0c0033;
		public static final int rc_input_voice = 0x7f0c0026;
		public static final int rc_message_content_location = 0x7f0c0021;
		public static final int rc_message_unknown = 0x7f0c004c;
		public static final int rc_message_unread_count = 0x7f0c0025;
		public static final int rc_name = 0x7f0c0000;
		public static final int rc_network_error = 0x7f0c0056;
		public static final int rc_network_exception = 0x7f0c0057;
		public static final int rc_notice_connecting = 0x7f0c0043;
		public static final int rc_notice_create_discussion_fail = 0x7f0c0045;
		public static final int rc_notice_disconnect = 0x7f0c0041;
		public static final int rc_notice_download_fail = 0x7f0c004a;
		public static final int rc_notice_load_data_fail = 0x7f0c0049;
		public static final int rc_notice_select_one_picture_at_last = 0x7f0c004b;
		public static final int rc_notification_contact = 0x7f0c0061;
		public static final int rc_notification_msg = 0x7f0c0060;
		public static final int rc_notification_send = 0x7f0c005f;
		public static final int rc_notification_ticker_text = 0x7f0c0062;
		public static final int rc_plugins_camera = 0x7f0c0036;
		public static final int rc_plugins_image = 0x7f0c0035;
		public static final int rc_plugins_location = 0x7f0c0034;
		public static final int rc_plugins_voip = 0x7f0c005e;
		public static final int rc_pub_service_info_account = 0x7f0c003f;
		public static final int rc_pub_service_info_description = 0x7f0c003b;
		public static final int rc_pub_service_info_enter = 0x7f0c003c;
		public static final int rc_pub_service_info_follow = 0x7f0c003d;
		public static final int rc_pub_service_info_unfollow = 0x7f0c003e;
		public static final int rc_setting_clear_msg_fail = 0x7f0c002a;
		public static final int rc_setting_clear_msg_name = 0x7f0c0029;
		public static final int rc_setting_clear_msg_success = 0x7f0c002b;
		public static final int rc_setting_conversation_notify = 0x7f0c002e;
		public static final int rc_setting_conversation_notify_fail = 0x7f0c002f;
		public static final int rc_setting_get_conversation_notify_fail = 0x7f0c0030;
		public static final int rc_setting_name = 0x7f0c0027;
		public static final int rc_setting_set_top = 0x7f0c002c;
		public static final int rc_setting_set_top_fail = 0x7f0c002d;
		public static final int rc_voice_cancel = 0x7f0c0038;
		public static final int rc_voice_dialog_cancel_send = 0x7f0c0002;
		public static final int rc_voice_dialog_swipe = 0x7f0c0001;
		public static final int rc_voice_dialog_time_short = 0x7f0c0003;
		public static final int rc_voice_rec = 0x7f0c0037;
		public static final int rc_voice_short = 0x7f0c0039;
		public static final int rc_waiting = 0x7f0c0053;
		public static final int rc_yes = 0x7f0c005b;
		public static final int xlistview_footer_hint_normal = 0x7f0c0079;
		public static final int xlistview_footer_hint_ready = 0x7f0c007a;
		public static final int xlistview_header_hint_loading = 0x7f0c0077;
		public static final int xlistview_header_hint_normal = 0x7f0c0075;
		public static final int xlistview_header_hint_ready = 0x7f0c0076;
		public static final int xlistview_header_last_time = 0x7f0c0078;
	}
	public static final class style {
	
		public static final int RCTheme = 0x7f0d0002;
		public static final int RCTheme_Message_Username_TextView = 0x7f0d000c;
		public static final int RCTheme_Message_RichContent_TextView = 0x7f0d000d;
		public static final int RCTheme_TextView_Small = 0x7f0d0004;
		public static final int RCTheme_TextView_Large_Inverse = 0x7f0d0007;
		public static final int RCTheme_TextView_Large = 0x7f0d0005;
		public static final int RCTheme_TextView_Medium = 0x7f0d0006;
		public static final int RCTheme_Notification = 0x7f0d000a;
		public static final int RCTheme_Message_TextView = 0x7f0d000b;
		public static final int AppTheme = 0x7f0d009a;
		public static final int AppBaseTheme = 0x7f0d0099;


		public static final int RCTheme_TextView_New = 0x7f0d0008;
		
		public static final int RCTheme_TextView=0x7f0d0003;
		public static final int RcDialog = 0x7f0d0009;
		public static final int custom_checkbox = 0x7f0d0000;


		public static final int preview_checkbox = 0x7f0d0001;

		public static final int  LoadingDialog = 0x7f0d009b;
		public static final int  anim_popup_dir = 0x7f0d009c;
	}
	public static final class styleable {
		public static final int RCCircleFlowIndicator_RCActiveColor = 0;
		public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
		public static final int RCCircleFlowIndicator_RCRadius = 2;
		public static final int RCCircleFlowIndicator_RCSpacing = 3;
		public static final int RCCircleFlowIndicator_RCCentered = 4;
		public static final int RCCircleFlowIndicator_RCFadeOut = 5;
		public static final int RCCircleFlowIndicator_RCInactiveType = 6;
		public static final int RCCircleFlowIndicator_RCActiveType = 7;
		public static final int RCCircleFlowIndicator_RCSnap = 8;
		public static final int InputView_style = 0;
		public static final int RCViewFlow_RCSideBuffer = 0;
		public static final int AsyncImageView_defDrawable = 1;
		public static final int AsyncImageView_shape = 0;
		public static final int ArcLayout_toDegrees = 1;
		public static final int ArcLayout_fromDegrees = 0;
		public static final int ArcLayout_childSize = 2;
		public static final int ArcMenu_toDegrees = 1;
		public static final int ArcMenu_fromDegrees = 0;

		public static final int[] RCCircleFlowIndicator = { 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c };
		public static final int[] InputView = { 0x7f010002 };
		public static final int[] RCViewFlow = { 0x7f010003 };
		public static final int[] AsyncImageView = { 0x7f010000, 0x7f010001 };


		public static final int RoundAngleImageView_roundHeight = 0x01;
		public static final int RoundAngleImageView_roundWidth = 0x00;
		public static final int[] RoundAngleImageView = { 0x7f01007b, 0x7f01007c };
		public static final int ScaleImageView_imageHeight = 0x01;
		public static final int ScaleImageView_imageWidth = 0x00;
		public static final int[] ScaleImageView = { 0x7f01007d, 0x7f01007e };





		public static final int[] ArcLayout = { 0x7f01007f,
			0x7f010080, 0x7f010081 };
		public static final int ArcMenu_childSize = 2;

		//	共用属性
		public static final int[] ArcMenu = { 0x7f01007f,
			0x7f010080, 0x7f010081 };
		public static final int RayLayout_leftHolderWidth = 0x00;
		public static final int[] RayLayout = { 0x7f010082 };

	}
}
