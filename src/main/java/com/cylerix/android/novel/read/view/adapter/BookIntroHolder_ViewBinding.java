/*
 * Fills the six view fields of a BookIntroHolder from its item root with required lookups. Any id
 * absent from the layout, or of the wrong type, stops holder creation with an exception naming the
 * field.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class BookIntroHolder_ViewBinding implements Unbinder {
    /**
     * Does not call BaseHolder_ViewBinding because BookIntroHolder does not extend BaseHolder, so
     * ll_top and ll_back are looked up here.
     */
    public BookIntroHolder_ViewBinding(BookIntroHolder holder, View view) {
        super();
        holder.ll_top = Utils.findRequiredViewAsType(view, R.id.ll_top, "field \'ll_top\'", LinearLayout.class);
        holder.ll_back = Utils.findRequiredViewAsType(view, R.id.ll_back, "field \'ll_back\'", LinearLayout.class);
        holder.tv_chapter_title = Utils.findRequiredViewAsType(view, R.id.tv_chapter_title, "field \'tv_chapter_title\'", TextView.class);
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
        holder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field \'tv_title\'", TextView.class);
        holder.tv_intro = Utils.findRequiredViewAsType(view, R.id.tv_intro, "field \'tv_intro\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
