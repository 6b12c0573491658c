/*
 * Groups attribute ids into int arrays, each sorted in ascending order, for use with
 * obtainStyledAttributes; an index into the returned TypedArray is the position of an id in the
 * array that was passed.
 */
package com.cylerix.android.novel;

public final class R$styleable {
  /**
   * Differs from styleableIdsFull only by leaving out 2130968748, so positions shift: index 1 is
   * 2130968749 here but 2130968748 there, and an index meant for one array reads the wrong
   * attribute from the other.
   */
  public static final int[] styleableIdsSubset = {2130968747, 2130968749, 2130968750, 2130968751};

  public static final int[] styleableIdsFull = {2130968747, 2130968748, 2130968749, 2130968750, 2130968751};

  public static final int[] styleableIdsSix = {2130969314, 2130969315, 2130969316, 2130969317, 2130969642, 2130969662};

  public static final int[] styleableIdsEight = {2130969160, 2130969223, 2130969313, 2130969757, 2130969762, 2130970023,
      2130970024, 2130970025};

  public static final int[] styleableIdsSingle = {2130969538};
}
