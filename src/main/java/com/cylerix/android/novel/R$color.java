/*
 * Maps 57 color resource names to int ids from 0x7f060353 to 0x7f06038b, with no gaps and in the
 * sorted order of the names. Each field is a static final int with a constant initializer, so Java
 * copies its value into every class compiled against it, and a changed value reaches callers only
 * after they are recompiled. The int is a lookup key, not a color: it must pass through something
 * like Resources.getColor or ContextCompat.getColor to yield the ARGB value.
 */
package com.cylerix.android.novel;

public final class R$color {
  /**
   * Ordering check: mbridge_black (0x7f060353) comes before mbridge_black_66 (0x7f060354) and
   * mbridge_black_alpha_50 (0x7f060355), since a name that is a prefix sorts first and '6' sorts
   * before 'a'.
   */
  public static final int mbridge_black = 0x7f060353;

  public static final int mbridge_black_66 = 0x7f060354;

  public static final int mbridge_black_alpha_50 = 0x7f060355;

  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060356;

  /**
   * Despite the name, this is still one int id, and Resources.getColorStateList accepts a plain
   * color resource as well as a list, so the lookup call does not depend on which kind sits behind
   * it.
   */
  public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f060357;

  public static final int mbridge_color_999999 = 0x7f060358;

  public static final int mbridge_color_cc000000 = 0x7f060359;

  public static final int mbridge_common_white = 0x7f06035a;

  public static final int mbridge_cpb_blue = 0x7f06035b;

  public static final int mbridge_cpb_blue_dark = 0x7f06035c;

  public static final int mbridge_cpb_green = 0x7f06035d;

  public static final int mbridge_cpb_green_dark = 0x7f06035e;

  public static final int mbridge_cpb_grey = 0x7f06035f;

  public static final int mbridge_cpb_red = 0x7f060360;

  public static final int mbridge_cpb_red_dark = 0x7f060361;

  public static final int mbridge_cpb_white = 0x7f060362;

  public static final int mbridge_dd_grey = 0x7f060363;

  public static final int mbridge_ee_grey = 0x7f060364;

  public static final int mbridge_more_offer_list_bg = 0x7f060365;

  public static final int mbridge_nativex_cta_txt_nor = 0x7f060366;

  public static final int mbridge_nativex_cta_txt_pre = 0x7f060367;

  public static final int mbridge_nativex_land_cta_bg_nor = 0x7f060368;

  public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060369;

  public static final int mbridge_nativex_por_cta_bg_pre = 0x7f06036a;

  /**
   * The name mbridge_nativex_sound_bg also exists in R$drawable, with value 0x7f080448; the two
   * are different resources, so the class used at the call site, not the name, decides which one
   * is fetched.
   */
  public static final int mbridge_nativex_sound_bg = 0x7f06036b;

  public static final int mbridge_purple_200 = 0x7f06036c;

  public static final int mbridge_purple_500 = 0x7f06036d;

  public static final int mbridge_purple_700 = 0x7f06036e;

  public static final int mbridge_reward_black = 0x7f06036f;

  public static final int mbridge_reward_cta_bg = 0x7f060370;

  public static final int mbridge_reward_desc_textcolor = 0x7f060371;

  public static final int mbridge_reward_endcard_hor_bg = 0x7f060372;

  public static final int mbridge_reward_endcard_land_bg = 0x7f060373;

  public static final int mbridge_reward_endcard_line_bg = 0x7f060374;

  public static final int mbridge_reward_endcard_vast_bg = 0x7f060375;

  public static final int mbridge_reward_kiloo_background = 0x7f060376;

  public static final int mbridge_reward_layer_text_bg = 0x7f060377;

  public static final int mbridge_reward_minicard_bg = 0x7f060378;

  public static final int mbridge_reward_six_black_transparent = 0x7f060379;

  public static final int mbridge_reward_six_black_transparent1 = 0x7f06037a;

  public static final int mbridge_reward_six_black_transparent2 = 0x7f06037b;

  public static final int mbridge_reward_title_textcolor = 0x7f06037c;

  public static final int mbridge_reward_white = 0x7f06037d;

  public static final int mbridge_splash_count_time_skip_text_color = 0x7f06037e;

  public static final int mbridge_teal_200 = 0x7f06037f;

  public static final int mbridge_teal_700 = 0x7f060380;

  public static final int mbridge_video_common_alertview_bg = 0x7f060381;

  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f060382;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060383;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f060384;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f060385;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f060386;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060387;

  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060388;

  public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060389;

  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f06038a;

  /**
   * Last entry, 0x7f06038b: 0x38b minus 0x353 is 0x38 = 56 steps, and adding the first value gives
   * the 57 fields in this class.
   */
  public static final int mbridge_white = 0x7f06038b;
}
