package com.library.topon;

public final class R {

    public static final class anim {
        public static final int mbridge_reward_activity_open = 2130772012;
        public static final int mbridge_reward_activity_stay = 2130772013;
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
        public static final int mbridge_click = 2130969547;
        public static final int mbridge_data = 2130969548;
        public static final int mbridge_effect = 2130969549;
        public static final int mbridge_effect_strategy = 2130969550;
        public static final int mbridge_report = 2130969551;
        public static final int mbridge_strategy = 2130969552;
    }

    public static final class bool {
    }

    public static final class color {
        public static final int mbridge_black = 2131100499;
        public static final int mbridge_black_66 = 2131100500;
        public static final int mbridge_black_alpha_50 = 2131100501;
        public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100502;
        public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100503;
        public static final int mbridge_color_999999 = 2131100504;
        public static final int mbridge_color_cc000000 = 2131100505;
        public static final int mbridge_common_white = 2131100506;
        public static final int mbridge_cpb_blue = 2131100507;
        public static final int mbridge_cpb_blue_dark = 2131100508;
        public static final int mbridge_cpb_green = 2131100509;
        public static final int mbridge_cpb_green_dark = 2131100510;
        public static final int mbridge_cpb_grey = 2131100511;
        public static final int mbridge_cpb_red = 2131100512;
        public static final int mbridge_cpb_red_dark = 2131100513;
        public static final int mbridge_cpb_white = 2131100514;
        public static final int mbridge_dd_grey = 2131100515;
        public static final int mbridge_ee_grey = 2131100516;
        public static final int mbridge_more_offer_list_bg = 2131100517;
        public static final int mbridge_nativex_cta_txt_nor = 2131100518;
        public static final int mbridge_nativex_cta_txt_pre = 2131100519;
        public static final int mbridge_nativex_land_cta_bg_nor = 2131100520;
        public static final int mbridge_nativex_por_cta_bg_nor = 2131100521;
        public static final int mbridge_nativex_por_cta_bg_pre = 2131100522;
        public static final int mbridge_nativex_sound_bg = 2131100523;
        public static final int mbridge_purple_200 = 2131100524;
        public static final int mbridge_purple_500 = 2131100525;
        public static final int mbridge_purple_700 = 2131100526;
        public static final int mbridge_reward_black = 2131100527;
        public static final int mbridge_reward_cta_bg = 2131100528;
        public static final int mbridge_reward_desc_textcolor = 2131100529;
        public static final int mbridge_reward_endcard_hor_bg = 2131100530;
        public static final int mbridge_reward_endcard_land_bg = 2131100531;
        public static final int mbridge_reward_endcard_line_bg = 2131100532;
        public static final int mbridge_reward_endcard_vast_bg = 2131100533;
        public static final int mbridge_reward_kiloo_background = 2131100534;
        public static final int mbridge_reward_layer_text_bg = 2131100535;
        public static final int mbridge_reward_minicard_bg = 2131100536;
        public static final int mbridge_reward_six_black_transparent = 2131100537;
        public static final int mbridge_reward_six_black_transparent1 = 2131100538;
        public static final int mbridge_reward_six_black_transparent2 = 2131100539;
        public static final int mbridge_reward_title_textcolor = 2131100540;
        public static final int mbridge_reward_white = 2131100541;
        public static final int mbridge_splash_count_time_skip_text_color = 2131100542;
        public static final int mbridge_teal_200 = 2131100543;
        public static final int mbridge_teal_700 = 2131100544;
        public static final int mbridge_video_common_alertview_bg = 2131100545;
        public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100546;
        public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100547;
        public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100548;
        public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100549;
        public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100550;
        public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100551;
        public static final int mbridge_video_common_alertview_content_textcolor = 2131100552;
        public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100553;
        public static final int mbridge_video_common_alertview_title_textcolor = 2131100554;
        public static final int mbridge_white = 2131100555;
    }

