/*
 * Handles a click on an inbox message row according to its push type, compared with constants on
 * InboxRepository. While the shared done flag is false, the third type fetches the message detail.
 * The fourth type sends the message id to /userInbox/receive behind a progress dialog. The reply
 * type opens a reply dialog for the message. Each of these three branches reports the click first,
 * and other types do nothing.
 */
package app.inbox;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import java.util.HashMap;

import app.analytics.event.AppMessageEvent;
import app.novel.http.NovelHttpClient;
import app.ui.base.BaseActivity;
import kotlin.jvm.internal.Ref;

public final class InboxMsgClickListener implements View.OnClickListener {
    public final Ref.BooleanRef done;
    public final InboxAdapter.MessageHolder holder;
    public final InboxMsg msg;

    public InboxMsgClickListener(Ref.BooleanRef done, InboxAdapter.MessageHolder holder, InboxMsg msg) {
        this.done = done;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public final void onClick(View it) {
        Ref.BooleanRef done = this.done;
        InboxAdapter.MessageHolder holder = this.holder;
        InboxMsg msg = this.msg;
        // The done flag is a shared Ref, so once any holder of it sets it, every later click
        // through this listener does nothing.
        if (!done.element) {
            InboxRepository repository = InboxRepository.INSTANCE;
            Context ctx = holder.itemView.getContext();
            int firstType = InboxRepository.PUSH_TYPE_MIN;
            Integer firstCheck = msg.getPush_type();
            // The first two push types do nothing on click
            if (firstCheck == null || firstType != firstCheck.intValue()) {
                int secondType = InboxRepository.PUSH_TYPE_2;
                Integer secondCheck = msg.getPush_type();
                if (secondCheck == null || secondType != secondCheck.intValue()) {
                    Integer pushType = msg.getPush_type();
                    int thirdType = InboxRepository.PUSH_TYPE_3;
                    if (pushType == null || pushType.intValue() != thirdType) {
                        int fourthType = InboxRepository.PUSH_TYPE_4;
                        // activity starts as null and is set only when the row's context is a
                        // BaseActivity; in any other context the dialog steps below are skipped.
                        BaseActivity activity = null;
                        if (pushType == null || pushType.intValue() != fourthType) {
                            int replyType = InboxRepository.PUSH_TYPE_REPLY;
                            if (pushType != null && pushType.intValue() == replyType) {
                                AppMessageEvent.reportAppMessage(msg.getId(), String.valueOf(msg.getPush_type()), "click");
                                if (ctx instanceof BaseActivity) {
                                    activity = (BaseActivity) ctx;
                                }

                                // Without a BaseActivity there is no fragment manager for the
                                // dialog, so the click is reported but nothing opens.
                                if (activity != null) {
                                    ReplyDialogFragment dialog = new ReplyDialogFragment();
                                    dialog.targetId = msg.getId();
                                    dialog.show(activity.getSupportFragmentManager(), "InboxReplyDialog");
                                }
                            }
                        } else {
                            AppMessageEvent.reportAppMessage(msg.getId(), String.valueOf(msg.getPush_type()), "click");
                            if (ctx instanceof BaseActivity) {
                                activity = (BaseActivity) ctx;
                            }

                            if (activity != null) {
                                activity.showProgressDialogLaterCancelable();
                            }

                            Long id = msg.getId();
                            HashMap<String, Object> fieldMap = new HashMap<>();
                            // A null id is sent as 0, while BeginnerBonusCallback still receives
                            // the original Long, which may be null.
                            fieldMap.put("id", id != null ? id.longValue() : 0L);
                            NovelHttpClient.getInstance().request("/userInbox/receive", fieldMap, new BeginnerBonusCallback(id));
                        }
                    } else {
                        AppMessageEvent.reportAppMessage(msg.getId(), String.valueOf(msg.getPush_type()), "click");
                        // The detail fetch passes false as its third argument, and
                        // InboxPushCallback handles the result using the row's context.
                        repository.fetchDetail(msg.getId(), new InboxPushCallback(ctx), false);
                    }
                }
            }
        }
    }
}
