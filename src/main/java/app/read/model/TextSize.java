/*
 * Four text-size presets, each pairing a font size with a line spacing in pixels. Both are
 * resolved from resources when the enum initializes, which needs the application object.
 * ReadSettings persists the preset by ordinal, so constant order decides what a stored index
 * means; ordinal 1 is LARGE.
 */
package app.read.model;

import com.cylerix.android.novel.free.R;

import app.core.AppManager;

public enum TextSize {
  SUPER_LARGE(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_22), AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_30)),
  LARGE(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_18), AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_26)),
  MEDIUM(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_16), AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_24)),
  SMALL(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_14), AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.sp_22));

  public int fontSizePx;
  public int lineSpacingPx;

  TextSize(int fontSizePx, int lineSpacingPx) {
    this.fontSizePx = fontSizePx;
    this.lineSpacingPx = lineSpacingPx;
  }
}
