/*
 * Lists eleven dimension resource ids, 0x7f07040a through 0x7f070414, all under one name prefix.
 * Calls such as Resources.getDimensionPixelSize turn an id here into pixels, scaling by the
 * display density at lookup time.
 */
package com.cylerix.android.novel;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f07040a;

  public static final int mbridge_video_common_alertview_button_height = 0x7f07040b;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f07040c;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f07040d;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f07040e;

  public static final int mbridge_video_common_alertview_button_width = 0x7f07040f;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f070410;

  public static final int mbridge_video_common_alertview_content_size = 0x7f070411;

  /**
   * maxwidth (0x7f070412) sorts before minwidth (0x7f070413) by name alone; the ids say nothing
   * about which size is larger.
   */
  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070412;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070413;

  public static final int mbridge_video_common_alertview_title_size = 0x7f070414;
}
