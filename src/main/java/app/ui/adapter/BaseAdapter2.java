/*
 * Base RecyclerView adapter holding its rows in items and an optional ItemListener. Each view
 * holder it creates is backed by a new ReadBgHolder delegate.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.read.ui.ReadBgHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row count is always items.size(). The list reference is final, but its contents can
     * change.
     */
    public final List<T> items = new ArrayList();
    public ItemListener itemListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same ReadBgHolder delegate and layout.
        BaseViewDelegate delegate = new ReadBgHolder();
        View itemView = delegate.createView(parent);
        return new ItemViewHolder<T>(itemView, delegate);
    }

    /**
     * Item 通用事件接口
     */
    public interface ItemListener {
    }

}
