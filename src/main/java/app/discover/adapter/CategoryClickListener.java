/*
 * Reports a category chip tap to the adapter's listener with the chip's position and the adapter's
 * current category list.
 */
package app.discover.adapter;

import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final int position;
    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // CollectionUtils.isEmpty is true for null or empty, so no callback fires without
        // categories; info itself must be non-null here.
        if (!CollectionUtils.isEmpty(adapter.info.book_category_list)) {
            adapter.listener.onCategoryClick(position, adapter.info.book_category_list);
        }
    }
}
