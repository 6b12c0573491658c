/*
 * Assigns 175 view id resources fixed int values, 0x7f0a0562 through 0x7f0a0610, contiguous and in
 * the sorted order of their names. These are the ints given to views through android:id in layouts
 * and found again with findViewById, which searches a view and its descendants and returns null
 * when no view there carries the id. Each field is a compile-time constant inlined into callers,
 * and the class keeps no state; the numbers only have meaning relative to the resource table built
 * alongside them.
 */
package com.cylerix.android.novel;

public final class R$id {
  /**
   * Sorts ahead of every mbridge_ name because 'A', 'C' and 'D' come before '_' in character
   * order, which is why mbridgeAttached, mbridgeClicked and mbridgeDetached take the first three
   * values, 0x7f0a0562 to 0x7f0a0564.
   */
  public static final int mbridgeAttached = 0x7f0a0562;

  /**
   * Being resource ids declared for the app, these values are also accepted as keys by
   * View.setTag(int, Object), which throws IllegalArgumentException for keys that are not
   * application resource ids.
   */
  public static final int mbridgeClicked = 0x7f0a0563;

  public static final int mbridgeDetached = 0x7f0a0564;

  public static final int mbridge_animation_click_view = 0x7f0a0565;

  public static final int mbridge_bottom_finger_bg = 0x7f0a0566;

  public static final int mbridge_bottom_icon_iv = 0x7f0a0567;

  public static final int mbridge_bottom_item_rl = 0x7f0a0568;

  public static final int mbridge_bottom_iv = 0x7f0a0569;

  public static final int mbridge_bottom_play_bg = 0x7f0a056a;

  public static final int mbridge_bottom_ration = 0x7f0a056b;

  public static final int mbridge_bottom_title_tv = 0x7f0a056c;

  /**
   * Same name as R$layout.mbridge_bt_container (0x7f0d01f2) but value 0x7f0a056d: this id names a
   * view while the layout names a file to inflate, so passing one where the other is expected does
   * not refer to the same thing.
   */
  public static final int mbridge_bt_container = 0x7f0a056d;

  /**
   * mbridge_bt_container_root follows at 0x7f0a056e, since a name extended by a suffix sorts right
   * after its prefix unless another name falls between them.
   */
  public static final int mbridge_bt_container_root = 0x7f0a056e;

  public static final int mbridge_center_view = 0x7f0a056f;

  public static final int mbridge_choice_frl = 0x7f0a0570;

  public static final int mbridge_choice_one_countdown_tv = 0x7f0a0571;

  public static final int mbridge_cta_layout = 0x7f0a0572;

  public static final int mbridge_ec_layout_center = 0x7f0a0573;

  public static final int mbridge_ec_layout_top = 0x7f0a0574;

  public static final int mbridge_full_animation_content = 0x7f0a0575;

  public static final int mbridge_full_animation_player = 0x7f0a0576;

  public static final int mbridge_full_iv_close = 0x7f0a0577;

  public static final int mbridge_full_pb_loading = 0x7f0a0578;

  public static final int mbridge_full_player_parent = 0x7f0a0579;

  public static final int mbridge_full_rl_close = 0x7f0a057a;

  public static final int mbridge_full_rl_playcontainer = 0x7f0a057b;

  public static final int mbridge_full_tv_display_content = 0x7f0a057c;

  public static final int mbridge_full_tv_display_description = 0x7f0a057d;

  public static final int mbridge_full_tv_display_icon = 0x7f0a057e;

  public static final int mbridge_full_tv_display_title = 0x7f0a057f;

  public static final int mbridge_full_tv_feeds_star = 0x7f0a0580;

  public static final int mbridge_full_tv_install = 0x7f0a0581;

  public static final int mbridge_interstitial_pb = 0x7f0a0582;

  public static final int mbridge_iv_adbanner = 0x7f0a0583;

  public static final int mbridge_iv_adbanner_bg = 0x7f0a0584;

  public static final int mbridge_iv_appicon = 0x7f0a0585;

