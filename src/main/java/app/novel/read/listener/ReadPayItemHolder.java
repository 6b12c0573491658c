/*
 * Links recommendation items to the pay page's holder; UpperLimitBookClick casts to it to reach
 * that holder's layout.
 */
package app.novel.read.listener;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

public class ReadPayItemHolder implements PayRecommendAdapter.PayRecommendItemListener {
    public final ReadPayHolder holder;

    public ReadPayItemHolder(ReadPayHolder readPayHolder) {
        this.holder = readPayHolder;
    }
}
