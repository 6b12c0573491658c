/*
 * Declares the binding for the turntable screen: it keeps the close button, the prize list and the
 * ad hint text view, holds the current TurntableBean in mTurntable, and leaves setTurntable to a
 * subclass that must also refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.turntable.bean.TurntableBean;

public abstract class TurntableBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView turntableList;

  @NonNull
  public final TextView adHint;

  @Bindable
  public TurntableBean mTurntable;

  /**
   * _localFieldCount goes straight to ViewDataBinding and must cover every local field id the
   * subclass registers, 0 to 6 in TurntableActivityBinding.
   */
  public TurntableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdNativeSmallPlaceholderView adSmallNative, AppCompatImageView closeButton,
      LinearLayout linerCanUseTime, RecyclerView turntableList, TextView adHint, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.turntableList = turntableList;
    this.adHint = adHint;
  }

  public abstract void setTurntable(@Nullable TurntableBean turntable);
}
