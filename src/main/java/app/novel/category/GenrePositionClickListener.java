/*
 * Selects the rank type at a fixed position in its adapter when that row is tapped.
 */
package app.novel.category;

import android.view.View;

public final class GenrePositionClickListener implements View.OnClickListener {
	public final RankTypeAdapter adapter;
	public final int position;
	
	public GenrePositionClickListener (final RankTypeAdapter adapter, final int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick (final View it) {
		this.adapter.selectType(position);
	}
	
}
