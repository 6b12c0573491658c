/*
 * Handles the outcomes of a payment flow started for the chapter at chapterIndex. Order-creation,
 * payment and general errors bring back the reader's menu. A passed check unlocks chapters through
 * ChapterLoader.purchaseFreeChapters, and onFailure shows a top-up failure dialog. onProductError
 * does nothing.
 */
package app.read.chapter;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.PageView;

import app.analytics.AgentHelper;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.ui.PayFlowCallback;
import app.ui.base.BaseActivity;
import app.device.util.DeviceUtils;

import java.util.Objects;

public class PurchaseDialogCallback implements PayFlowCallback {
    public final ChapterLoader reader;
    public final int chapterIndex;
    public final BaseActivity activity;

    public PurchaseDialogCallback(ChapterLoader chapterLoader, int chapterIndex, BaseActivity activity) {
        this.reader = chapterLoader;
        this.chapterIndex = chapterIndex;
        this.activity = activity;
    }

    @Override
    public void onProductError() {

    }

    @Override
    public void onMessage() {
        // Logs an order event and restores the menu; onPayFailed restores it without logging.
        AgentHelper.getInstance().logSimpleEvent("read_chapter_order_create_a");
        PageView pageView = (PageView) this.reader.view;
        pageView.showMenu();
    }

    @Override
    public void onPayFailed() {
        PageView pageView = (PageView) this.reader.view;
        pageView.showMenu();
    }

    @Override
    public void onError() {
        AgentHelper.getInstance().logSimpleEvent("read_chapter_order_fail_a");
        PageView pageView = (PageView) this.reader.view;
        pageView.showMenu();
    }

    @Override
    public void onCheckSuccess() {
        // The false flag matches UnlockChapterCallback's query-success path; in the shown code
        // only the ad-reward path passes true.
        ChapterLoader.purchaseFreeChapters(this.reader, this.chapterIndex, false);
        AgentHelper.getInstance().logSimpleEvent("read_recommend_purchase_a");
    }

    @Override
    public void onFailure() {
        ChapterLoader reader = this.reader;
        BaseActivity activity = this.activity;
        Objects.requireNonNull(reader);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        // The builder asks for a dialog with no cancel button that is not cancelable.
        builder.showCancel = false;
        builder.cancelable = false;
        builder.confirmText = activity.getResources().getString(R.string.coupon_txt_window1_confirm);
        builder.content = activity.getResources().getString(R.string.topup_txt_fail);
        BaseDialog confirmDialog = new ConfirmDialog(activity, builder);
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        dialog.setContentView(confirmDialog);
        confirmDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is widened to the full screen width while its decor view is padded by 20
            // dp on each side, so the content keeps a fixed side margin on any screen.
            window.getDecorView().setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = activity.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(attributes);
        }
        // Showing is skipped when the activity is finishing or reports its state as not enabled;
        // in that case the dialog is built but never shown.
        if (!activity.isFinishing() && activity.isStateEnable()) {
            dialog.show();
        }
    }
}
