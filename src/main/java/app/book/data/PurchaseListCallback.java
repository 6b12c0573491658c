/*
 * Relays a JSON response holding a list of PurchaseInfo to a Callback2: failures go to onError
 * with their code and message, and the list goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import java.util.List;

import com.cylerix.android.novelcore.book.entity.PurchaseInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 列表回调
 */

public class PurchaseListCallback extends JsonResponseCallback<List<PurchaseInfo>> {
    public final Callback2 callback;

    public PurchaseListCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(List<PurchaseInfo> obj, int code, String msg) {
        // The list is handed on as a raw List; the code and message of a successful response are
        // not forwarded.
        List purchaseInfoList = (List) obj;

        if (callback != null) {
            callback.onSuccess(purchaseInfoList);
        }
    }

}
