/*
 * Page holder that adds a page text view and two text views, tv_read_chapter_count and
 * tv_read_inter_down, to BaseHolder's bars, with bindPage inherited unchanged.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;

import app.novel.read.listener.ReadPageAdapter;

public class ReadInterViewHolder extends BaseHolder {
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_read_chapter_count)
    public TextView tv_read_chapter_count;
    @BindView(R.id.tv_read_inter_down)
    public TextView tv_read_inter_down;

    public ReadInterViewHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }
}
