package app.launch;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import app.home.card.HistoryReadTipView;
import app.novel.task.QueryCallback;
import app.ui.login.UserInfoHelper;

/**
 * Shows a reading-history tip on MainActivity after a history query succeeds. The tip slides out
 * by dp_265 after 1.5 s and back after 10 s through two posted tasks that find it via
 * activity.adLoader.
 */
public class ReadHistoryCallback implements QueryCallback {
    public final MainActivity activity;

    public ReadHistoryCallback(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Object data) {
        BookHistoryRecordBean isRead = (BookHistoryRecordBean) data;
        // A tip appears only for a logged-in user with a record that has a non-empty book name.
        if (UserInfoHelper.INSTANCE.hasToken() && isRead != null && !TextUtils.isEmpty(isRead.getBookName())) {
            RelativeLayout.LayoutParams historyParams = new RelativeLayout.LayoutParams(-2, -2);
            historyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            historyParams.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_140);
            historyParams.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_m_245);
            // The view is stored on the activity so the delayed animation tasks can reach it.
            activity.adLoader = new HistoryReadTipView(activity, isRead);
            activity.rlGroup.addView(activity.adLoader, historyParams);
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new ShowReadBarTask(this), 1500);
            new Handler().postDelayed(new HideReadBarTask(this), 10000);
        }
    }
}
