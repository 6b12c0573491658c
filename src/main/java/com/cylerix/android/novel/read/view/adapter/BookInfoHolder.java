package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.utils.views.FlowLayout;

import app.novel.read.listener.ReadPageAdapter;

/**
 * Holder for the book info page. It extends RecyclerView.ViewHolder directly, not BaseHolder. So
 * it has no bindPage, ll_bottom or tv_page, and its binding does not reuse BaseHolder_ViewBinding.
 */
public class BookInfoHolder extends RecyclerView.ViewHolder {
    public ReadPageAdapter readerContext;
    @BindView
    public FlowLayout fl_label;
    @BindView
    public CoverImageView iv_cover;
    @BindView
    public LinearLayout ll_back;
    @BindView
    public LinearLayout ll_best;
    @BindView
    public LinearLayout ll_grade;
    @BindView
    public LinearLayout ll_top;
    @BindView
    public TextView tv_author;
    @BindView
    public TextView tv_best;
    @BindView
    public TextView tv_book_contents;
    @BindView
    public TextView tv_book_status;
    @BindView
    public TextView tv_chapter_title;
    @BindView
    public ContentTextView tv_content;
    @BindView
    public TextView tv_name;
    @BindView
    public TextView tv_score;

    public BookInfoHolder(View view, ReadPageAdapter adapter) {
        super(view);
        this.readerContext = adapter;
        ButterKnife.bind(this, view);
    }
}
