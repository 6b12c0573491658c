/*
 * Starts the lottery for a prize on a TurntableDialog. It queues the dialog's refreshRunnable on
 * the root view, then asks the dialog's presenter, as a TurntablePresenter, to startLottery with
 * the prize and the dialog's TurntableBean.
 */
package app.novel.turntable;

import android.view.View;

import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;

import app.novel.turntable.ui.TurntablePresenter;

public final class TurntablePrizeRunnable implements Runnable {

    public final TurntableDialog presenter;
    public final TurntablePrizeBean prizeData;

    @Override
    public final void run() {
        TurntableDialog dialog = this.presenter;
        TurntablePrizeBean data = this.prizeData;
        View contentView = dialog.getBinding().getRoot();
        if (contentView != null) {
            // post queues the refresh rather than running it now; a null root skips it.
            contentView.post(dialog.refreshRunnable);
        }
        ((TurntablePresenter) dialog.presenter).startLottery(data, dialog.getTurntableBean());
    }

    public TurntablePrizeRunnable(TurntableDialog presenter, TurntablePrizeBean prizeData) {
        this.presenter = presenter;
        this.prizeData = prizeData;
    }
}
