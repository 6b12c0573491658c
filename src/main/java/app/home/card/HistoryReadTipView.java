/*
 * Inflated tip view that shows the name and cover of a book from a reading-history record. A click
 * handler on its tip layout opens that book. Views are found once in the constructor, and each is
 * null-checked before use. The cover loads only when the user has a token and the hosting Activity
 * is not finishing or destroyed.
 */
package app.home.card;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.util.AppHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

public class HistoryReadTipView extends LinearLayout {
    public RelativeLayout tipLayout;
    public ImageView thumbView;
    public TextView contentView;
    /**
     * The record must be non-null; the constructor reads bookName from it, and the click listener
     * reads bookId.
     */
    public BookHistoryRecordBean record;

    public HistoryReadTipView(Context context, BookHistoryRecordBean record) {
        super(context);
        this.record = record;
        inflate(context, R.layout.view_history_read_tip, this);
        tipLayout = findViewById(R.id.rl_tip);
        thumbView = findViewById(R.id.iv_novel_thumb);
        this.contentView = findViewById(R.id.tv_novel_content);

        if (tipLayout != null) {
            tipLayout.setOnClickListener(new HistoryTipClickListener(this, context));
        }

        if (this.contentView != null) {
            this.contentView.setText(this.record.bookName);
        }

        // The early return only skips the cover image, because loading it is the constructor's
        // last step.
        if (app.ui.login.UserInfoHelper.INSTANCE.hasToken() && thumbView != null && context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            // The cover path is made absolute before loading. The last argument is the 2dp
            // dimension converted to pixels and truncated to int.
            ImageLoader.load(context, app.account.ui.AppHelper.utils.toAbsoluteUrl(this.record.bookCoverThumb), true, true, -1, false, false, (int) (getContext()
                    .getResources().getDimension(R.dimen.dp_2))).into(thumbView);
        }
    }
}
