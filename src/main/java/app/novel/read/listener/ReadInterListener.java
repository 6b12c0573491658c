/*
 * Ad callback for the interstitial page between chapters: when the ad closes, fails or is skipped
 * the reader turns to the next page, while shown and rewarded events do nothing.
 */
package app.novel.read.listener;

import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadInterViewHolder;

import ads.splash.AdShowHelper;
import app.util.AppHelper;

public class ReadInterListener implements AdShowHelper.AdCallback {
    public final ReadInterViewHolder holder;

    public ReadInterListener(ReadInterViewHolder readInterViewHolder) {
        this.holder = readInterViewHolder;
    }

    @Override
    public void onAdShown(AdShowHelper.AdType adType) {
    }

    @Override
    public void onAdFail() {
        // On failure the page turn runs after a 100 ms delay as a separate task on the main
        // handler rather than inside the callback.
        AppHelper.getSingleton().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PageView) ReadInterListener.this.holder.readerContext.reader).turnPage(Direction.NEXT);
            }
        }, 100);
    }

    /**
     * Closing turns the page directly with no delay.
     */
    @Override
    public void onAdClosed() {
        ((PageView) this.holder.readerContext.reader).turnPage(Direction.NEXT);
    }

    @Override
    public void onAdSkipped() {
        // Skipping uses the same 100 ms delayed turn as failure.
        AppHelper.getSingleton().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PageView) ReadInterListener.this.holder.readerContext.reader).turnPage(Direction.NEXT);
            }
        }, 100);
    }

    @Override
    public void onAdRewarded() {
    }
}
