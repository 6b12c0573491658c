/*
 * Holds the top and bottom bar views shared by reader page items and fills them from a ChapterData
 * in bindPage. The ReadPageAdapter passed in supplies the page mode, reader, item map and
 * background, so it and its reader must be ready before any bind. Subclasses add their own views
 * and may replace bindPage.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.read.view.PageView;

import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.novel.read.listener.ReadPageAdapter;

import java.util.Locale;

public class BaseHolder extends RecyclerView.ViewHolder {
    public ReadPageAdapter readerContext;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.tv_chapter_title)
    public TextView tv_chapter_title;
    @BindView(R.id.tv_page)
    public TextView tv_page;

    public BaseHolder(View view, ReadPageAdapter adapter) {
        super(view);
        this.readerContext = adapter;
        ButterKnife.bind(this, view);
    }

    public void bindPage(ChapterData page) {
        // Mode 10001 takes the item height from paragraphCount and hides both bars (8 is
        // View.GONE) with no shadow; every other mode shows the bars.
        if(this.readerContext.pageMode == 10001) {
            this.itemView.getLayoutParams().height = page.paragraphCount;
            this.ll_top.setVisibility(8);
            this.ll_bottom.setVisibility(8);
            this.itemView.setElevation(0f);
        }
        else {
            // Cover paging raises the item to elevation 20 so it casts a shadow over the item
            // beneath.
            if(this.readerContext.reader.getPageConfig().pageMode == PageMode.COVER) {
                this.itemView.setElevation(20f);
            }
            else {
                this.itemView.setElevation(0f);
            }

            this.ll_top.setVisibility(0);
            this.ll_bottom.setVisibility(0);
            if(page.chapterIndex == 0) {
                this.tv_chapter_title.setText(this.readerContext.reader.getBookInfoBean().bookName);
            }
            else {
                this.tv_chapter_title.setText(page.chapterName);
            }

            // For a new book's first item, initialPage is taken off both numbers: chapterIndex 3,
            // initialPage 2 and 10 entries show 2/8, where the other branch would show 4/10.
            // itemMap must hold page.content, or size() fails on null.
            if(page.startIndex == 0 && (((PageView) this.readerContext.reader).isNewBook())) {
                this.tv_page.setText(String.format(Locale.ENGLISH, "%d/%d", page.chapterIndex + 1 - this.readerContext.reader.getPageConfig().initialPage, this.readerContext.itemMap.get(page.content).size() - this.readerContext.reader.getPageConfig().initialPage));
            }
            else {
                this.tv_page.setText(String.format(Locale.ENGLISH, "%d/%d", page.chapterIndex + 1, this.readerContext.itemMap.get(page.content).size()));
            }

            // Set on each bind because holders are recycled; the reader must be a PageView, or the
            // cast fails.
            this.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PageView) BaseHolder.this.readerContext.reader).goBack();
                }
            });
        }

        this.itemView.setBackgroundResource(this.readerContext.backgroundRes);
    }
}
