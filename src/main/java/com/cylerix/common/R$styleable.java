/*
 * Android R styleable holder with two constant int arrays, Tools and Common.
 */
package com.cylerix.common;

public final class R$styleable {
  public static final int[] Tools = new int[] { 0x7f0400ab, 0x7f0400ad, 0x7f0400ae, 0x7f0400af };
  
  public static final int[] Common = new int[] { 0x7f0403c3, 0x7f0403c4 };
}
