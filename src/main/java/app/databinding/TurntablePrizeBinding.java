/*
 * Declares the binding for one prize tile: it keeps the tile's container and info layout, holds
 * the current TurntablePrizeBean in mPrize, and leaves setPrize to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;

public abstract class TurntablePrizeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutInfo;

  @Bindable
  public TurntablePrizeBean mPrize;

  public TurntablePrizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, LinearLayout layoutInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutInfo = layoutInfo;
  }

  /**
   * TurntablePrizeItemBinding implements this by registering the bean and scheduling a rebind.
   */
  public abstract void setPrize(@Nullable TurntablePrizeBean prize);
}
