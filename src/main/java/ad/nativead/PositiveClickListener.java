package ad.nativead;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final PriceCache priceCache;

    public PositiveClickListener(PriceCache priceCache) {
        this.priceCache = priceCache;
    }

    @Override
    public final void onClick(View view) {
        // Read on each click; if none is set, the positive click is dropped.
        PriceCache.OnActionListener listener = this.priceCache.listener;
        if (listener != null) {
            listener.onAction(true);
        }
    }
}
