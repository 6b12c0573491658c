/*
 * Binds the reader's pay-page views to ReadPayHolder fields by resource id, using ButterKnife's
 * Utils helpers. The parent binding runs first, so the shared base-holder fields are set before
 * these. Every lookup is required, so a layout that lacks any of these ids fails while the binding
 * is built instead of leaving a null field.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;

import butterknife.internal.Utils;

/**
 * Base bars first, then the pay page views.
 */
public class ReadPayHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadPayHolder_ViewBinding(ReadPayHolder holder, View view) {
        // The upcast hands the holder to the parent binding as a BaseHolder.
        super(((BaseHolder)holder), view);
        // findRequiredViewAsType finds the id and casts the view to the given class. The quoted
        // field name goes into the exception message when the view is absent or has another type.
        holder.ll_change = Utils.findRequiredViewAsType(view, R.id.ll_change, "field 'll_change'", LinearLayout.class);
        holder.ll_pay_ad = Utils.findRequiredViewAsType(view, R.id.ll_pay_ad, "field 'll_pay_ad'", LinearLayout.class);
        holder.ll_pay_recommend = Utils.findRequiredViewAsType(view, R.id.ll_pay_recommend, "field 'll_pay_recommend'", LinearLayout.class);
        holder.ll_pay_view = Utils.findRequiredViewAsType(view, R.id.ll_pay_view, "field 'll_pay_view'", LinearLayout.class);
        holder.ll_vip = Utils.findRequiredViewAsType(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        holder.rv_pay_recommend = Utils.findRequiredViewAsType(view, R.id.rv_pay_recommend, "field 'rv_pay_recommend'", RecyclerView.class);
        holder.tv_ad_hint = Utils.findRequiredViewAsType(view, R.id.tv_ad_hint, "field 'tv_ad_hint'", TextView.class);
        // The view at tv_content must be the app's ContentTextView class, or the typed lookup
        // fails.
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", ContentTextView.class);
        holder.tv_vip = Utils.findRequiredViewAsType(view, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        // This lookup has no type, so any View at view_trans is accepted.
        holder.view_trans = Utils.findRequiredView(view, R.id.view_trans, "field 'view_trans'");
    }
}
