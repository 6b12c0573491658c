/*
 * Shows a full-width dialog, which the back key cannot close, recommending one book from a list.
 * The constructor inflates the layout, picks the first book and binds it. bindBookInfo fills the
 * cover, title, first tag and description from the current book and records an exposure each time
 * it runs. Read, close and switch taps go to separate listener classes that receive the dialog
 * itself, so they can use book, books and bookIndex.
 */
package app.read.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;
import app.device.util.DeviceUtils;
import app.image.ImageLoader;
import app.novel.core.CoreModule;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class BackRecommendDialog extends Dialog {
    /**
     * 当前推荐的书籍
     */
    public BookInfo book;
    public ImageView coverView;
    public TextView titleView;
    public TextView tagView, contentView;
    public TextView changeView;
    public Button readButton;
    public ImageView closeView;
    public List<BookInfo> books;
    public Activity activity;
    /**
     * Position of book within books; the constructor sets it to 0.
     */
    public int bookIndex;

    public BackRecommendDialog(Activity context, List<BookInfo> books) {
        super(context, R.style.ReadSettingDialog);
        activity = context;
        this.books = books;
        View view = context.getLayoutInflater().inflate(R.layout.dialog_read_back_recommend, null);
        setContentView(view);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        tagView = findViewById(R.id.tv_tag);
        contentView = findViewById(R.id.tv_content);
        changeView = findViewById(R.id.tv_change);
        readButton = findViewById(R.id.bt_read);
        Button bt_bonus = findViewById(R.id.bt_bonus);
        closeView = findViewById(R.id.iv_close);
        bookIndex = 0;
        // books must hold at least one entry, because get(0) is called with no check; an empty
        // list throws IndexOutOfBoundsException.
        book = books.get(0);
        bindBookInfo();
        readButton.setOnClickListener(new RetainReadClickListener(this));
        closeView.setOnClickListener(new RetainCloseClickListener(this));
        changeView.setOnClickListener(new RetainSwitchClickListener(this));
    }

    /**
     * Returns null without creating a dialog when the activity is finishing or destroyed, so
     * callers must handle a null result.
     */
    public static BackRecommendDialog showRecommendDialog(Activity activity, List<BookInfo> books) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        BackRecommendDialog dialog = new BackRecommendDialog(activity, books);
        dialog.show();
        // The width is widened to MATCH_PARENT on the window after show(), and the show event is
        // logged once per dialog.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        AgentHelper.getInstance().logSimpleEvent("read_retain_show");
        return dialog;
    }

    public void bindBookInfo() {
        if (AppHelper.getSingleton().getConfigModule().getConfig() != null && !TextUtils.isEmpty("https://statics.reader.example")) {
            // The cover is loaded only while the activity is alive; otherwise loading is skipped
            // and coverView keeps its current image.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ImageLoader.loadRounded(CoreModule.appContext, app.account.ui.AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb)
                        , getContext().getResources().getDimensionPixelSize(R.dimen.dp_4)).into(coverView);
            }
        }
        titleView.setText(book.book_name);
        // The tag is set only when a first tag with a non-null name exists; otherwise tagView
        // keeps its current text.
        if (book.book_tag_items != null && book.book_tag_items.size() > 0 && book.book_tag_items.get(0).tag_name != null) {
            tagView.setText(book.book_tag_items.get(0).tag_name);
        }
        contentView.setText(book.book_desc);
        //Exposure
        BookExposureEvent.recordShow(book.book_id, "read_retention", 0L, book.recommend_type);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar color is set to transparent before the dialog's own creation runs.
        DeviceUtils.setActivityBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));

        super.onCreate(savedInstanceState);
        // With cancelable off, the inherited onBackPressed does not close the dialog, so the back
        // key leaves it open.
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
