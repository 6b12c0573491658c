/*
 * Opens a ranked book's details page, first logging an analytics event for the male or female
 * list.
 */
package app.novel.category;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.analytics.AgentHelper;

public final class RankBookClickListener implements View.OnClickListener {
	public final int gender;
	public final MustReadViewHolder holder;
	public final PositionedBook positioned;
	
	public RankBookClickListener (final int gender, final MustReadViewHolder holder, final PositionedBook positioned) {
		super();
		this.gender = gender;
		this.holder = holder;
		this.positioned = positioned;
	}
	
	@Override
	public final void onClick (final View view) {
		// 10 logs the male event and 11 the female event; any other value logs nothing, but the
		// book still opens.
		switch (this.gender) {
			case 10:
				AgentHelper.getInstance().logSimpleEvent("rank_maleread_click");
				break;
			case 11:
				AgentHelper.getInstance().logSimpleEvent("rank_femaleread_click");
				break;
		}
		
		// The context comes from the holder's cover image view, and the book comes from the
		// positioned wrapper.
		NovelDetailsActivity.openByBook(this.holder.coverImage.getContext(), this.positioned.book);
	}
	
}
