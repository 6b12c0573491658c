/*
 * View holder that keeps its row's delegate and has it look up child views once, at construction.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.read.ui.ReadBgHolder;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public ViewDelegate<T>  delegate;

    /**
     * The delegate must be a ReadBgHolder, or the cast below throws ClassCastException.
     */
    public ItemViewHolder(@NonNull View itemView, ViewDelegate<T> d) {
        super(itemView);
        delegate = d;
        ((ReadBgHolder)delegate).findViews();
    }
}
