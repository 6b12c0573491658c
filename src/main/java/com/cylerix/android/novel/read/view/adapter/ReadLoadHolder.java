/*
 * Holder whose bindPage ignores the ChapterData it receives and only sets up the top bar, the
 * shadow, the back action and the background, with a ReadPageNoDataView as its extra view.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.novel.read.listener.ReadPageAdapter;

public class ReadLoadHolder extends BaseHolder {
    @BindView(R.id.view_no_data)
    public ReadPageNoDataView view_no_data;

    public ReadLoadHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }

    @Override
    public void bindPage(ChapterData page) {
        // Unlike BaseHolder.bindPage, there is no 10001 branch, bottom bar, title or page count;
        // only the top bar is made visible (0 is View.VISIBLE).
        this.ll_top.setVisibility(0);
        if(this.readerContext.reader.getPageConfig().pageMode == PageMode.COVER) {
            this.itemView.setElevation(20f);
        }
        else {
            this.itemView.setElevation(0f);
        }

        this.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageView) ReadLoadHolder.this.readerContext.reader).goBack();
            }
        });
        this.itemView.setBackgroundResource(this.readerContext.backgroundRes);
    }
}
