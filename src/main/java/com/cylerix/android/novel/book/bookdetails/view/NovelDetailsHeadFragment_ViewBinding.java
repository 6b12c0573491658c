/*
 * Connects NovelDetailsHeadFragment's view fields to the inflated layout, and clears them again.
 * The constructor looks up each id in the given view with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind
 * drops the target and nulls every field it filled.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.free.R;

public class NovelDetailsHeadFragment_ViewBinding implements Unbinder {
  private NovelDetailsHeadFragment target;

  public NovelDetailsHeadFragment_ViewBinding(NovelDetailsHeadFragment target, View source) {
    this.target = target;
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'imgCover'", ImageView.class);
    // 该视图没有对应字段，只检查它存在
    Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivWatermark = Utils.findRequiredViewAsType(source, R.id.iv_detail_watermark, "field 'ivWatermark'", ImageView.class);
    target.tvNovelName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNovelName'", TextView.class);
    target.tvReadNumb = Utils.findRequiredViewAsType(source, R.id.tv_read_numb, "field 'tvReadNumb'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.dhHot = Utils.findRequiredViewAsType(source, R.id.dh_hot, "field 'dhHot'", DetailsHotView.class);
  }

    @Override
    public void unbind() {
      NovelDetailsHeadFragment target = this.target;
      if (target == null) return;
      // Clearing target before the fields makes a second unbind call return at the check above.
      this.target = null;
      target.imgCover = null;
      target.ivWatermark = null;
      target.tvNovelName = null;
      target.tvReadNumb = null;
      target.tvScore = null;
      target.tvAuthor = null;
      target.dhHot = null;
    }
}
