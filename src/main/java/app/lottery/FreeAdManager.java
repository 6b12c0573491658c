/*
 * Keeps the ad-free period running and ends it on time. scheduleAdClose keeps the later of the
 * stored and the new end in AdPushManager.lastPushTime and MMKV, then arms one RxJava timer that
 * sets the per-user "key_free_ad_open" flag to false when it fires. isFreeAdActive reads that flag
 * and the per-user end time from SharedPrefsHelper and, while time remains, re-arms the timer for
 * what is left. The lottery callbacks write the same keys and call scheduleAdClose after server
 * replies, so the disposable field is shared state that each new schedule replaces.
 */
package app.lottery;

import android.os.SystemClock;

import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.novel.core.BaseModule;
import app.util.StringHelper;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;

//免广告管理者
public class FreeAdManager extends BaseModule {

    /**
     * Pending close from the latest scheduleAdClose call; it is disposed and replaced on each
     * reschedule, so only one close waits at a time.
     */
    public io.reactivex.disposables.Disposable disposable;

    //到期后关闭免广告
    public void scheduleAdClose(long time) {
        // The ad slots read the ad-free end from AdPushManager.lastPushTime, kept under save_no_read_ad_end_time as the
        // reader's rewarded ad keeps it (UserInfoHelper.shouldShowAd, isNoReadAdPeriod); a later end already set stays.
        if (AdPushManager.lastPushTime <= 0) {
            // The stored end is read only when the in-memory value is zero or less, so an end
            // saved by an earlier process is not lost.
            AdPushManager.lastPushTime = MmkvUtil.getLong("save_no_read_ad_end_time", 0L);
        }
        // Example: a stored end 10,000 ms ahead and time 5,000 keep the stored end; time 20,000
        // moves it to now plus 20,000.
        AdPushManager.lastPushTime = Math.max(AdPushManager.lastPushTime, System.currentTimeMillis() + time);
        MmkvUtil.putLong("save_no_read_ad_end_time", AdPushManager.lastPushTime);
        // The earlier timer is cancelled so a shorter, older close cannot turn the flag off after
        // the period has been extended.
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        final long userId = AppHelper.getSingleton().getUserManager().getUserId();
        // Emits once after time ms on the io scheduler and runs the consumer on the main thread;
        // errors go to RxJava's missing-error handler.
        this.disposable = io.reactivex.Flowable.timer(time, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The user id is the one read when this was scheduled, not when it fires.
                        SharedPrefsHelper.getInstance(FreeAdManager.this.context).putBooleanAsync(StringHelper.builder("key_free_ad_open").append(userId).toString(), false);
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    //免广告是否开启
    public boolean isFreeAdActive() {
        long userId = AppHelper.getSingleton().getUserManager().getUserId();
        if (SharedPrefsHelper.getInstance(this.context).getBoolean("key_free_ad_open" + userId, false)) {
            long endTime = SharedPrefsHelper.getInstance(this.context).getLong(StringHelper.concat("key_free_ad_time", userId), 0L);
            // The end is stored as an elapsedRealtime value, so the difference is the time left;
            // e.g. end 500,000 and now 380,000 re-arm the close for 120,000 ms and return true.
            if (endTime > SystemClock.elapsedRealtime()) {
                scheduleAdClose(endTime - SystemClock.elapsedRealtime());
                return true;
            }
        }
        // Reached when the flag is off or the end has passed; the flag itself is not changed here.
        return false;
    }

}
