/*
 * Lists page background drawables in a RecyclerView and marks one as selected. setPageStyle stores
 * a ReadBackground ordinal, and each bind compares it with the item's position, so items must be
 * in the enum's order. Each bind also attaches click and long-click listeners for its position and
 * sets the item's start margin.
 */
package app.read.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.read.model.ReadBackground;
import app.ui.adapter.BackgroundClickListener;
import app.ui.adapter.BaseAdapter2;
import app.ui.adapter.ItemLongClickListener;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ViewDelegate;

import com.cylerix.android.novel.free.R;

/**
 * Adapter for the pageStyle Dialog
 */
public class PageStyleAdapter extends BaseAdapter2<Drawable> {
    public int pageStyleIndex;

    public PageStyleAdapter() {
    }

    public void setPageStyle(ReadBackground pageStyle) {
        // Only the stored index changes, so the caller must notify the adapter to redraw, as
        // MoreToolCallback does. Example: a style with ordinal 2 selects the item at position 2.
        this.pageStyleIndex = pageStyle.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ViewDelegate delegate = ((ItemViewHolder) holder).delegate;
            delegate.bind(items.get(position), position);

            holder.itemView.setOnClickListener(new BackgroundClickListener(this, position, delegate));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));

            // The selected item hides its mask and every other item shows it. A recycled holder is
            // reset either way, so a stale mask never remains.
            boolean isSelected = pageStyleIndex == position;
            // the mask is hidden on the selected style
            ((ReadBgHolder) ((ItemViewHolder) holder).delegate).centerView.setVisibility(isSelected ? View.GONE : View.VISIBLE);

            // Every item after the first gets a dp_20 start margin. The first is set back to 0
            // because a recycled holder keeps whatever margin it had before.
            if (position != 0) {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams())
                        .setMarginStart(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
            } else {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(0);
            }
        } else {
            // Any holder that is not an ItemViewHolder stops the bind with this exception.
            throw new IllegalArgumentException("The ViewHolder item must extend BaseViewHolder");
        }
    }
}
