/*
 * Consumes the 100 ms ad countdown ticks. It advances pb_down toward 100 across p ticks and asks
 * the activity to load a splash ad on every second tick. When the last tick arrives, it opens the
 * main screen.
 */
package app.launch;

import com.cylerix.android.novel.home.SplashActivity;

import app.analytics.AgentHelper;
import app.util.logger.NovelLog;

//闪屏页进度条倒计时
public class SplashProgressObserver implements io.reactivex.functions.Consumer {
    public final SplashActivity activity;
    public final long p;
    public final int finalAdTime;

    public SplashProgressObserver(SplashActivity activity, long p, int finalAdTime, long n) {
        this.activity = activity;
        this.p = p;
        this.finalAdTime = finalAdTime;
    }

    @Override
    public void accept(Object i) throws Exception {
        long proTime = (Long) i + 1L;
        // With p = 110, tick 0 gives proTime 1 and (int)(1 * 0.909) = 0. The clamp and the final
        // 100 absorb float rounding.
        int progress = (int) (proTime * (100f / (float) p));
        if (proTime < p) {
            progress = progress > 100 ? 100 : progress;
        } else {
            progress = 100;
        }
        activity.pb_down.setProgress(progress);
        if (proTime >= p) {
            NovelLog.error("Novel", "SplashActivity======================startMain====\u8fdb\u5ea6\u6761\u8d70\u5b8c\u4e86");
            AgentHelper.getInstance().logEvent("Splashads_Not_Ready");
            activity.startMain(null);
        } else if (proTime % 2 == 0) {
            NovelLog.error("Novel", "SplashActivity======================proTime====" + finalAdTime);
            NovelLog.error("Novel", "SplashActivity======================times * period====" + proTime * 100);
            // The flag is true only during the first 3000 ms, and only for countdowns longer than
            // 3 seconds. With 11 seconds, even proTime values from 2 to 30 pass true.
            if (finalAdTime > 3 && (proTime * 100) <= 3000) {
                activity.loadSplashAd(true);
            } else {
                activity.loadSplashAd(false);
            }
        }
    }
}