  /**
   * Several ids end in iv_close: this one, mbridge_full_iv_close at 0x7f0a0577,
   * mbridge_order_view_iv_close at 0x7f0a05ae and mbridge_vec_iv_close at 0x7f0a05fb. findViewById
   * matches by exact value, so a lookup must use the one that appears in the layout that was
   * inflated.
   */
  public static final int mbridge_iv_close = 0x7f0a0586;

  public static final int mbridge_iv_flag = 0x7f0a0587;

  public static final int mbridge_iv_icon = 0x7f0a0588;

  public static final int mbridge_iv_iconbg = 0x7f0a0589;

  public static final int mbridge_iv_link = 0x7f0a058a;

  public static final int mbridge_iv_logo = 0x7f0a058b;

  public static final int mbridge_iv_pause = 0x7f0a058c;

  public static final int mbridge_iv_play = 0x7f0a058d;

  public static final int mbridge_iv_playend_pic = 0x7f0a058e;

  public static final int mbridge_iv_sound = 0x7f0a058f;

  public static final int mbridge_iv_sound_animation = 0x7f0a0590;

  public static final int mbridge_iv_vastclose = 0x7f0a0591;

  public static final int mbridge_iv_vastok = 0x7f0a0592;

  public static final int mbridge_layout_bottomLayout = 0x7f0a0593;

  public static final int mbridge_ll_loading = 0x7f0a0594;

  public static final int mbridge_ll_playerview_container = 0x7f0a0595;

  public static final int mbridge_lv_desc_tv = 0x7f0a0596;

  public static final int mbridge_lv_icon_iv = 0x7f0a0597;

  public static final int mbridge_lv_item_rl = 0x7f0a0598;

  /**
   * mbridge_lv_iv (0x7f0a0599) sorts before _bg, _burl and _cover (0x7f0a059a to 0x7f0a059c),
   * since the bare prefix comes first and then 'g' precedes 'u' and 'b' precedes 'c'.
   */
  public static final int mbridge_lv_iv = 0x7f0a0599;

  public static final int mbridge_lv_iv_bg = 0x7f0a059a;

  public static final int mbridge_lv_iv_burl = 0x7f0a059b;

  public static final int mbridge_lv_iv_cover = 0x7f0a059c;

  public static final int mbridge_lv_sv_starlevel = 0x7f0a059d;

  public static final int mbridge_lv_title_tv = 0x7f0a059e;

  public static final int mbridge_lv_tv_install = 0x7f0a059f;

  public static final int mbridge_more_offer_ll_item = 0x7f0a05a0;

  public static final int mbridge_moreoffer_hls = 0x7f0a05a1;

  public static final int mbridge_my_big_img = 0x7f0a05a2;

  public static final int mbridge_native_ec_controller = 0x7f0a05a3;

  public static final int mbridge_native_ec_layer_layout = 0x7f0a05a4;

  public static final int mbridge_native_ec_layout = 0x7f0a05a5;

  public static final int mbridge_native_endcard_feed_btn = 0x7f0a05a6;

  public static final int mbridge_native_order_camp_controller = 0x7f0a05a7;

  public static final int mbridge_native_order_camp_feed_btn = 0x7f0a05a8;

  public static final int mbridge_native_pb = 0x7f0a05a9;

  public static final int mbridge_native_rl_root = 0x7f0a05aa;

  public static final int mbridge_nativex_webview_layout = 0x7f0a05ab;

  public static final int mbridge_nativex_webview_layout_webview = 0x7f0a05ac;

  public static final int mbridge_order_view_h_lv = 0x7f0a05ad;

  public static final int mbridge_order_view_iv_close = 0x7f0a05ae;

  public static final int mbridge_order_view_lv = 0x7f0a05af;

  public static final int mbridge_order_viewed_tv = 0x7f0a05b0;

  public static final int mbridge_playercommon_ll_loading = 0x7f0a05b1;

  public static final int mbridge_playercommon_ll_sur_container = 0x7f0a05b2;

  public static final int mbridge_playercommon_rl_root = 0x7f0a05b3;

