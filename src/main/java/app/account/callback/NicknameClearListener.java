/*
 * Empties the nickname field of the nickname edit screen when its clear control is tapped. The
 * field is found through the activity's cached view lookup on each click.
 */
package app.account.callback;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.account.view.NicknameEditActivity;
import com.cylerix.android.novel.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameClearListener implements View.OnClickListener {
    public final NicknameEditActivity activity;

    public NicknameClearListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        NicknameEditActivity nicknameEditActivity = this.activity;
        int value = NicknameEditActivity.NO_VALUE;
        Intrinsics.checkNotNullParameter(nicknameEditActivity, "this$0");
        EditText editText = (EditText) nicknameEditActivity._$_findCachedViewById(R.id.et);
        // A null lookup means the layout has no such field, and then the tap has no effect.
        if (editText != null) {
            editText.setText("");
        }
    }
}
