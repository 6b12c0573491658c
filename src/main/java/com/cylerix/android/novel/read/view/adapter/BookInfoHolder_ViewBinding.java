/*
 * Assigns each of the fourteen view fields of a BookInfoHolder from the item root, one required
 * lookup per field. A layout missing any of these ids therefore fails when the holder is created
 * rather than later, when the views are used.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.utils.views.FlowLayout;

import butterknife.internal.Utils;

public class BookInfoHolder_ViewBinding implements Unbinder {
    /**
     * Does not extend BaseHolder_ViewBinding, matching BookInfoHolder standing alone, so the
     * top-bar views are looked up here directly.
     */
    public BookInfoHolder_ViewBinding(BookInfoHolder holder, View view) {
        super();
        holder.ll_top = Utils.findRequiredViewAsType(view, R.id.ll_top, "field \'ll_top\'", LinearLayout.class);
        holder.ll_back = Utils.findRequiredViewAsType(view, R.id.ll_back, "field \'ll_back\'", LinearLayout.class);
        holder.tv_chapter_title = Utils.findRequiredViewAsType(view, R.id.tv_chapter_title, "field \'tv_chapter_title\'", TextView.class);
        // tv_content and iv_cover are cast to the app's own ContentTextView and CoverImageView, so
        // the layout must declare those classes, not a plain TextView or ImageView.
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
        holder.iv_cover = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field \'iv_cover\'", CoverImageView.class);
        holder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field \'tv_name\'", TextView.class);
        holder.tv_author = Utils.findRequiredViewAsType(view, R.id.tv_author, "field \'tv_author\'", TextView.class);
        holder.tv_best = Utils.findRequiredViewAsType(view, R.id.tv_best, "field \'tv_best\'", TextView.class);
        holder.ll_best = Utils.findRequiredViewAsType(view, R.id.ll_best, "field \'ll_best\'", LinearLayout.class);
        holder.tv_score = Utils.findRequiredViewAsType(view, R.id.tv_score, "field \'tv_score\'", TextView.class);
        holder.ll_grade = Utils.findRequiredViewAsType(view, R.id.ll_grade, "field \'ll_grade\'", LinearLayout.class);
        holder.tv_book_status = Utils.findRequiredViewAsType(view, R.id.tv_book_status, "field \'tv_book_status\'", TextView.class);
        holder.tv_book_contents = Utils.findRequiredViewAsType(view, R.id.tv_book_contents, "field \'tv_book_contents\'", TextView.class);
        // fl_label must be a FlowLayout in the layout.
        holder.fl_label = Utils.findRequiredViewAsType(view, R.id.fl_label, "field \'fl_label\'", FlowLayout.class);
    }

    @Override
    public void unbind() {
    }
}
