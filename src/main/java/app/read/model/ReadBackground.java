/*
 * Reader background presets, each pairing a text color resource with a background resource; that
 * resource is a color for most constants and a drawable for BG_12 to BG_14.
 */
package app.read.model;

import android.annotation.SuppressLint;

import com.cylerix.android.novel.free.R;

/**
 * ReadSettings stores the choice by ordinal, so declaration order, not the number in the name,
 * fixes the stored index: BG_12 is ordinal 2 and BG_3 is ordinal 5.
 */
public enum ReadBackground {
  BG_1(R.color.color_read_t1, R.color.color_read_bg1),
  BG_2(R.color.color_read_t1, R.color.color_read_bg2),
  @SuppressLint("ResourceType") BG_12(R.color.color_read_t1, R.drawable.vip_bg_1),
  @SuppressLint("ResourceType") BG_13(R.color.color_read_t1, R.drawable.vip_bg_2),
  @SuppressLint("ResourceType") BG_14(R.color.color_read_t1, R.drawable.vip_bg_3),
  BG_3(R.color.color_read_t1, R.color.color_read_bg3),
  BG_4(R.color.color_read_t1, R.color.color_read_bg4),
  BG_5(R.color.color_read_t1, R.color.color_read_bg5),
  BG_6(R.color.color_read_t1, R.color.color_read_bg6),
  BG_7(R.color.color_read_t1, R.color.color_read_bg7),
  BG_8(R.color.color_read_t1, R.color.color_read_bg8),
  BG_9(R.color.color_read_t1, R.color.color_read_bg9),
  BG_10(R.color.color_read_t1, R.color.color_read_bg10),
  BG_11(R.color.color_read_t1, R.color.color_read_bg11);

  public int textColorRes;
  /**
   * Holds either a color or a drawable id, depending on the constant.
   */
  public int backgroundRes;

  ReadBackground(int textColorRes, int backgroundRes) {
    this.textColorRes = textColorRes;
    this.backgroundRes = backgroundRes;
  }
}
