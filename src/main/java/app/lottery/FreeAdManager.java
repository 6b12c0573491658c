package app.lottery;

import android.os.SystemClock;

import app.novel.core.BaseModule;
import app.support.StringHelper;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

import h.a.d0.f_2;
import h.a.e0.e.a.i_2;

import java.util.concurrent.TimeUnit;

//免广告管理者
public class FreeAdManager extends BaseModule {

    /**
     * At most one pending close is live. scheduleAdClose disposes the previous one before
     * replacing it.
     */
    public h.a.b0.b disposable;

    //到期后关闭免广告
    public void scheduleAdClose(long time) {
        // If the old subscription were left running, an earlier deadline could switch free-ad off
        // early.
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        this.disposable = h.a.f_2.k(time, TimeUnit.MILLISECONDS).j(h.a.h0.a.b)
                .d(h.a.a0.a.a.a())
                .g(new f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The user id is read when this fires, not when it was scheduled.
                        SharedPrefsHelper.getInstance(FreeAdManager.this.context).putBooleanAsync(StringHelper.builder("key_free_ad_open").append(AppHelper.getSingleton().getUserManager().getUserId()).toString(), false);
                    }
                }, h.a.e0.b.a.e, h.a.e0.b.a.c, i_2.INSTANCE);
    }

    //免广告是否开启
    public boolean isFreeAdActive() {
        // True only while the flag is set and the stored deadline is still ahead of
        // elapsedRealtime. For example, deadline 1600000 at 1200000 reschedules the close in
        // 400000 ms.
        long userId = AppHelper.getSingleton().getUserManager().getUserId();
        if (SharedPrefsHelper.getInstance(this.context).getBoolean("key_free_ad_open" + userId, false)) {
            long endTime = SharedPrefsHelper.getInstance(this.context).getLong(StringHelper.concat("key_free_ad_time", userId), 0L);
            if (endTime > SystemClock.elapsedRealtime()) {
                // Each true check re-arms the close. This covers a schedule that was lost when the
                // process restarted.
                scheduleAdClose(endTime - SystemClock.elapsedRealtime());
                return true;
            }
        }
        return false;
    }

}
