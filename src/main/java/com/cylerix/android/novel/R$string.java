/*
 * Holds 21 string resource ids, 0x7f120449 through 0x7f12045d, in the sorted order of their names.
 * Resources.getString or Context.getString fetches the text behind each one for the current locale
 * at call time, so the int stays the same across languages.
 */
package com.cylerix.android.novel;

public final class R$string {
  public static final int mbridge_cm_feedback_btn_text = 0x7f120449;

  public static final int mbridge_cm_feedback_dialog_close_close = 0x7f12044a;

  public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f12044b;

  public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f12044c;

  public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f12044d;

  public static final int mbridge_cm_feedback_dialog_content_other = 0x7f12044e;

  public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f12044f;

  public static final int mbridge_cm_feedback_dialog_title = 0x7f120450;

  public static final int mbridge_reward_appdesc = 0x7f120451;

  public static final int mbridge_reward_apptitle = 0x7f120452;

  public static final int mbridge_reward_clickable_cta_btntext = 0x7f120453;

  public static final int mbridge_reward_endcard_ad = 0x7f120454;

  public static final int mbridge_reward_endcard_vast_notice = 0x7f120455;

  public static final int mbridge_reward_heat_count_unit = 0x7f120456;

  public static final int mbridge_reward_install = 0x7f120457;

  public static final int mbridge_reward_video_view_reward_time_complete = 0x7f120458;

  public static final int mbridge_reward_video_view_reward_time_left = 0x7f120459;

  public static final int mbridge_reward_viewed_text_str = 0x7f12045a;

  /**
   * can_skip (0x7f12045b), can_skip_not (0x7f12045c) and can_skip_s (0x7f12045d) are three
   * separate strings; if one of them holds format placeholders, it must be read with getString(id,
   * args).
   */
  public static final int mbridge_splash_count_time_can_skip = 0x7f12045b;

  public static final int mbridge_splash_count_time_can_skip_not = 0x7f12045c;

  public static final int mbridge_splash_count_time_can_skip_s = 0x7f12045d;
}
