/*
 * Gives 38 layout resources int ids from 0x7f0d01f2 to 0x7f0d0217, assigned in the sorted order of
 * their names. An id here is what LayoutInflater.inflate or Activity.setContentView takes, and
 * each call builds a new view tree, so views found in one inflation are not shared with another.
 */
package com.cylerix.android.novel;

public final class R$layout {
  public static final int mbridge_bt_container = 0x7f0d01f2;

  public static final int mbridge_cm_alertview = 0x7f0d01f3;

  public static final int mbridge_cm_feedbackview = 0x7f0d01f4;

  public static final int mbridge_cm_loading_layout = 0x7f0d01f5;

  public static final int mbridge_more_offer_activity = 0x7f0d01f6;

  public static final int mbridge_nativex_fullbasescreen = 0x7f0d01f7;

  public static final int mbridge_nativex_fullscreen_top = 0x7f0d01f8;

  public static final int mbridge_nativex_mbmediaview = 0x7f0d01f9;

  public static final int mbridge_nativex_playerview = 0x7f0d01fa;

  public static final int mbridge_order_layout_item = 0x7f0d01fb;

  /**
   * Landscape and portrait forms are separate layouts with separate ids (0x7f0d01fc and
   * 0x7f0d01fd), so the caller chooses which one to inflate; the same holds for the end_card,
   * half, same_choice_one and splash pairs.
   */
  public static final int mbridge_order_layout_list_landscape = 0x7f0d01fc;

  public static final int mbridge_order_layout_list_portrait = 0x7f0d01fd;

  public static final int mbridge_playercommon_player_view = 0x7f0d01fe;

  public static final int mbridge_reward_activity_video_templete = 0x7f0d01ff;

  public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d0200;

  public static final int mbridge_reward_clickable_cta = 0x7f0d0201;

  public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d0202;

  public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d0203;

  public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d0204;

  public static final int mbridge_reward_endcard_h5 = 0x7f0d0205;

  public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d0206;

  public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d0207;

  public static final int mbridge_reward_endcard_native_hor = 0x7f0d0208;

  public static final int mbridge_reward_endcard_native_land = 0x7f0d0209;

  public static final int mbridge_reward_endcard_vast = 0x7f0d020a;

  /**
   * mbridge_reward_layer_floor (0x7f0d020b) is followed by _302, _802, _904 and _bottom; digits
   * sort before letters, so the numbered forms come before _bottom at 0x7f0d020f.
   */
  public static final int mbridge_reward_layer_floor = 0x7f0d020b;

  public static final int mbridge_reward_layer_floor_302 = 0x7f0d020c;

  public static final int mbridge_reward_layer_floor_802 = 0x7f0d020d;

  public static final int mbridge_reward_layer_floor_904 = 0x7f0d020e;

  public static final int mbridge_reward_layer_floor_bottom = 0x7f0d020f;

  public static final int mbridge_reward_more_offer_view = 0x7f0d0210;

  public static final int mbridge_reward_videoend_cover = 0x7f0d0211;

  public static final int mbridge_reward_videoview_item = 0x7f0d0212;

  public static final int mbridge_reward_view_tag_item = 0x7f0d0213;

  public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d0214;

  public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d0215;

  public static final int mbridge_splash_landscape = 0x7f0d0216;

  public static final int mbridge_splash_portrait = 0x7f0d0217;
}