    public static final class dimen {
        public static final int mbridge_video_common_alertview_bg_padding = 2131166218;
        public static final int mbridge_video_common_alertview_button_height = 2131166219;
        public static final int mbridge_video_common_alertview_button_margintop = 2131166220;
        public static final int mbridge_video_common_alertview_button_radius = 2131166221;
        public static final int mbridge_video_common_alertview_button_textsize = 2131166222;
        public static final int mbridge_video_common_alertview_button_width = 2131166223;
        public static final int mbridge_video_common_alertview_content_margintop = 2131166224;
        public static final int mbridge_video_common_alertview_content_size = 2131166225;
        public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166226;
        public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166227;
        public static final int mbridge_video_common_alertview_title_size = 2131166228;
    }

    public static final class drawable {
        public static final int mbridge_banner_close = 2131231747;
        public static final int mbridge_bottom_media_control = 2131231748;
        public static final int mbridge_cm_alertview_bg = 2131231749;
        public static final int mbridge_cm_alertview_cancel_bg = 2131231750;
        public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231751;
        public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231752;
        public static final int mbridge_cm_alertview_confirm_bg = 2131231753;
        public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231754;
        public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231755;
        public static final int mbridge_cm_backward = 2131231756;
        public static final int mbridge_cm_backward_disabled = 2131231757;
        public static final int mbridge_cm_backward_nor = 2131231758;
        public static final int mbridge_cm_backward_selected = 2131231759;
        public static final int mbridge_cm_btn_shake = 2131231760;
        public static final int mbridge_cm_circle_50black = 2131231761;
        public static final int mbridge_cm_end_animation = 2131231762;
        public static final int mbridge_cm_exits = 2131231763;
        public static final int mbridge_cm_exits_nor = 2131231764;
        public static final int mbridge_cm_exits_selected = 2131231765;
        public static final int mbridge_cm_feedback_btn_bg = 2131231766;
        public static final int mbridge_cm_feedback_choice_btn_bg = 2131231767;
        public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231768;
        public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231769;
        public static final int mbridge_cm_feedback_dialog_view_bg = 2131231770;
        public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231771;
        public static final int mbridge_cm_forward = 2131231772;
        public static final int mbridge_cm_forward_disabled = 2131231773;
        public static final int mbridge_cm_forward_nor = 2131231774;
        public static final int mbridge_cm_forward_selected = 2131231775;
        public static final int mbridge_cm_head = 2131231776;
        public static final int mbridge_cm_highlight = 2131231777;
        public static final int mbridge_cm_progress = 2131231778;
        public static final int mbridge_cm_progress_drawable = 2131231779;
        public static final int mbridge_cm_progress_icon = 2131231780;
        public static final int mbridge_cm_refresh = 2131231781;
        public static final int mbridge_cm_refresh_nor = 2131231782;
        public static final int mbridge_cm_refresh_selected = 2131231783;
        public static final int mbridge_cm_tail = 2131231784;
        public static final int mbridge_demo_star_nor = 2131231785;
        public static final int mbridge_demo_star_sel = 2131231786;
        public static final int mbridge_download_message_dialog_star_sel = 2131231787;
        public static final int mbridge_download_message_dilaog_star_nor = 2131231788;
        public static final int mbridge_finger_media_control = 2131231789;
        public static final int mbridge_icon_click_circle = 2131231790;
        public static final int mbridge_icon_click_hand = 2131231791;
        public static final int mbridge_icon_play_bg = 2131231792;
        public static final int mbridge_native_advanced_close_icon = 2131231793;
        public static final int mbridge_native_bg_loading_camera = 2131231794;
        public static final int mbridge_nativex_close = 2131231795;
        public static final int mbridge_nativex_cta_land_nor = 2131231796;
        public static final int mbridge_nativex_cta_land_pre = 2131231797;
        public static final int mbridge_nativex_cta_por_nor = 2131231798;
        public static final int mbridge_nativex_cta_por_pre = 2131231799;
        public static final int mbridge_nativex_full_land_close = 2131231800;
        public static final int mbridge_nativex_full_protial_close = 2131231801;
        public static final int mbridge_nativex_fullview_background = 2131231802;
        public static final int mbridge_nativex_pause = 2131231803;
        public static final int mbridge_nativex_play = 2131231804;
        public static final int mbridge_nativex_play_bg = 2131231805;
        public static final int mbridge_nativex_play_progress = 2131231806;
        public static final int mbridge_nativex_sound1 = 2131231807;
        public static final int mbridge_nativex_sound2 = 2131231808;
        public static final int mbridge_nativex_sound3 = 2131231809;
        public static final int mbridge_nativex_sound4 = 2131231810;
        public static final int mbridge_nativex_sound5 = 2131231811;
        public static final int mbridge_nativex_sound6 = 2131231812;
        public static final int mbridge_nativex_sound7 = 2131231813;
        public static final int mbridge_nativex_sound8 = 2131231814;
        public static final int mbridge_nativex_sound_animation = 2131231815;
        public static final int mbridge_nativex_sound_bg = 2131231816;
        public static final int mbridge_nativex_sound_close = 2131231817;
        public static final int mbridge_nativex_sound_open = 2131231818;
        public static final int mbridge_order_layout_list_bg = 2131231819;
        public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231820;
        public static final int mbridge_reward_close = 2131231821;
        public static final int mbridge_reward_close_ec = 2131231822;
        public static final int mbridge_reward_end_close_shape_oval = 2131231823;
        public static final int mbridge_reward_end_land_shape = 2131231824;
        public static final int mbridge_reward_end_pager_logo = 2131231825;
        public static final int mbridge_reward_end_shape_oval = 2131231826;
        public static final int mbridge_reward_flag_cn = 2131231827;
        public static final int mbridge_reward_flag_en = 2131231828;
        public static final int mbridge_reward_more_offer_default_bg = 2131231829;
        public static final int mbridge_reward_notice = 2131231830;
        public static final int mbridge_reward_popview_close = 2131231831;
        public static final int mbridge_reward_shape_choice = 2131231832;
        public static final int mbridge_reward_shape_choice_rl = 2131231833;
        public static final int mbridge_reward_shape_end_pager = 2131231834;
        public static final int mbridge_reward_shape_mf_selector = 2131231835;
        public static final int mbridge_reward_shape_mof_like_normal = 2131231836;
        public static final int mbridge_reward_shape_mof_like_pressed = 2131231837;
        public static final int mbridge_reward_shape_order = 2131231838;
        public static final int mbridge_reward_shape_order_history = 2131231839;
        public static final int mbridge_reward_shape_progress = 2131231840;
        public static final int mbridge_reward_shape_videoend_buttonbg = 2131231841;
        public static final int mbridge_reward_sound_close = 2131231842;
        public static final int mbridge_reward_sound_open = 2131231843;
        public static final int mbridge_reward_two_title_arabia_land = 2131231844;
        public static final int mbridge_reward_two_title_arabia_por = 2131231845;
        public static final int mbridge_reward_two_title_en_land = 2131231846;
        public static final int mbridge_reward_two_title_en_por = 2131231847;
        public static final int mbridge_reward_two_title_france_land = 2131231848;
        public static final int mbridge_reward_two_title_france_por = 2131231849;
        public static final int mbridge_reward_two_title_germany_land = 2131231850;
        public static final int mbridge_reward_two_title_germany_por = 2131231851;
        public static final int mbridge_reward_two_title_japan_land = 2131231852;
        public static final int mbridge_reward_two_title_japan_por = 2131231853;
        public static final int mbridge_reward_two_title_korea_land = 2131231854;
        public static final int mbridge_reward_two_title_korea_por = 2131231855;
        public static final int mbridge_reward_two_title_russian_land = 2131231856;
        public static final int mbridge_reward_two_title_russian_por = 2131231857;
        public static final int mbridge_reward_two_title_zh = 2131231858;
        public static final int mbridge_reward_two_title_zh_trad = 2131231859;
        public static final int mbridge_reward_user = 2131231860;
        public static final int mbridge_reward_vast_end_close = 2131231861;
        public static final int mbridge_reward_vast_end_ok = 2131231862;
        public static final int mbridge_reward_video_icon = 2131231863;
        public static final int mbridge_reward_video_progress_bg = 2131231864;
        public static final int mbridge_reward_video_progressbar_bg = 2131231865;
        public static final int mbridge_reward_video_time_count_num_bg = 2131231866;
        public static final int mbridge_shape_btn = 2131231867;
        public static final int mbridge_shape_corners_bg = 2131231868;
        public static final int mbridge_shape_line = 2131231869;
        public static final int mbridge_shape_splash_circle_14 = 2131231870;
        public static final int mbridge_shape_splash_corners_14 = 2131231871;
        public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231872;
        public static final int mbridge_slide_hand = 2131231873;
        public static final int mbridge_slide_rightarrow = 2131231874;
        public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231875;
        public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231876;
        public static final int mbridge_splash_adchoice = 2131231877;
        public static final int mbridge_splash_btn_arrow_right = 2131231878;
        public static final int mbridge_splash_btn_circle = 2131231879;
        public static final int mbridge_splash_btn_finger = 2131231880;
        public static final int mbridge_splash_btn_go = 2131231881;
        public static final int mbridge_splash_btn_light = 2131231882;
        public static final int mbridge_splash_button_bg_gray = 2131231883;
        public static final int mbridge_splash_button_bg_gray_55 = 2131231884;
        public static final int mbridge_splash_button_bg_green = 2131231885;
        public static final int mbridge_splash_close_bg = 2131231886;
        public static final int mbridge_splash_m_circle = 2131231887;
        public static final int mbridge_splash_notice = 2131231888;
        public static final int mbridge_splash_pop_ad = 2131231889;
        public static final int mbridge_splash_pop_ad_en = 2131231890;
        public static final int mbridge_splash_popview_close = 2131231891;
        public static final int mbridge_splash_popview_default = 2131231892;
        public static final int mbridge_video_common_full_star = 2131231893;
        public static final int mbridge_video_common_full_while_star = 2131231894;
        public static final int mbridge_video_common_half_star = 2131231895;
    }


