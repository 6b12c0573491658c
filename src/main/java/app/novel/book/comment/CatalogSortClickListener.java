/*
 * Switches the catalog between reversed and normal order, with the activity's reversed flag
 * picking the target. When it is false, the sort icon gets the c5 tint and the reversed
 * background, and applySortOrder(true) is called. Otherwise the icon gets the i1 tint and the
 * positive background, and applySortOrder(false) is called. This listener only reads reversed, so
 * the flag has to change between clicks for the next click to switch back.
 */
package app.novel.book.comment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;
import com.cylerix.android.novel.free.R;

/**
 * 目录倒序
 */
public final class CatalogSortClickListener implements View.OnClickListener {
  public final CatalogNewVersionActivity activity;

  @Override
  public final void onClick(View it) {
    if (!(this.activity.reversed)) {
      ((AppCompatImageView) this.activity._$_findCachedViewById(R.id.iv_right)).setImageDrawable(DeviceUtils.getTintedDrawable(this.activity, R.drawable.ic_svg_sort, this.activity.getResources().getColor(R.color.color_bg_c5)));
      ((AppCompatImageView) this.activity._$_findCachedViewById(R.id.iv_right)).setBackgroundResource(R.drawable.selector_read_contents_reversed_bg);
      this.activity.applySortOrder(true);
    } else {
      ((AppCompatImageView) this.activity._$_findCachedViewById(R.id.iv_right)).setImageDrawable(DeviceUtils.getTintedDrawable(this.activity, R.drawable.ic_svg_sort, this.activity.getResources().getColor(R.color.color_icon_i1)));
      ((AppCompatImageView) this.activity._$_findCachedViewById(R.id.iv_right)).setBackgroundResource(R.drawable.selector_read_contents_positive_bg);
      this.activity.applySortOrder(false);
    }
  }

  public CatalogSortClickListener(CatalogNewVersionActivity activity) {
    this.activity = activity;
  }
}
