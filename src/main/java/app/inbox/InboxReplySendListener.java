/*
 * Sends the text typed in the reply dialog as a reply to the dialog's target message. When the
 * host is a BaseActivity, it first shows a cancelable progress dialog. It then posts id and
 * content to /userInbox/reply, and the result goes to a ReplySubmitCallback that wraps a
 * SendReplyCallback for the dialog.
 */
package app.inbox;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.free.R;

import java.util.HashMap;

import app.novel.http.NovelHttpClient;
import app.ui.base.BaseActivity;

public final class InboxReplySendListener implements View.OnClickListener {
    public InboxReplySendListener(ReplyDialogFragment dialog) {
        this.dialog = dialog;
    }

    public final ReplyDialogFragment dialog;

    @Override
    public final void onClick(View it) {
        ReplyDialogFragment dialog = this.dialog;
        FragmentActivity activity = dialog.requireActivity();
        String content = null;
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }

        if (baseActivity != null) {
            baseActivity.showProgressDialogLaterCancelable();
        }

        long targetId = dialog.targetId;
        // If the edit text or its text is missing, content stays null and is still put into the
        // request map.
        EditText editText = (EditText) dialog.findCachedView(R.id.et);
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                content = text.toString();
            }
        }

        SendReplyCallback callback = new SendReplyCallback(dialog);
        HashMap<String, Object> fieldMap = new HashMap<>();
        Long id = targetId;
        fieldMap.put("id", id);
        fieldMap.put("content", content);
        NovelHttpClient.getInstance().request("/userInbox/reply", fieldMap, new ReplySubmitCallback(callback, targetId));
    }
}
