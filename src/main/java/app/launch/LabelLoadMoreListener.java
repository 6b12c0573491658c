/*
 * Handles the list's load-more request by asking the LabelActivity presenter to load tags for the
 * activity's cardId. The cast throws ClassCastException if the presenter is not a TagListLoader.
 */
package app.launch;

import com.cylerix.android.novel.home.LabelActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.bookpay.TagListLoader;
import kotlin.jvm.internal.Intrinsics;

public final class LabelLoadMoreListener implements OnLoadMoreListener {
  @Override public final void onLoadMore() {
    LabelActivity this$0 = this.activity;
    int i = LabelActivity.defaultValue;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ((TagListLoader) this$0.presenter).loadTags(this$0.cardId);
  }

  public final LabelActivity activity;

  public LabelLoadMoreListener(LabelActivity labelActivity) {
    this.activity = labelActivity;
  }
}
