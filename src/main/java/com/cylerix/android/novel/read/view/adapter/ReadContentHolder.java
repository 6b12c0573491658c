/*
 * Holder for a plain text page, made of BaseHolder's bars and bindPage plus one ContentTextView.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;

import app.novel.read.listener.ReadPageAdapter;

public class ReadContentHolder extends BaseHolder {
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;

    public ReadContentHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }
}
