/*
 * Applies the prize a turntable draw landed on, then schedules display of the result. First it
 * cancels the presenter's running countdown timer. A reward of type 2 triggers a user-info refresh
 * from the server and clears the ad-free flag. A missing reward, or one of any type other than 2
 * and 3, animates the remaining time toward the lottery result's remain_ad_time. One second later,
 * on the Android main thread, LotteryResultConsumer shows the result.
 */
package app.novel.turntable.ui;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.view.animation.LinearInterpolator;

import com.cylerix.android.novel.turntable.bean.TurntableBean;
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;
import com.cylerix.android.novelcore.turntable.entity.LotteryResult;
import com.cylerix.android.novelcore.turntable.entity.LotteryUser;

import app.sdk.common.Logger2;
import app.novel.http.NovelHttpClient;
import app.novel.userfeedback.UserInfoCallback;
import app.novel.userfeedback.UserManager;
import app.ui.login.ServerTimeVipCallback;
import app.util.AppHelper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CountdownStartTask implements Runnable {

    public final TurntablePresenter presenter;
    public final kotlin.Pair luckDrawPrize;
    public final TurntableBean turntableBean;
    public final LotteryResult lotteryResult;
    public final TurntablePrizeBean prizeData;

    @Override
    public final void run() {
        TurntablePresenter presenter = this.presenter;
        kotlin.Pair luckDrawPrize = this.luckDrawPrize;
        TurntableBean turntableBean = this.turntableBean;
        LotteryResult lotteryResult = this.lotteryResult;
        TurntablePrizeBean data = this.prizeData;
        // Stops the existing countdown and clears the reference. LotteryResultConsumer may start a
        // new one through startCountdown.
        if (presenter.timer != null) {
            CountDownTimer countDownTimer = presenter.timer;
            countDownTimer.cancel();
            presenter.timer = null;
        }
        // The reward comes from the pair's second element; prizeData is only passed on to the
        // consumer.
        LotteryUser.Reward reward = ((TurntablePrizeBean) luckDrawPrize.getSecond()).getReward();
        if (reward != null && reward.type == 2) {
            UserManager userManager = AppHelper.getSingleton().getUserManager();
            if (userManager != null) {
                ServerTimeVipCallback vipCallback = new ServerTimeVipCallback();
                HashMap<String, Object> params = new HashMap<>();
                NovelHttpClient.getInstance().request("/user/get_info", params, new UserInfoCallback(userManager, vipCallback));
            }
            // Cleared here. LotteryResultConsumer sets the flag true again one second later if the
            // free-ad manager reports active.
            turntableBean.isAdvertisingFree().set(false);
        } else if (((TurntablePrizeBean) luckDrawPrize.getSecond()).getReward() == null || ((TurntablePrizeBean) luckDrawPrize.getSecond()).getReward().type != 3) {
            // Debug log of the minute field. For example, a surplus of 5400000 ms is 90 minutes
            // and logs "surplusTime:30".
            StringBuilder builder = new StringBuilder().append("surplusTime:");
            Object value = turntableBean.getSurplusTime().get();
            Intrinsics.checkNotNull(value);
            // minutes part of the remaining time
            Logger2.logDebugTag("TurntablePresenter", builder.append((((Number) value).longValue() / 1000) / 60 % 60).toString());
            Object currentValue = turntableBean.getSurplusTime().get();
            Intrinsics.checkNotNull(currentValue);
            long surplusTime = ((Number) currentValue).longValue();
            // Without a lottery result, the target is 0, so the time animates down to zero.
            long remainAdTime = 0;
            if (lotteryResult != null) {
                remainAdTime = lotteryResult.remain_ad_time;
            }
            LinearInterpolator interpolator = new LinearInterpolator();
            // Animates linearly from the current surplus to remainAdTime, for example from 600000
            // up to 1800000 over 800 ms. SurplusTimeUpdateListener writes each frame back into the
            // bean.
            ValueAnimator animator = ValueAnimator.ofInt((int) surplusTime, (int) remainAdTime);
            animator.addUpdateListener(new SurplusTimeUpdateListener(turntableBean, presenter));
            animator.addListener(new SurplusTimeAnimatorListener(turntableBean, remainAdTime, presenter));
            animator.setInterpolator(interpolator);
            animator.setDuration(800L);
            animator.start();
        }
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The 1000 ms timer runs on the computation scheduler and is delivered on the main thread.
        // Starting at the same moment as the 800 ms animation, it fires about 200 ms after the
        // animation ends. ON_ERROR_MISSING means no error handler is supplied here.
        io.reactivex.Observable.timer(1000L, unit, scheduler).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LotteryResultConsumer(turntableBean, presenter, luckDrawPrize, lotteryResult, data), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    public CountdownStartTask(TurntablePresenter presenter, kotlin.Pair luckDrawPrize, TurntableBean turntableBean,
                              LotteryResult lotteryResult, TurntablePrizeBean prizeData) {
        this.presenter = presenter;
        this.luckDrawPrize = luckDrawPrize;
        this.turntableBean = turntableBean;
        this.lotteryResult = lotteryResult;
        this.prizeData = prizeData;
    }
}
