/*
 * Handles a tap on the paid unlock button: it logs the event and asks the reader, cast to
 * PageView, to purchase the chapter with the read-pay-page scene.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

import app.account.ui.PayScene;
import app.read.model.ChapterData;
import app.analytics.AgentHelper;

public class ReadPayUnlockClick implements View.OnClickListener {
    public final ReadPayHolder holder;
    /**
     * Chapter captured when the button was bound; the purchase always targets it rather than the
     * page current at click time.
     */
    public final ChapterData chapterData;

    public ReadPayUnlockClick(ReadPayHolder readPayHolder, ChapterData chapterData) {
        this.holder = readPayHolder;
        this.chapterData = chapterData;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logSimpleEvent("read_unlock_clickvip");
        ((PageView) this.holder.readerContext.reader).purchaseChapter(this.chapterData, PayScene.READ_PAY_PAGE);
    }
}
