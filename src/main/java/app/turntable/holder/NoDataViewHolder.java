/*
 * Plain recycler view holder that wraps the given item view and adds no binding logic.
 */
package app.turntable.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoDataViewHolder extends RecyclerView.ViewHolder {
    public NoDataViewHolder(View view) {
        super(view);
    }
}
