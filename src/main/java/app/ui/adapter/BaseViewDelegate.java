/*
 * Base row delegate that inflates the layout from getLayoutId() into itemView and keeps the
 * parent's context. findView then looks up children inside that view.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BaseViewDelegate<T> implements ViewDelegate<T> {
    public Context context;
    public View itemView;

    public View createView(@NonNull ViewGroup parent) {
        // attachToRoot is false, so RecyclerView attaches the row itself while parent still
        // supplies the layout params.
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
        this.context = parent.getContext();
        return itemView;
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Call only after createView; before that itemView is null and this throws
     * NullPointerException.
     */
    public <V extends View> V findView(int idRes) {
        return itemView.findViewById(idRes);
    }

    @Override
    public void onViewReady() {

    }
}
