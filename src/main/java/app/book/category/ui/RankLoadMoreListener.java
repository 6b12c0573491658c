/*
 * Requests the next page of a ranking list when the list reaches its end. The page counter sits in
 * a Ref.IntRef, so any other holder of the same ref sees the increment.
 */
package app.book.category.ui;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.rank.data.BookRankPresenter;

import kotlin.jvm.internal.Ref;

public final class RankLoadMoreListener implements OnLoadMoreListener {
	public final Ref.IntRef start;
	public final MustReadChildFragment fragment;
	
	public RankLoadMoreListener (final Ref.IntRef start, final MustReadChildFragment fragment) {
		super();
		this.start = start;
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadMore () {
		// Pre-increment means a counter at 1 requests page 2 and then stays at 2.
		int page = ++this.start.element;
		((BookRankPresenter) this.fragment.presenter).loadRankPage(this.fragment.rankType, 1, page);
	}
	
}
