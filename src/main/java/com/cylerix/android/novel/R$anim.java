/*
 * Holds two animation resource ids, the kind that Activity.overridePendingTransition accepts.
 */
package com.cylerix.android.novel;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f01002c;

  public static final int mbridge_reward_activity_stay = 0x7f01002d;
}
