/*
 * On click, shows a rewarded ad from the reading ad view when the reading activity is set and
 * neither destroyed nor finishing; otherwise the click is ignored.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadAdView;

public class ReadAdDismissClickListener implements View.OnClickListener{
    public final ReadAdView readAdView;
    public final ReadActivity readActivity;

    public ReadAdDismissClickListener(ReadAdView readAdView, ReadActivity activity) {
        this.readAdView = readAdView;
        this.readActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (readActivity != null && !readActivity.isDestroyed() && !readActivity.isFinishing()) {
            readAdView.showRewardAd(readActivity);
        }
    }
}
