/*
 * Reacts to each new reply observed as a ReplyInfo. It raises the first-level comment's reply
 * count, shows the new count, appends the reply to the activity's list and refreshes the adapter.
 * The adapter is held in a Kotlin Ref.ObjectRef that is read on each change, so it may be assigned
 * after this observer is created.
 */
package app.novel.book.comment;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.ReplyInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.analytics.AgentHelper;
import kotlin.jvm.internal.Ref;

import java.util.List;

/**
 * 新增回复
 */
public final class CommentReplyListener implements Observer {
  public final CommentDetailsActivity activity;

  public final Ref.ObjectRef adapter;

  @Override
  public final void onChanged(Object value) {
    ReplyInfo replyInfo = (ReplyInfo) value;
    // The chapter-end event is logged only when the activity has a non-empty chapterId.
    if (!TextUtils.isEmpty(activity.chapterId)) {
      AgentHelper.getInstance().logSimpleEvent("comment_chapend_suc");
    }

    FirstLevelBean bean = this.activity.firstLevelBean;
    // With no bean the count starts from 0, so the label reads 1. With reply_count 4, the bean and
    // the label both become 5.
    int replyCount = bean != null ? bean.reply_count : 0;
    int replyN = replyCount + 1;
    if (bean != null) {
      bean.reply_count = replyCount + 1;
    }
    ((TextView) this.activity._$_findCachedViewById(R.id.tv_reply_comment)).setText(replyN  + "");
    List replies = this.activity.replies;
    replies.add(replyInfo);
    ((ChildCommentAdapter) this.adapter.element).notifyDataSetChanged();
    try {
      ((LRecyclerView) this.activity._$_findCachedViewById(R.id.rv_comment)).scrollToPosition(activity.replies.size());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public CommentReplyListener(CommentDetailsActivity activity, Ref.ObjectRef adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }
}
