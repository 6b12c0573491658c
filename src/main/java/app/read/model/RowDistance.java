/*
 * Three line-gap presets whose pixel sizes are read from dimension resources when the enum
 * initializes, so AppManager's application must already be set.
 */
package app.read.model;

import com.cylerix.android.novel.free.R;

import app.core.AppManager;

public enum RowDistance {
  LARGE(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_10)),
  MEDIUM(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_8)),
  SMALL(AppManager.instance.application.getResources().getDimensionPixelSize(R.dimen.dp_6));

  public int sizePx;

  RowDistance(int sizePx) {
    this.sizePx = sizePx;
  }
}
