/*
 * Presents nine report reasons for a book comment or reply, and each option row gets its own click
 * handler object. reportComment posts the chosen report type together with the book, comment and
 * reply ids to /report/bookComment. It then at once builds a ConfirmDialog with the success
 * message and shows it in a centered platform Dialog, without waiting for the server's answer.
 */
package app.novel.book.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;

import java.util.HashMap;

import app.util.StringHelper;
import app.device.util.DeviceUtils;
import app.novel.config.ApiConfig;
import app.novel.request.NovelModel;
import app.novel.request.VoidCallback;
import app.ui.base.BaseActivity;
import app.ui.callback.Callback2;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;

public class ReportDialog extends BaseDialog {
    public Context context;
    /**
     * The three ids identify the reported item and are sent unchanged with every report from this
     * dialog.
     */
    public long bookId;
    public long commentId;
    public long replyId;
    public TextView reportOption1;
    public TextView reportOption2;
    public TextView reportOption3;
    public TextView reportOption4;
    public TextView reportOption5;
    public TextView reportOption6;
    public TextView reportOption7;
    public TextView reportOption8;
    public TextView reportOption9;

    public ReportDialog(Context context, long bookId, long commentId, long replyId) {
        super(context);
        this.context = context;
        this.bookId = bookId;
        this.commentId = commentId;
        this.replyId = replyId;

        // Inflates the report layout into this view itself, so the findViewById calls below search
        // its children.
        LinearLayout.inflate(context, R.layout.dialog_comment_report, this);
        this.reportOption1 = findViewById(R.id.tv_report_1);
        this.reportOption2 = findViewById(R.id.tv_report_2);
        this.reportOption3 = findViewById(R.id.tv_report_3);
        this.reportOption4 = findViewById(R.id.tv_report_4);
        this.reportOption5 = findViewById(R.id.tv_report_5);
        this.reportOption6 = findViewById(R.id.tv_report_6);
        this.reportOption7 = findViewById(R.id.tv_report_7);
        this.reportOption8 = findViewById(R.id.tv_report_8);
        this.reportOption9 = findViewById(R.id.tv_report_9);

        reportOption1.setOnClickListener(new ChoiceOneClickListener(this));
        reportOption2.setOnClickListener(new ChoiceTwoClickListener(this));
        reportOption3.setOnClickListener(new ChoiceThreeClickListener(this));
        reportOption4.setOnClickListener(new ChoiceFourClickListener(this));
        reportOption5.setOnClickListener(new ShareOptionClick5(this));
        reportOption6.setOnClickListener(new ShareOptionClick6(this));
        reportOption7.setOnClickListener(new ShareOptionClick7(this));
        reportOption8.setOnClickListener(new ShareOptionClick8(this));
        reportOption9.setOnClickListener(new ShareOptionClick9(this));
    }

    public void setOnItemClickListener(ReportDialog.OnReportItemClickListener listener) {
    }

    /**
     * report_type selects the reason; the request is fired before any of the dialog work below, so
     * a later early return never stops it.
     */
    public void reportComment(int report_type) {
        NovelModel model = new NovelModel();
        long book_id = this.bookId;
        long comment_id = this.commentId;
        long reply_id = this.replyId;
        Callback2 result = new Callback2() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Object t) {
                Void response = (Void)t;
                ReportDialog.this.getContext();
            }
        };
        String url = ApiConfig.baseUrl;

        // Numeric ids are boxed to Long in the map; the report type goes to the request builder
        // together with the map and the key name report_type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("book_id", book_id);
        params.put("comment_id", comment_id);
        params.put("reply_id", reply_id);
        StringHelper.createRequest(report_type, params, "report_type").post("/report/bookComment", params, new VoidCallback(model, result));
        // The confirmation is neither cancelable nor closed by a tap outside it.
        ConfirmDialog.Config config = new ConfirmDialog.Config();
        config.cancelable = false;
        config.cancelOnTouchOutside = false;
        config.message = this.getResources().getString(R.string.report_txt_succ);
        android.content.res.Resources resources = this.getResources();
        config.confirmText = resources.getString(R.string.coupon_txt_window1_confirm);
        Context dialogContext = this.context;
        BaseDialog confirmDialog = new ConfirmDialog(dialogContext, config);
        Context showContext = this.context;
        // The confirmation view is placed in a platform Dialog and given that Dialog through
        // setDialog, the field other handlers use to dismiss it.
        Dialog dialog = new Dialog(showContext, R.style.CenterDialogStyle);
        dialog.setContentView(confirmDialog);
        confirmDialog.setDialog(dialog);
        if (showContext != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Padding from DeviceUtils.dpToPx(…, 20) on each side of the decor view, with the
                // window set to the full screen width in pixels, keeps the content inset from both
                // screen edges.
                window.getDecorView().setPadding(DeviceUtils.dpToPx(showContext, 20), 0, DeviceUtils.dpToPx(showContext, 20), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                int screenWidth = showContext.getResources().getDisplayMetrics().widthPixels;
                attributes.width = screenWidth;
                window.setAttributes(attributes);
            }

            // Showing a window on a finishing activity can fail, so here the report is still sent
            // but no confirmation appears.
            if (showContext instanceof Activity && ((Activity)showContext).isFinishing()) {
                return;
            }

            // Likewise skipped when a BaseActivity reports isStateEnable as false.
            if (showContext instanceof BaseActivity && !((BaseActivity)showContext).isStateEnable()) {
                return;
            }

            dialog.show();
        }
    }

    public interface OnReportItemClickListener {
    }
}
