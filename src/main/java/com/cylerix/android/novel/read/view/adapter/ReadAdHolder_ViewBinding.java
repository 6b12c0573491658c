/*
 * Binds this holder's views in two steps: the superclass constructor fills the shared bar views,
 * then tv_content and view_read_ad are looked up on the same root.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadAdView;

import butterknife.internal.Utils;

public class ReadAdHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadAdHolder_ViewBinding(ReadAdHolder holder, View view) {
        super(((BaseHolder)holder), view);
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
        holder.view_read_ad = Utils.findRequiredViewAsType(view, R.id.view_read_ad, "field \'view_read_ad\'", ReadAdView.class);
    }
}
