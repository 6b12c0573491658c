/*
 * Names four style resources, 0x7f130527 to 0x7f13052a; ids of this kind are what Context.setTheme
 * takes or what a manifest activity theme declares.
 */
package com.cylerix.android.novel;

public final class R$style {
  public static final int mbridge_common_activity_style = 0x7f130527;

  public static final int mbridge_reward_theme = 0x7f130528;

  public static final int mbridge_transparent_common_activity_style = 0x7f130529;

  public static final int mbridge_transparent_theme = 0x7f13052a;
}