    public static final class font {
    }

    public static final class id {
        public static final int mbridge_animation_click_view = 2131363173;
        public static final int mbridge_bottom_finger_bg = 2131363174;
        public static final int mbridge_bottom_icon_iv = 2131363175;
        public static final int mbridge_bottom_item_rl = 2131363176;
        public static final int mbridge_bottom_iv = 2131363177;
        public static final int mbridge_bottom_play_bg = 2131363178;
        public static final int mbridge_bottom_ration = 2131363179;
        public static final int mbridge_bottom_title_tv = 2131363180;
        public static final int mbridge_bt_container = 2131363181;
        public static final int mbridge_bt_container_root = 2131363182;
        public static final int mbridge_center_view = 2131363183;
        public static final int mbridge_choice_frl = 2131363184;
        public static final int mbridge_choice_one_countdown_tv = 2131363185;
        public static final int mbridge_cta_layout = 2131363186;
        public static final int mbridge_ec_layout_center = 2131363187;
        public static final int mbridge_ec_layout_top = 2131363188;
        public static final int mbridge_full_animation_content = 2131363189;
        public static final int mbridge_full_animation_player = 2131363190;
        public static final int mbridge_full_iv_close = 2131363191;
        public static final int mbridge_full_pb_loading = 2131363192;
        public static final int mbridge_full_player_parent = 2131363193;
        public static final int mbridge_full_rl_close = 2131363194;
        public static final int mbridge_full_rl_playcontainer = 2131363195;
        public static final int mbridge_full_tv_display_content = 2131363196;
        public static final int mbridge_full_tv_display_description = 2131363197;
        public static final int mbridge_full_tv_display_icon = 2131363198;
        public static final int mbridge_full_tv_display_title = 2131363199;
        public static final int mbridge_full_tv_feeds_star = 2131363200;
        public static final int mbridge_full_tv_install = 2131363201;
        public static final int mbridge_interstitial_pb = 2131363202;
        public static final int mbridge_iv_adbanner = 2131363203;
        public static final int mbridge_iv_adbanner_bg = 2131363204;
        public static final int mbridge_iv_appicon = 2131363205;
        public static final int mbridge_iv_close = 2131363206;
        public static final int mbridge_iv_flag = 2131363207;
        public static final int mbridge_iv_icon = 2131363208;
        public static final int mbridge_iv_iconbg = 2131363209;
        public static final int mbridge_iv_link = 2131363210;
        public static final int mbridge_iv_logo = 2131363211;
        public static final int mbridge_iv_pause = 2131363212;
        public static final int mbridge_iv_play = 2131363213;
        public static final int mbridge_iv_playend_pic = 2131363214;
        public static final int mbridge_iv_sound = 2131363215;
        public static final int mbridge_iv_sound_animation = 2131363216;
        public static final int mbridge_iv_vastclose = 2131363217;
        public static final int mbridge_iv_vastok = 2131363218;
        public static final int mbridge_layout_bottomLayout = 2131363219;
        public static final int mbridge_ll_loading = 2131363220;
        public static final int mbridge_ll_playerview_container = 2131363221;
        public static final int mbridge_lv_desc_tv = 2131363222;
        public static final int mbridge_lv_icon_iv = 2131363223;
        public static final int mbridge_lv_item_rl = 2131363224;
        public static final int mbridge_lv_iv = 2131363225;
        public static final int mbridge_lv_iv_bg = 2131363226;
        public static final int mbridge_lv_iv_burl = 2131363227;
        public static final int mbridge_lv_iv_cover = 2131363228;
        public static final int mbridge_lv_sv_starlevel = 2131363229;
        public static final int mbridge_lv_title_tv = 2131363230;
        public static final int mbridge_lv_tv_install = 2131363231;
        public static final int mbridge_more_offer_ll_item = 2131363232;
        public static final int mbridge_moreoffer_hls = 2131363233;
        public static final int mbridge_my_big_img = 2131363234;
        public static final int mbridge_native_ec_controller = 2131363235;
        public static final int mbridge_native_ec_layer_layout = 2131363236;
        public static final int mbridge_native_ec_layout = 2131363237;
        public static final int mbridge_native_endcard_feed_btn = 2131363238;
        public static final int mbridge_native_order_camp_controller = 2131363239;
        public static final int mbridge_native_order_camp_feed_btn = 2131363240;
        public static final int mbridge_native_pb = 2131363241;
        public static final int mbridge_native_rl_root = 2131363242;
        public static final int mbridge_nativex_webview_layout = 2131363243;
        public static final int mbridge_nativex_webview_layout_webview = 2131363244;
        public static final int mbridge_order_view_h_lv = 2131363245;
        public static final int mbridge_order_view_iv_close = 2131363246;
        public static final int mbridge_order_view_lv = 2131363247;
        public static final int mbridge_order_viewed_tv = 2131363248;
        public static final int mbridge_playercommon_ll_loading = 2131363249;
        public static final int mbridge_playercommon_ll_sur_container = 2131363250;
        public static final int mbridge_playercommon_rl_root = 2131363251;
        public static final int mbridge_progress = 2131363252;
        public static final int mbridge_progressBar = 2131363253;
        public static final int mbridge_progressBar1 = 2131363254;
        public static final int mbridge_reward_bottom_widget = 2131363255;
        public static final int mbridge_reward_choice_one_like_iv = 2131363256;
        public static final int mbridge_reward_click_tv = 2131363257;
        public static final int mbridge_reward_cta_layout = 2131363258;
        public static final int mbridge_reward_desc_tv = 2131363259;
        public static final int mbridge_reward_end_card_item_iv = 2131363260;
        public static final int mbridge_reward_end_card_item_title_tv = 2131363261;
        public static final int mbridge_reward_end_card_like_tv = 2131363262;
        public static final int mbridge_reward_end_card_more_offer_rl = 2131363263;
        public static final int mbridge_reward_end_card_offer_title_rl = 2131363264;
        public static final int mbridge_reward_icon_riv = 2131363265;
        public static final int mbridge_reward_logo_iv = 2131363266;
        public static final int mbridge_reward_popview = 2131363267;
        public static final int mbridge_reward_root_container = 2131363268;
        public static final int mbridge_reward_segment_progressbar = 2131363269;
        public static final int mbridge_reward_stars_mllv = 2131363270;
        public static final int mbridge_reward_title_tv = 2131363271;
        public static final int mbridge_rl_content = 2131363272;
        public static final int mbridge_rl_mediaview_root = 2131363273;
        public static final int mbridge_rl_playing_close = 2131363274;
        public static final int mbridge_sound_switch = 2131363275;
        public static final int mbridge_splash_feedback = 2131363276;
        public static final int mbridge_splash_iv_foregroundimage = 2131363277;
        public static final int mbridge_splash_iv_icon = 2131363278;
        public static final int mbridge_splash_iv_image = 2131363279;
        public static final int mbridge_splash_iv_image_bg = 2131363280;
        public static final int mbridge_splash_iv_link = 2131363281;
        public static final int mbridge_splash_landscape_foreground = 2131363282;
        public static final int mbridge_splash_layout_appinfo = 2131363283;
        public static final int mbridge_splash_layout_foreground = 2131363284;
        public static final int mbridge_splash_topcontroller = 2131363285;
        public static final int mbridge_splash_tv_adcircle = 2131363286;
        public static final int mbridge_splash_tv_adrect = 2131363287;
        public static final int mbridge_splash_tv_appinfo = 2131363288;
        public static final int mbridge_splash_tv_click = 2131363289;
        public static final int mbridge_splash_tv_permission = 2131363290;
        public static final int mbridge_splash_tv_privacy = 2131363291;
        public static final int mbridge_splash_tv_skip = 2131363292;
        public static final int mbridge_splash_tv_title = 2131363293;
        public static final int mbridge_sv_starlevel = 2131363294;
        public static final int mbridge_tag_icon = 2131363295;
        public static final int mbridge_tag_title = 2131363296;
        public static final int mbridge_temp_container = 2131363297;
        public static final int mbridge_textView = 2131363298;
        public static final int mbridge_text_layout = 2131363299;
        public static final int mbridge_textureview = 2131363300;
        public static final int mbridge_title_layout = 2131363301;
        public static final int mbridge_top_control = 2131363302;
        public static final int mbridge_top_finger_bg = 2131363303;
        public static final int mbridge_top_icon_iv = 2131363304;
        public static final int mbridge_top_item_rl = 2131363305;
        public static final int mbridge_top_iv = 2131363306;
        public static final int mbridge_top_play_bg = 2131363307;
        public static final int mbridge_top_ration = 2131363308;
        public static final int mbridge_top_title_tv = 2131363309;
        public static final int mbridge_tv_appdesc = 2131363310;
        public static final int mbridge_tv_apptitle = 2131363311;
        public static final int mbridge_tv_count = 2131363312;
        public static final int mbridge_tv_cta = 2131363313;
        public static final int mbridge_tv_desc = 2131363314;
        public static final int mbridge_tv_install = 2131363315;
        public static final int mbridge_tv_number = 2131363316;
        public static final int mbridge_tv_number_layout = 2131363317;
        public static final int mbridge_tv_reward_status = 2131363318;
        public static final int mbridge_tv_title = 2131363319;
        public static final int mbridge_tv_vasttag = 2131363320;
        public static final int mbridge_tv_vasttitle = 2131363321;
        public static final int mbridge_vec_btn = 2131363322;
        public static final int mbridge_vec_iv_close = 2131363323;
        public static final int mbridge_vec_iv_icon = 2131363324;
        public static final int mbridge_vec_tv_desc = 2131363325;
        public static final int mbridge_vec_tv_title = 2131363326;
        public static final int mbridge_vfpv = 2131363327;
        public static final int mbridge_vfpv_fl = 2131363328;
        public static final int mbridge_video_common_alertview_cancel_button = 2131363329;
        public static final int mbridge_video_common_alertview_confirm_button = 2131363330;
        public static final int mbridge_video_common_alertview_contentview = 2131363331;
        public static final int mbridge_video_common_alertview_contentview_scrollview = 2131363332;
        public static final int mbridge_video_common_alertview_line = 2131363333;
        public static final int mbridge_video_common_alertview_titleview = 2131363334;
        public static final int mbridge_video_progress_bar = 2131363335;
        public static final int mbridge_video_templete_container = 2131363336;
        public static final int mbridge_video_templete_progressbar = 2131363337;
        public static final int mbridge_video_templete_videoview = 2131363338;
        public static final int mbridge_video_templete_webview_parent = 2131363339;
        public static final int mbridge_videoview_bg = 2131363340;
        public static final int mbridge_view_cover = 2131363341;
        public static final int mbridge_viewgroup_ctaroot = 2131363342;
        public static final int mbridge_windwv_close = 2131363343;
        public static final int mbridge_windwv_content_rl = 2131363344;
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
        public static final int mbridge_bt_container = 2131558898;
        public static final int mbridge_cm_alertview = 2131558899;
        public static final int mbridge_cm_feedbackview = 2131558900;
        public static final int mbridge_cm_loading_layout = 2131558901;
        public static final int mbridge_more_offer_activity = 2131558902;
        public static final int mbridge_nativex_fullbasescreen = 2131558903;
        public static final int mbridge_nativex_fullscreen_top = 2131558904;
        public static final int mbridge_nativex_mbmediaview = 2131558905;
        public static final int mbridge_nativex_playerview = 2131558906;
        public static final int mbridge_order_layout_item = 2131558907;
        public static final int mbridge_order_layout_list_landscape = 2131558908;
        public static final int mbridge_order_layout_list_portrait = 2131558909;
        public static final int mbridge_playercommon_player_view = 2131558910;
        public static final int mbridge_reward_activity_video_templete = 2131558911;
        public static final int mbridge_reward_activity_video_templete_transparent = 2131558912;
        public static final int mbridge_reward_clickable_cta = 2131558913;
        public static final int mbridge_reward_end_card_layout_landscape = 2131558914;
        public static final int mbridge_reward_end_card_layout_portrait = 2131558915;
        public static final int mbridge_reward_end_card_more_offer_item = 2131558916;
        public static final int mbridge_reward_endcard_h5 = 2131558917;
        public static final int mbridge_reward_endcard_native_half_landscape = 2131558918;
        public static final int mbridge_reward_endcard_native_half_portrait = 2131558919;
        public static final int mbridge_reward_endcard_native_hor = 2131558920;
        public static final int mbridge_reward_endcard_native_land = 2131558921;
        public static final int mbridge_reward_endcard_vast = 2131558922;
        public static final int mbridge_reward_layer_floor = 2131558923;
        public static final int mbridge_reward_layer_floor_302 = 2131558924;
        public static final int mbridge_reward_layer_floor_802 = 2131558925;
        public static final int mbridge_reward_layer_floor_904 = 2131558926;
        public static final int mbridge_reward_layer_floor_bottom = 2131558927;
        public static final int mbridge_reward_more_offer_view = 2131558928;
        public static final int mbridge_reward_videoend_cover = 2131558929;
        public static final int mbridge_reward_videoview_item = 2131558930;
        public static final int mbridge_reward_view_tag_item = 2131558931;
        public static final int mbridge_same_choice_one_layout_landscape = 2131558932;
        public static final int mbridge_same_choice_one_layout_portrait = 2131558933;
        public static final int mbridge_splash_landscape = 2131558934;
        public static final int mbridge_splash_portrait = 2131558935;
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
        public static final int mbridge_cm_feedback_btn_text = 2131887177;
        public static final int mbridge_cm_feedback_dialog_close_close = 2131887178;
        public static final int mbridge_cm_feedback_dialog_close_submit = 2131887179;
        public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131887180;
        public static final int mbridge_cm_feedback_dialog_content_cnr = 2131887181;
        public static final int mbridge_cm_feedback_dialog_content_other = 2131887182;
        public static final int mbridge_cm_feedback_dialog_content_stuck = 2131887183;
        public static final int mbridge_cm_feedback_dialog_title = 2131887184;
        public static final int mbridge_reward_appdesc = 2131887185;
        public static final int mbridge_reward_apptitle = 2131887186;
        public static final int mbridge_reward_clickable_cta_btntext = 2131887187;
        public static final int mbridge_reward_endcard_ad = 2131887188;
        public static final int mbridge_reward_endcard_vast_notice = 2131887189;
        public static final int mbridge_reward_heat_count_unit = 2131887190;
        public static final int mbridge_reward_install = 2131887191;
        public static final int mbridge_reward_video_view_reward_time_complete = 2131887192;
        public static final int mbridge_reward_video_view_reward_time_left = 2131887193;
        public static final int mbridge_reward_viewed_text_str = 2131887194;
        public static final int mbridge_splash_count_time_can_skip = 2131887195;
        public static final int mbridge_splash_count_time_can_skip_not = 2131887196;
        public static final int mbridge_splash_count_time_can_skip_s = 2131887197;
    }

    public static final class style {
        public static final int mbridge_common_activity_style = 2131952935;
        public static final int mbridge_reward_theme = 2131952936;
        public static final int mbridge_transparent_common_activity_style = 2131952937;
        public static final int mbridge_transparent_theme = 2131952938;
    }

    public static final class styleable {
    }

    public static final class xml {
    }
}
