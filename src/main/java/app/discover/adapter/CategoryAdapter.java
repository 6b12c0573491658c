/*
 * Shows book categories as tappable chips whose label is localized from a JSON map keyed by
 * language. Data comes from info, which may be null; the item count is then zero. Each bound chip
 * gets a CategoryClickListener that hands its position and the whole category list to
 * OnCategoryClickListener.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.AppHelper;
import app.account.ui.AppHelper;
import app.util2.GsonHolder;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    public View view;
    public Context context;
    public boolean vip;
    public BookCategoryInfo info;
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    @Override
    public int getItemCount() {
        return (info == null || info.book_category_list == null) ? 0 : info.book_category_list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        int position = index;
        BookCategoryListInfo category = info.book_category_list.get(position);
        // category_name holds a JSON map from language to localized name
        Type type = new StringMapTypeToken(this).getType();
        // The map parsed with StringMapTypeToken is looked up with the string returned by
        // getAppLanguage(); a language that is not a key in the map yields null.
        String categoryName = (String) ((HashMap) GsonHolder.gson.fromJson(category.category_name, type))
                .get(app.util.AppHelper.getAppLanguage());
        // TextUtils.isEmpty covers both a missing key (null) and an empty localized name; in both
        // cases category_name_en is shown instead.
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = category.category_name_en;
        }
        // is_point equal to 1 shows the category icon; any other value hides it, which also resets
        // recycled chips.
        if (category.is_point == 1) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.nameView.setText(categoryName);
        AppHelper.utils.applyVipTextColor1(holder.nameView, context, vip);
        // The tap is attached to the container layout rather than to the whole item view.
        holder.containerView.setOnClickListener(new CategoryClickListener(this, position));
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public LinearLayout containerView;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_category);
            iconView = view.findViewById(R.id.iv_category);
            containerView = view.findViewById(R.id.ll_category);
        }
    }

    /**
     * Receives the tapped index together with info.book_category_list, so the handler can look up
     * the category itself.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, List<BookCategoryListInfo> books);
    }
}
