/*
 * Drives the splash text animation and starts the ad countdown. Each tick reveals one more
 * character of text in tv_name. On the first tick it replaces any running adDisposable with a 100
 * ms interval feeding SplashProgressObserver, or goes straight to the main screen when the
 * countdown is not positive.
 */
package app.launch;

import app.analytics.AgentHelper;
import app.util.AppHelper;
import app.util.logger.NovelLog;
import com.cylerix.android.novel.home.SplashActivity;

import java.util.concurrent.TimeUnit;

//闪屏页计时观察
public class SplashCountdownObserver implements io.reactivex.functions.Consumer {
    public final SplashActivity activity;
    public final String text;

    public SplashCountdownObserver(SplashActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Ticks start at 0, so times is the number of characters shown: tick 0 shows one character
        // and tick 2 shows three.
        long times = (Long) o + 1L;
        activity.tv_name.setText(text.substring(0, (int) times));
        if (times == 1L) {
            int adTime = 0;
            if (AppHelper.getSingleton().getConfigManager().getAppConfig() == null || AppHelper.getSingleton().getConfigManager().getAppConfig().free_splash_down_time == 0) {
                // A missing config or a zero free_splash_down_time both mean 11 seconds. A
                // negative configured value takes the else path below.
                adTime = 11;
            } else {
                adTime = AppHelper.getSingleton().getConfigManager().getAppConfig().free_splash_down_time;
            }
            if (adTime > 0) {
                // Disposed first, so an earlier countdown stops before the new one is stored.
                if (activity.adDisposable != null && !activity.adDisposable.isDisposed()) {
                    activity.adDisposable.dispose();
                }
                AgentHelper.getInstance().logEvent("Splashads_Query");
                final int finalAdTime = adTime;
                // Number of 100 ms ticks: 11 seconds gives 11 * 1000 / 100 = 110 emissions, with
                // values 0 to 109.
                final long p = finalAdTime * 1000L / 100L;
                //广告倒计时，每100毫秒一次
                activity.adDisposable = io.reactivex.Flowable.intervalRange(0L, p, 0L, 100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())  // 执行在工作线程
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())    // 接收在主线程
                        .subscribe(new SplashProgressObserver(activity, p, finalAdTime, 100L), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
            } else {
                NovelLog.error("Novel", "SplashActivity======================startMain====\u95ea\u5c4f\u5012\u8ba1\u65f6\u4e3a0");
                activity.startMain(null);
            }
        }
    }
}
