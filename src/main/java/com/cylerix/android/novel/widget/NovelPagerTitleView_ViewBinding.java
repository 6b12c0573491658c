/*
 * ButterKnife binding that fills tv_title on the title view; findRequiredViewAsType throws if an
 * id is missing or of the wrong type.
 */
package com.cylerix.android.novel.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;

import butterknife.internal.Utils;

public class NovelPagerTitleView_ViewBinding implements Unbinder {
  public NovelPagerTitleView_ViewBinding(NovelPagerTitleView object, View view) {
    object.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    // iv_red is only looked up, so the layout must still contain it.
    ImageView iv_red = Utils.findRequiredViewAsType(view, R.id.iv_red, "field 'iv_red'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
