/*
 * Shows a full-width, non-cancelable dialog that recommends one book. The constructor inflates the
 * layout, fills the cover, title, first tag and description from the BookInfo, and attaches the
 * read and close listeners; both listeners dismiss the dialog and finish the host activity.
 * createAndShow builds the dialog, shows it, widens its window and logs a show event. The activity
 * field is shared with those listeners and with onBackPressed.
 */
package ad.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.util.DeviceUtils;
import app.novel.core.CoreModule;
import app.analytics.AgentHelper;
import app.image.ImageLoader;
import app.util.AppHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public class DeeplinkRecommendDialog extends Dialog {
    public Activity activity;
    public BookInfo bookInfo;
    public ImageView coverView;
    public TextView titleView;
    public TextView tagView;
    public TextView contentView;
    public Button readButton;
    public ImageView closeView;

    public DeeplinkRecommendDialog(Activity context, BookInfo bookInfo) {
        super(context, R.style.ReadSettingDialog);
        this.activity = context;
        this.bookInfo = bookInfo;
        setContentView(context.getLayoutInflater().inflate(R.layout.dialog_deeplink_recommend, null));
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        tagView = findViewById(R.id.tv_tag);
        contentView = findViewById(R.id.tv_content);
        readButton = findViewById(R.id.bt_read);
        closeView = findViewById(R.id.iv_close);

        // The cover is loaded with the application context, and only while a config is present and
        // the host activity is neither finishing nor destroyed; otherwise coverView keeps what the
        // layout gives it.
        if (AppHelper.getSingleton().getConfig().getConfig() != null && !TextUtils.isEmpty("https://static.example") && this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ImageLoader.loadRounded(CoreModule.appContext, app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb), CoreModule.appContext.getResources().getDimensionPixelSize(R.dimen.dp_4)).into(coverView);
        }
        titleView.setText(bookInfo.book_name);
        // Only the first tag is shown. If the tag list is null or empty, or the first tag's name
        // is null, tagView keeps its layout text.
        if (bookInfo.book_tag_items != null && bookInfo.book_tag_items.size() > 0 && bookInfo.book_tag_items.get(0).tag_name != null) {
            tagView.setText(bookInfo.book_tag_items.get(0).tag_name);
        }
        contentView.setText(bookInfo.book_desc);
        readButton.setOnClickListener(new DeeplinkDetailsClickListener(this));
        closeView.setOnClickListener(new DeeplinkCloseClickListener(this));
    }

    public static DeeplinkRecommendDialog createAndShow(Activity activity, BookInfo bookInfo) {
        DeeplinkRecommendDialog dialog = new DeeplinkRecommendDialog(activity, bookInfo);
        dialog.show();
        // The attributes are changed after show() and written back with setAttributes, so the
        // dialog spans the full screen width.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        AgentHelper.getInstance().logSimpleEvent("read_retain_show");
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Because onCreate calls setCancelable(false), the superclass call does not cancel the
        // dialog. The press is then passed to the host activity, but only while that activity is
        // still alive.
        super.onBackPressed();
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the host activity's bar color to transparent before the dialog's own creation runs.
        DeviceUtils.setActivityBarColor(this.activity, getContext().getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }
}
