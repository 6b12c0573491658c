/*
 * Handles the lottery user-info reply. It stores the ad-free end time and on/off flag under
 * per-user keys, arms FreeAdManager's close timer when the period is on, records the remaining
 * draw count, then passes the user to the caller. A null body is routed through onFailure.
 */
package app.lottery;

import android.os.SystemClock;

import com.cylerix.android.novelcore.turntable.entity.LotteryUser;

import app.net.callback.JsonResponseCallback;
import app.util.StringHelper;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

//抽奖用户信息：保存免广告状态与剩余抽奖次数
public class FreeAdUserCallback extends JsonResponseCallback<LotteryUser> {

    public final FreeAdManager manager;
    public final Callback2 callback;

    public FreeAdUserCallback(FreeAdManager manager, Callback2 callback) {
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
    public void onResult(LotteryUser result, int code, String message) {
        LotteryUser user = (LotteryUser) result;
        if (user == null) {
            // A null body reaches the caller as an error carrying the response code and message.
            onFailure(code, message);
            return;
        }
        long userId = AppHelper.getSingleton().getUserManager().getUserId();
        // The end is stored on the elapsedRealtime clock that isFreeAdActive compares against;
        // e.g. now 1,000,000 and remain_ad_time 60,000 give 1,060,000.
        SharedPrefsHelper.getInstance(this.manager.context).putLongAsync(StringHelper.concat("key_free_ad_time", userId), SystemClock.elapsedRealtime() + user.remain_ad_time);
        // The flag is written even when it is off, so a server-side off also clears the local
        // flag.
        SharedPrefsHelper.getInstance(this.manager.context).putBooleanAsync(StringHelper.concat("key_free_ad_open", userId), user.ad_status == 1);
        if (user.ad_status == 1) {
            this.manager.scheduleAdClose(user.remain_ad_time);
        }

        SharedPrefsHelper.getInstance(this.manager.context).putIntSync(StringHelper.concat("key_remain_lottery_num", userId), user.remain_lottery_num);
        if (this.callback != null) {
            this.callback.onSuccess(user);
        }
    }
}
