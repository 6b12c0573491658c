/*
 * Adds the tv_content lookup after the superclass constructor has filled the shared bar views, so
 * the layout must hold both sets of ids.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

public class ReadContentHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadContentHolder_ViewBinding(ReadContentHolder holder, View view) {
        super(((BaseHolder)holder), view);
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
    }
}
