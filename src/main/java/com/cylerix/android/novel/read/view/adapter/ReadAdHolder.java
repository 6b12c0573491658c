/*
 * Page holder that keeps BaseHolder's bars and bindPage and adds a page text view and a
 * ReadAdView, both bound when the base constructor calls ButterKnife.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadAdView;

import app.novel.read.listener.ReadPageAdapter;

public class ReadAdHolder extends BaseHolder {
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.view_read_ad)
    public ReadAdView view_read_ad;

    public ReadAdHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }
}
