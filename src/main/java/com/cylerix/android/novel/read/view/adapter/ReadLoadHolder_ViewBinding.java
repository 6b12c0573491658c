/*
 * Runs the shared bar lookups through the superclass constructor, then adds the required
 * view_no_data lookup as a ReadPageNoDataView.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

import butterknife.internal.Utils;

public class ReadLoadHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadLoadHolder_ViewBinding(ReadLoadHolder holder, View view) {
        super(((BaseHolder)holder), view);
        holder.view_no_data = Utils.findRequiredViewAsType(view, R.id.view_no_data, "field \'view_no_data\'", ReadPageNoDataView.class);
    }
}
