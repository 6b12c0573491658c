/*
 * Fills a BaseHolder's five shared views from its item root and fails with an exception if any id
 * is absent or has the wrong type. ButterKnife.bind in BaseHolder reaches the binding for the
 * holder's runtime class, and each subclass binding calls this constructor first.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylerix.android.novel.free.R;

import butterknife.internal.Utils;

public class BaseHolder_ViewBinding implements Unbinder {
    public BaseHolder_ViewBinding(BaseHolder holder, View view) {
        super();
        holder.ll_top = Utils.findRequiredViewAsType(view, R.id.ll_top, "field \'ll_top\'", LinearLayout.class);
        holder.ll_back = Utils.findRequiredViewAsType(view, R.id.ll_back, "field \'ll_back\'", LinearLayout.class);
        holder.tv_chapter_title = Utils.findRequiredViewAsType(view, R.id.tv_chapter_title, "field \'tv_chapter_title\'", TextView.class);
        holder.ll_bottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field \'ll_bottom\'", LinearLayout.class);
        holder.tv_page = Utils.findRequiredViewAsType(view, R.id.tv_page, "field \'tv_page\'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
