/*
 * Holds the book-introduction item's views: a top bar with back button and chapter title, a title,
 * an intro text and a ContentTextView. It stands apart from BaseHolder and only gathers views,
 * which ButterKnife fills in the constructor after the adapter is stored.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.read.view.ContentTextView;

import app.novel.read.listener.ReadPageAdapter;

public class BookIntroHolder extends RecyclerView.ViewHolder {
    public ReadPageAdapter readerContext;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_intro)
    public TextView tv_intro;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public BookIntroHolder(View view, ReadPageAdapter adapter) {
        super(view);
        this.readerContext = adapter;
        ButterKnife.bind(this, view);
    }
}