  public static final int mbridge_progress = 0x7f0a05b4;

  /**
   * mbridge_progressBar (0x7f0a05b5) and mbridge_progressBar1 (0x7f0a05b6) are two separate ids,
   * because the trailing digit makes a distinct name; mbridge_progress at 0x7f0a05b4 is a third.
   */
  public static final int mbridge_progressBar = 0x7f0a05b5;

  public static final int mbridge_progressBar1 = 0x7f0a05b6;

  public static final int mbridge_reward_bottom_widget = 0x7f0a05b7;

  public static final int mbridge_reward_choice_one_like_iv = 0x7f0a05b8;

  public static final int mbridge_reward_click_tv = 0x7f0a05b9;

  public static final int mbridge_reward_cta_layout = 0x7f0a05ba;

  public static final int mbridge_reward_desc_tv = 0x7f0a05bb;

  public static final int mbridge_reward_end_card_item_iv = 0x7f0a05bc;

  public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a05bd;

  public static final int mbridge_reward_end_card_like_tv = 0x7f0a05be;

  public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a05bf;

  public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a05c0;

  public static final int mbridge_reward_icon_riv = 0x7f0a05c1;

  public static final int mbridge_reward_logo_iv = 0x7f0a05c2;

  public static final int mbridge_reward_popview = 0x7f0a05c3;

  public static final int mbridge_reward_root_container = 0x7f0a05c4;

  public static final int mbridge_reward_segment_progressbar = 0x7f0a05c5;

  public static final int mbridge_reward_stars_mllv = 0x7f0a05c6;

  public static final int mbridge_reward_title_tv = 0x7f0a05c7;

  /**
   * A view with an id such as this can only be found once the layout holding it has been inflated
   * into the tree being searched; before that, findViewById returns null.
   */
  public static final int mbridge_rl_content = 0x7f0a05c8;

  public static final int mbridge_rl_mediaview_root = 0x7f0a05c9;

  public static final int mbridge_rl_playing_close = 0x7f0a05ca;

  public static final int mbridge_sound_switch = 0x7f0a05cb;

  public static final int mbridge_splash_feedback = 0x7f0a05cc;

  public static final int mbridge_splash_iv_foregroundimage = 0x7f0a05cd;

  public static final int mbridge_splash_iv_icon = 0x7f0a05ce;

  public static final int mbridge_splash_iv_image = 0x7f0a05cf;

  public static final int mbridge_splash_iv_image_bg = 0x7f0a05d0;

  public static final int mbridge_splash_iv_link = 0x7f0a05d1;

  public static final int mbridge_splash_landscape_foreground = 0x7f0a05d2;

  public static final int mbridge_splash_layout_appinfo = 0x7f0a05d3;

  public static final int mbridge_splash_layout_foreground = 0x7f0a05d4;

  public static final int mbridge_splash_topcontroller = 0x7f0a05d5;

  public static final int mbridge_splash_tv_adcircle = 0x7f0a05d6;

  public static final int mbridge_splash_tv_adrect = 0x7f0a05d7;

  public static final int mbridge_splash_tv_appinfo = 0x7f0a05d8;

  public static final int mbridge_splash_tv_click = 0x7f0a05d9;

  public static final int mbridge_splash_tv_permission = 0x7f0a05da;

  public static final int mbridge_splash_tv_privacy = 0x7f0a05db;

  public static final int mbridge_splash_tv_skip = 0x7f0a05dc;

  public static final int mbridge_splash_tv_title = 0x7f0a05dd;

  public static final int mbridge_sv_starlevel = 0x7f0a05de;

  public static final int mbridge_tag_icon = 0x7f0a05df;

  public static final int mbridge_tag_title = 0x7f0a05e0;

  public static final int mbridge_temp_container = 0x7f0a05e1;

  /**
   * mbridge_textView (0x7f0a05e2) precedes mbridge_text_layout (0x7f0a05e3) because uppercase 'V'
   * sorts before '_'; mbridge_textureview follows at 0x7f0a05e4 since 'u' sorts after '_'.
   */
  public static final int mbridge_textView = 0x7f0a05e2;

