/*
 * Refreshes the tag list by resetting the loader's page to 0 and reloading tags for the activity's
 * cardId.
 */
package app.launch;

import com.cylerix.android.novel.home.LabelActivity;

import java.util.Objects;

import app.novel.bookpay.TagListLoader;
import app.novel.core.CoreModule;
import app.device.util.DeviceUtils;
import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class LabelRefreshTask implements Runnable {
  @Override public final void run() {
    LabelActivity this$0 = this.owner;
    int i = LabelActivity.defaultValue;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    TagListLoader presenter = (TagListLoader) this$0.presenter;
    int i2 = this$0.cardId;
    // The page reset happens even when offline, so the next successful load starts from page 0.
    presenter.setPage(0);
    Objects.requireNonNull(AppHelper.getSingleton());
    // Without a network connection nothing is requested.
    if (DeviceUtils.isNetworkAvailable(CoreModule.appContext)) {
      presenter.loadTags(i2);
    }
  }

  public final LabelActivity owner;

  public LabelRefreshTask(LabelActivity labelActivity) {
    this.owner = labelActivity;
  }
}
