/*
 * Starts a chapter purchase from the ad page's VIP button. The click is logged, then the reader
 * view and chapter data are taken from the ad view's listener, and the reader, as a PageView, is
 * asked to buy that chapter with the READ_AD_PAGE pay scene. With no listener set, the click does
 * nothing.
 */
package app.read.ui;

import android.view.View;

import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.read.model.ChapterData;
import app.novel.read.listener.ReadAdListener;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadAdView;

public class ReadAdClickListener implements View.OnClickListener{
    public final ReadAdView readAdView;

    public ReadAdClickListener(ReadAdView readAdView) {
        this.readAdView = readAdView;
    }

    @Override
    public void onClick(View v) {
        ReadAdView.ViewListener listener = readAdView.listener;
        if (listener != null) {
            ReadAdListener adPageListener = (ReadAdListener) listener;
            AgentHelper.getInstance().logSimpleEvent("read_center_clickvip");
            ReadView readView = adPageListener.holder.readerContext.reader;
            ChapterData page = adPageListener.chapterData;
            PayScene scene = PayScene.READ_AD_PAGE;
            ((PageView) readView).purchaseChapter(page, scene);
        }
    }
}
