/*
 * Shows the must-read ranking hint as a popup below the tip icon. The icon is marked selected
 * first. A TipDismissListener built from the fragment is attached and runs when the popup closes.
 */
package app.book.category.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

public final class RankHintClickListener implements View.OnClickListener {
	public final MustReadFragment fragment;
	
	public RankHintClickListener (final MustReadFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick (final View view) {
		((AppCompatImageView) this.fragment.findViewCached(R.id.iv_tip)).setSelected(true);
		Context context = this.fragment.requireContext();
		AppCompatImageView anchor = (AppCompatImageView) this.fragment.findViewCached(R.id.iv_tip);
		String text = this.fragment.getResources().getString(R.string.rank_mustread);
		TipDismissListener dismissListener = new TipDismissListener(this.fragment);
		// The hint layout is inflated with no parent because the popup window becomes its
		// container.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_book_rank_hint, null, false);
		TextView infoDesc = (TextView) rootView.findViewById(R.id.infoDesc);
		infoDesc.setText(text);
		// -2 is WRAP_CONTENT for both width and height; true makes the popup focusable, so it
		// takes key and touch input.
		PopupWindow dialog = new PopupWindow(rootView, -2, -2, true);
		// A transparent background drawable is set so the popup has a background while drawing
		// nothing visible.
		dialog.setBackgroundDrawable(new ColorDrawable(0));
		// The popup is shifted horizontally by the dp_m_20 dimension with no vertical offset.
		dialog.showAsDropDown(anchor, context.getResources().getDimensionPixelSize(R.dimen.dp_m_20), 0);
		dialog.setOnDismissListener(dismissListener);
	}
	
}
