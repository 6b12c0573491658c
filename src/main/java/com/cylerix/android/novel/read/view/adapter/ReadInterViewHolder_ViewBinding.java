/*
 * Fills the three extra views of a ReadInterViewHolder after the superclass constructor has bound
 * the shared bars. Both constructors run against the same item root, and any absent id fails with
 * an exception.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class ReadInterViewHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadInterViewHolder_ViewBinding(ReadInterViewHolder holder, View view) {
        super(((BaseHolder)holder), view);
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
        holder.tv_read_chapter_count = Utils.findRequiredViewAsType(view, R.id.tv_read_chapter_count, "field \'tv_read_chapter_count\'", TextView.class);
        holder.tv_read_inter_down = Utils.findRequiredViewAsType(view, R.id.tv_read_inter_down, "field \'tv_read_inter_down\'", TextView.class);
    }
}
