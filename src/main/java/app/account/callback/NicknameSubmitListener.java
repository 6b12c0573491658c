/*
 * Sends the edited nickname to the user manager when the submit control is tapped. The field text
 * is trimmed, or set to null when the field or its text is missing. It is passed as the only real
 * value in a user info update, with the other arguments null or -1. The result goes to a nickname
 * edit callback tied to the activity.
 */
package app.account.callback;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.account.view.NicknameEditActivity;
import com.cylerix.android.novel.free.R;

import app.novel.userfeedback.UserManager;
import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class NicknameSubmitListener implements View.OnClickListener {
    public final NicknameEditActivity activity;

    public NicknameSubmitListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        String nickname;
        NicknameEditActivity nicknameEditActivity = this.activity;
        int value = NicknameEditActivity.NO_VALUE;
        Intrinsics.checkNotNullParameter(nicknameEditActivity, "this$0");
        EditText editText = (EditText) nicknameEditActivity._$_findCachedViewById(R.id.et);
        Editable editable;
        String raw;
        if (editText != null && (editable = editText.getText()) != null && (raw = editable.toString()) != null) {
            nickname = kotlin.text.StringsKt.trim(raw).toString();
        } else {
            nickname = null;
        }
        UserManager singleton = AppHelper.getSingleton().getUserManager();
        // Nothing is sent when no user manager is available.
        if (singleton != null) {
            singleton.updateUserInfo(null, nickname, -1, null, -1, -1, new NicknameEditCallback(nicknameEditActivity));
        }
    }
}