  public static final int mbridge_text_layout = 0x7f0a05e3;

  public static final int mbridge_textureview = 0x7f0a05e4;

  public static final int mbridge_title_layout = 0x7f0a05e5;

  /**
   * findViewById returns the first view in a depth-first walk whose id equals the value, so if
   * more than one view in a tree uses one of these ids, the view the search starts from decides
   * which one is returned.
   */
  public static final int mbridge_top_control = 0x7f0a05e6;

  public static final int mbridge_top_finger_bg = 0x7f0a05e7;

  public static final int mbridge_top_icon_iv = 0x7f0a05e8;

  public static final int mbridge_top_item_rl = 0x7f0a05e9;

  public static final int mbridge_top_iv = 0x7f0a05ea;

  public static final int mbridge_top_play_bg = 0x7f0a05eb;

  public static final int mbridge_top_ration = 0x7f0a05ec;

  public static final int mbridge_top_title_tv = 0x7f0a05ed;

  public static final int mbridge_tv_appdesc = 0x7f0a05ee;

  public static final int mbridge_tv_apptitle = 0x7f0a05ef;

  public static final int mbridge_tv_count = 0x7f0a05f0;

  public static final int mbridge_tv_cta = 0x7f0a05f1;

  public static final int mbridge_tv_desc = 0x7f0a05f2;

  public static final int mbridge_tv_install = 0x7f0a05f3;

  public static final int mbridge_tv_number = 0x7f0a05f4;

  public static final int mbridge_tv_number_layout = 0x7f0a05f5;

  public static final int mbridge_tv_reward_status = 0x7f0a05f6;

  public static final int mbridge_tv_title = 0x7f0a05f7;

  public static final int mbridge_tv_vasttag = 0x7f0a05f8;

  public static final int mbridge_tv_vasttitle = 0x7f0a05f9;

  public static final int mbridge_vec_btn = 0x7f0a05fa;

  public static final int mbridge_vec_iv_close = 0x7f0a05fb;

  public static final int mbridge_vec_iv_icon = 0x7f0a05fc;

  public static final int mbridge_vec_tv_desc = 0x7f0a05fd;

  public static final int mbridge_vec_tv_title = 0x7f0a05fe;

  /**
   * mbridge_vfpv (0x7f0a05ff) and mbridge_vfpv_fl (0x7f0a0600) straddle the carry from 0x5ff to
   * 0x600, and the values stay one apart across it.
   */
  public static final int mbridge_vfpv = 0x7f0a05ff;

  public static final int mbridge_vfpv_fl = 0x7f0a0600;

  /**
   * The six alertview ids, 0x7f0a0601 to 0x7f0a0606, run in suffix order: cancel_button,
   * confirm_button, contentview, contentview_scrollview, line, titleview.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a0601;

  public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a0602;

  public static final int mbridge_video_common_alertview_contentview = 0x7f0a0603;

  public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a0604;

  public static final int mbridge_video_common_alertview_line = 0x7f0a0605;

  public static final int mbridge_video_common_alertview_titleview = 0x7f0a0606;

  public static final int mbridge_video_progress_bar = 0x7f0a0607;

  public static final int mbridge_video_templete_container = 0x7f0a0608;

  public static final int mbridge_video_templete_progressbar = 0x7f0a0609;

  public static final int mbridge_video_templete_videoview = 0x7f0a060a;

  public static final int mbridge_video_templete_webview_parent = 0x7f0a060b;

  public static final int mbridge_videoview_bg = 0x7f0a060c;

  public static final int mbridge_view_cover = 0x7f0a060d;

  public static final int mbridge_viewgroup_ctaroot = 0x7f0a060e;

  public static final int mbridge_windwv_close = 0x7f0a060f;

  /**
   * Last id, 0x7f0a0610: 0x610 minus 0x562 is 0xae = 174, so counting the first value the class
   * holds 175 ids.
   */
  public static final int mbridge_windwv_content_rl = 0x7f0a0610;
}
