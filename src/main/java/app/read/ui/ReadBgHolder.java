/*
 * Binds one background swatch in a list. The bound item is a Drawable that becomes the swatch
 * background. A VIP badge shows only at positions 2 to 4, and only when
 * UserInfoHelper.isFreeExpired returns false.
 */
package app.read.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.free.R;

import app.ui.adapter.BaseViewDelegate;
import app.ui.login.UserInfoHelper;

public class ReadBgHolder extends BaseViewDelegate {
  public View centerView;
  public View readBgView;
  public ImageView vipIcon;

  @Override
  public int getLayoutId() {
    return R.layout.item_read_bg;
  }

  /**
   * findViews must run before bind, which dereferences the views it fills without null checks.
   */
  public void findViews() {
    readBgView = findView(R.id.read_bg_view);
    centerView = findView(R.id.centerView);
    vipIcon = (ImageView) findView(R.id.iv_bg_vip);
  }

  @Override
  public void bind(Object data, int position) {
    Drawable drawable = (Drawable) data;
    readBgView.setBackground(drawable);
    if (position == 2  || position == 3 || position == 4) {
      if (UserInfoHelper.INSTANCE.isFreeExpired()) {
        vipIcon.setVisibility(View.GONE);
      } else {
        vipIcon.setVisibility(View.VISIBLE);
      }
    } else {
      vipIcon.setVisibility(View.GONE);
    }
  }
}
