/*
 * Handles a lottery draw reply. A null body goes to the caller's onError. Otherwise the ad-free
 * end, on/off flag and remaining draw count are stored under per-user keys, FreeAdManager's close
 * timer is re-armed when the period is on, and the caller gets the result.
 */
package app.lottery;

import android.os.SystemClock;

import com.cylerix.android.novelcore.turntable.entity.LotteryResult;

import app.net.callback.JsonResponseCallback;
import app.util.StringHelper;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

//抽奖
public class LotteryResultCallback extends JsonResponseCallback<LotteryResult> {

    public final FreeAdManager manager;
    public final Callback2 callback;

    public LotteryResultCallback(FreeAdManager manager, Callback2 callback) {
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
    public void onResult(LotteryResult data, int code, String message) {
        LotteryResult result = (LotteryResult) data;
        if (result == null) {
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
        } else {
            long userId = AppHelper.getSingleton().getUserManager().getUserId();
            // The end is elapsedRealtime plus the remaining ms; e.g. now 2,000,000 and
            // remain_ad_time 300,000 give 2,300,000.
            SharedPrefsHelper.getInstance(this.manager.context).putLongAsync(StringHelper.concat("key_free_ad_time", userId), SystemClock.elapsedRealtime() + result.remain_ad_time);
            //ad_status 为1时免广告开启
            SharedPrefsHelper.getInstance(this.manager.context).putBooleanAsync(StringHelper.concat("key_free_ad_open", userId), result.ad_status == 1);
            // When the period is off, no timer is started and any pending one is left as it is.
            if (result.ad_status == 1) {
                // scheduleAdClose disposes the pending timer as well; doing it here cancels the
                // old close before the new one is armed.
                if (this.manager.disposable != null && !this.manager.disposable.isDisposed()) {
                    this.manager.disposable.dispose();
                }
                this.manager.scheduleAdClose(result.remain_ad_time);
            }

            // The draw count is stored on every non-null result, whatever ad_status is.
            SharedPrefsHelper.getInstance(this.manager.context).putIntSync(StringHelper.concat("key_remain_lottery_num", userId), result.remain_lottery_num);

            if (this.callback != null) {
                //回调
                this.callback.onSuccess(result);
            }
        }
    }

}
