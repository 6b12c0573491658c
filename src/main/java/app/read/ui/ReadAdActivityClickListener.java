/*
 * On click, shows a rewarded ad from the reading ad view, but only while the reading activity is
 * set, not destroyed and not finishing; otherwise the click is ignored.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadAdView;

public class ReadAdActivityClickListener implements View.OnClickListener{
    public final ReadAdView readAdView;
    public final ReadActivity readActivity;

    public ReadAdActivityClickListener(ReadAdView readAdView, ReadActivity activity) {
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
