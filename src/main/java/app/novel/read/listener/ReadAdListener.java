/*
 * Holds a read-ad page holder and the chapter it belongs to as a ReadAdView.ViewListener; it
 * overrides no methods, so it only carries that pair.
 */
package app.novel.read.listener;

import com.cylerix.android.novel.read.view.ReadAdView;
import com.cylerix.android.novel.read.view.adapter.ReadAdHolder;

import app.read.model.ChapterData;

public class ReadAdListener implements ReadAdView.ViewListener {
    public final ReadAdHolder holder;
    public final ChapterData chapterData;

    public ReadAdListener(ReadAdHolder readAdHolder, ChapterData chapterData) {
        this.holder = readAdHolder;
        this.chapterData = chapterData;
    }
}
