/*
 * Holds six attribute resource ids, 0x7f0403cb through 0x7f0403d0, one apart in the sorted order
 * of their names.
 */
package com.cylerix.android.novel;

public final class R$attr {
  public static final int mbridge_click = 0x7f0403cb;

  public static final int mbridge_data = 0x7f0403cc;

  public static final int mbridge_effect = 0x7f0403cd;

  public static final int mbridge_effect_strategy = 0x7f0403ce;

  public static final int mbridge_report = 0x7f0403cf;

  public static final int mbridge_strategy = 0x7f0403d0;
}
