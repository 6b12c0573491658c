/*
 * Shared click handler that opens the rank activity from any view and logs rank_more_down_click.
 */
package app.novel.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

import app.analytics.AgentHelper;

public final class RankMoreClickListener implements View.OnClickListener {
	/**
	 * One shared instance is enough because the handler has no fields and takes its context from
	 * the clicked view.
	 */
	public static final RankMoreClickListener INSTANCE = new RankMoreClickListener();
	
	@Override
	public final void onClick (final View view) {
		Context context = view.getContext();
		Intent viewIntent = new Intent(context, BookRankActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
		viewIntent.setFlags(268435456);
		context.startActivity(viewIntent);
		// The event is logged after the launch is requested.
		AgentHelper.getInstance().logSimpleEvent("rank_more_down_click");
	}
	
}
