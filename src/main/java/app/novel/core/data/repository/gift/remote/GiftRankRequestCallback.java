package app.novel.core.data.repository.gift.remote;

import com.cylerix.android.novelcore.book.entity.GiftRankInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * Hands a book's gift rank (the givers, most given first) or the error to the callback.
 */
public class GiftRankRequestCallback extends JsonResponseCallback<List<GiftRankInfo>> {
    public final Callback2 callback;

    /**
     * The service is not kept.
     */
    public GiftRankRequestCallback(GiftService giftService, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(List<GiftRankInfo> data, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(int code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }
}
