/*
 * Click handler for a feedback row. For a replied item (status 1) whose id is not yet saved, it
 * adds the id, writes the list as JSON under SAVE_FEEDBACK_ID and redraws the adapter. A second
 * later it posts to UserInfoHelper.vipStatus whether any replied item in the adapter is still
 * unread. Every click then hands the id to the adapter's listener, which must therefore be set.
 */
package app.novel.setting.listener;

import android.os.Handler;
import android.view.View;

import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;
import app.novel.core.CoreModule;
import app.novel.config.PrefStore;
import app.ui.login.UserInfoHelper;

import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FeedbackItemClickListener implements View.OnClickListener {

    public final FeedbackListAdapter adapter;

    public final FeedbackBriefInfo info;

    public FeedbackItemClickListener(FeedbackListAdapter feedbackListAdapter, FeedbackBriefInfo feedbackBriefInfo) {
        this.adapter = feedbackListAdapter;
        this.info = feedbackBriefInfo;
    }

    @Override
    public void onClick(View view) {
        if (this.info.status == 1) {
            List<Long> feedbackIds = PrefStore.getInstance().getFeedbackIds();
            if (feedbackIds == null) {
                // A missing saved list starts empty, so the first opened reply creates it.
                feedbackIds = new ArrayList<>();
            }
            // Remember that this reply has been read
            if (!feedbackIds.contains(this.info.id)) {
                feedbackIds.add(Long.valueOf(this.info.id));
                Objects.requireNonNull(PrefStore.getInstance());
                Objects.requireNonNull(app.util.AppHelper.getSingleton());
                SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(CoreModule.context);
                // The whole list is rewritten each time; the adapter's red dot check reads saved
                // ids through PrefStore.getFeedbackIds on its next bind.
                String json = GsonHolder.gson.toJson(feedbackIds);
                prefsHelper.prefs.edit().putString("SAVE_FEEDBACK_ID", json).apply();
                this.adapter.notifyDataSetChanged();
                final List<Long> list = feedbackIds;
                // new Handler() binds to the calling thread's looper, which is the UI thread for a
                // click, and runs the check 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Check whether any replied feedback is still unread
                        boolean hasUnread = false;
                        for (int i = 0; i < FeedbackItemClickListener.this.adapter.feedbackList.size(); i++) {
                            FeedbackBriefInfo item = FeedbackItemClickListener.this.adapter.feedbackList.get(i);
                            // Checked against the local list, which already holds the clicked id,
                            // so the clicked item never counts as unread.
                            if (item.status == 1 && !list.contains(item.id)) {
                                hasUnread = true;
                                break;
                            }
                        }
                        UserInfoHelper.vipStatus.postValue(hasUnread);
                    }
                }, 1000);
            }
        }
        this.adapter.listener.onFeedbackSelected(this.info.id);
    }
}
