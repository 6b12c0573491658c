/*
 * Holds the views of the book-details item: cover, name, author, best, score, status, contents,
 * labels and a top bar with a back button and title. It does not extend BaseHolder and has no
 * bindPage, so it only gathers views and never fills them itself.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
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

public class BookInfoHolder extends RecyclerView.ViewHolder {
    public ReadPageAdapter readerContext;
    @BindView(R.id.fl_label)
    public FlowLayout fl_label;
    @BindView(R.id.iv_cover)
    public CoverImageView iv_cover;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.ll_best)
    public LinearLayout ll_best;
    @BindView(R.id.ll_grade)
    public LinearLayout ll_grade;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_author)
    public TextView tv_author;
    @BindView(R.id.tv_best)
    public TextView tv_best;
    @BindView(R.id.tv_book_contents)
    public TextView tv_book_contents;
    @BindView(R.id.tv_book_status)
    public TextView tv_book_status;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_score)
    public TextView tv_score;

    public BookInfoHolder(View view, ReadPageAdapter adapter) {
        super(view);
        this.readerContext = adapter;
        // ButterKnife.bind fills every @BindView field here, so the item layout must contain each
        // of these ids with the declared type.
        ButterKnife.bind(this, view);
    }
}
