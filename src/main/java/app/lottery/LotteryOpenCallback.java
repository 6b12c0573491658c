/*
 * Handles the reply to opening the ad-free period. On a non-null body it turns the per-user flag
 * on, stores the end as elapsedRealtime plus remain_ad_time, and arms FreeAdManager's close timer;
 * the caller's onSuccess then gets the body.
 */
package app.lottery;

import android.os.SystemClock;

import com.cylerix.android.novelcore.turntable.entity.LotteryOpen;

import app.net.callback.JsonResponseCallback;
import app.util.StringHelper;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

//开通免广告
public class LotteryOpenCallback extends JsonResponseCallback<LotteryOpen> {

    public final FreeAdManager manager;
    public final Callback2 callback;

    public LotteryOpenCallback(FreeAdManager manager, Callback2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int error, String message) {
        if (this.callback != null) {
            this.callback.onError(error, message);
        }
    }

    @Override
    public void onResult(LotteryOpen result, int code, String message) {
        LotteryOpen open = (LotteryOpen) result;
        // A null body is not treated as an error here: nothing is stored and onSuccess still
        // receives null.
        if (open != null) {
            long userId = AppHelper.getSingleton().getUserManager().getUserId();
            SharedPrefsHelper.getInstance(this.manager.context).putBooleanAsync("key_free_ad_open" + userId, true);
            SharedPrefsHelper.getInstance(this.manager.context).putLongAsync(StringHelper.concat("key_free_ad_time", userId), SystemClock.elapsedRealtime() + open.remain_ad_time);
            // Arms the timer with the same remaining time that was just stored, so the flag turns
            // off when the stored end passes.
            this.manager.scheduleAdClose(open.remain_ad_time);
        }
        if (this.callback != null) {
            this.callback.onSuccess(open);
        }
    }
}
