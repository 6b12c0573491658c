/*
 * Opens BookPersonCenterActivity for the user whose profile is on screen. It passes the activity's
 * userId as a long extra.
 */
package app.novel.setting.listener;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

public final class OtherUserPersonCenterClickListener implements View.OnClickListener {

    public final OtherUserCenterActivity activity;

    public OtherUserPersonCenterClickListener(OtherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OtherUserCenterActivity activity = this.activity;
        long userId = activity.userId;
        Intent intent = new Intent(activity, BookPersonCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sent as a long under the key "userId", so the receiving screen must read it as a long
        // under this same key.
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
