/*
 * Page holder for a pay item that keeps, besides BaseHolder's bars, pay, vip, ad and
 * recommendation views and the page state for the recommendation grid. getRecommendBooks reads the
 * reader's recommendation list on each call and keeps payPageIndex in step when it wraps.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.read.listener.PayRecommendAdapter;
import app.novel.read.listener.ReadPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReadPayHolder extends BaseHolder {
    @BindView(R.id.ll_change)
    public LinearLayout ll_change;
    @BindView(R.id.ll_pay_ad)
    public LinearLayout ll_pay_ad;
    @BindView(R.id.ll_pay_recommend)
    public LinearLayout ll_pay_recommend;
    @BindView(R.id.ll_pay_view)
    public LinearLayout ll_pay_view;
    @BindView(R.id.ll_vip)
    public LinearLayout ll_vip;
    public PayRecommendAdapter payPanel;
    public GridLayoutManager recommendLayoutManager;
    /**
     * Page number of the recommendation list, counted from 1; it starts at 1 and goes back to 1
     * whenever getRecommendBooks wraps.
     */
    public int payPageIndex;
    @BindView(R.id.rv_pay_recommend)
    public RecyclerView rv_pay_recommend;
    @BindView(R.id.tv_ad_hint)
    public TextView tv_ad_hint;
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_vip)
    public TextView tv_vip;
    @BindView(R.id.view_trans)
    public View view_trans;

    public ReadPayHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
        this.payPanel = null;
        this.recommendLayoutManager = null;
        this.payPageIndex = 1;
    }

    // Returns up to four recommended books for the given 1-based page, falling back to the first page past the end.
    public final List<BookInfo> getRecommendBooks(int page) {
        List<BookInfo> recommendList = this.readerContext.reader.getBookPayRecommendList();
        ArrayList<BookInfo> books = new ArrayList<>();
        // Turns the page into a start index in steps of four: with 10 books, page 3 starts at 8
        // and returns indices 8 and 9, while page 4 starts at 12, past the end, and wraps to
        // indices 0 to 3. The page must be at least 1.
        page = (page - 1) * 4;
        if(recommendList.size() <= page) {
            this.payPageIndex = 1;
            page = 0;
        }

        int i = 0;
        // Stops early when the list runs out, so the last page may hold fewer than four books and
        // an empty list yields an empty result.
        while(i < 4) {
            int index = page + i;
            if(recommendList.size() <= index) {
                break;
            }

            books.add(recommendList.get(index));
            ++i;
        }

        return books;
    }
}
