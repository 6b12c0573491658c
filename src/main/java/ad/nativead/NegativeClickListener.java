package ad.nativead;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final PriceCache priceCache;

    public NegativeClickListener(PriceCache priceCache) {
        this.priceCache = priceCache;
    }

    @Override
    public final void onClick(View view) {
        PriceCache.OnActionListener listener = this.priceCache.listener;
        if (listener != null) {
            // false marks the negative choice; PositiveClickListener sends true to the same
            // callback.
            listener.onAction(false);
        }
    }
}
