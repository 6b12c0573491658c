/*
 * Forwards a click on one header row to the adapter's listener, with the row's adapter position
 * and the header's drawable id. The listener is read at click time, so it may be set after the row
 * is bound.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.VipHeaderInfo;

public class VipHeaderClickListener implements View.OnClickListener {
    public final VipHeaderAdapter adapter;
    public final int position;
    public final VipHeaderInfo headerInfo;

    public VipHeaderClickListener(VipHeaderAdapter adapter, int position, VipHeaderInfo headerInfo) {
        this.adapter = adapter;
        this.position = position;
        this.headerInfo = headerInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onHeaderSelected(position, headerInfo.headerResId);
    }
}
