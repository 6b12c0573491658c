/*
 * Turns a banner tap into a list index through realPosition and hands it to the adapter's listener
 * if one is set; otherwise the tap does nothing.
 */
package app.discover.adapter;

import android.view.View;

public class NewsClickListener implements View.OnClickListener {
    public final NewsBannerAdapter adapter;
    public final int position;

    public NewsClickListener(NewsBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(adapter.realPosition(position));
        }
    }
}
