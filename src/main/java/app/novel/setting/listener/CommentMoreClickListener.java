/*
 * Opens BookPersonCenterActivity from the person center screen when the more-comments control is
 * tapped. It logs the userinf_comment_more analytics event first, and it starts the activity with
 * the raw flag value 268435456.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import app.analytics.AgentHelper;

public final class CommentMoreClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public CommentMoreClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        Context context = activity;
        AgentHelper.getInstance().logSimpleEvent("userinf_comment_more");
        Intent intent = new Intent(context, BookPersonCenterActivity.class);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }
}
