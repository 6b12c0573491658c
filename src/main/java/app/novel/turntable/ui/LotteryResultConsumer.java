/*
 * Final step of a turntable draw, run when CountdownStartTask's one-second timer fires. If the
 * free-ad manager is active, it sets the ad-free flag and restarts the countdown. It then clears
 * the won prize's foreground and shows the result on the view if the view still exists. Finally it
 * marks the draw as ended on prizeData. The emitted timer value is ignored.
 */
package app.novel.turntable.ui;

import com.cylerix.android.novel.turntable.bean.TurntableBean;
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;
import com.cylerix.android.novelcore.turntable.entity.LotteryResult;

import app.util.AppHelper;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public final class LotteryResultConsumer implements Consumer {

    public final TurntableBean turntableBean;
    public final TurntablePresenter presenter;
    public final kotlin.Pair luckDrawPrize;
    public final LotteryResult lotteryResult;
    public final TurntablePrizeBean prizeData;

    @Override
    public final void accept(Object obj) {
        TurntableBean turntableBean = this.turntableBean;
        TurntablePresenter presenter = this.presenter;
        kotlin.Pair luckDrawPrize = this.luckDrawPrize;
        LotteryResult lotteryResult = this.lotteryResult;
        TurntablePrizeBean data = this.prizeData;
        // Only an active free-ad state sets the flag and restarts the countdown. Otherwise the
        // flag keeps the value CountdownStartTask left.
        if (AppHelper.getSingleton().getFreeAdManager().isFreeAdActive()) {
            turntableBean.isAdvertisingFree().set(true);
            TurntablePresenter.startCountdown(presenter, turntableBean);
        }
        ((TurntablePrizeBean) luckDrawPrize.getSecond()).getForeground().set(null);
        // The view is held weakly. If it is gone, the result is not shown, but the foreground
        // reset and luckDrawEnd still run.
        WeakReference viewRef = presenter.view;
        if (viewRef != null) {
            TurntableView turntableView = (TurntableView) viewRef.get();
            if (turntableView != null) {
                turntableView.showLotteryResult((TurntablePrizeBean) luckDrawPrize.getSecond(), lotteryResult);
            }
        }
        // Runs last, after any result display.
        data.luckDrawEnd();
    }

    public LotteryResultConsumer(TurntableBean turntableBean, TurntablePresenter presenter, kotlin.Pair luckDrawPrize,
                                 LotteryResult lotteryResult, TurntablePrizeBean prizeData) {
        this.turntableBean = turntableBean;
        this.presenter = presenter;
        this.luckDrawPrize = luckDrawPrize;
        this.lotteryResult = lotteryResult;
        this.prizeData = prizeData;
    }
}
