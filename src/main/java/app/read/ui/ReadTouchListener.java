/*
 * Lets a drag on the reader list load a neighbouring chapter while the loaded pages do not fill
 * the content height. ACTION_DOWN records the Y position and re-enables loading; ACTION_UP
 * recomputes canLoadNext and, if it is still allowed, prepends on a downward drag or appends on an
 * upward one and consumes the event. ReadScrollListener reads the same flag to load at list edges
 * when scrolling stops.
 */
package app.read.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.read.model.ChapterData;

import com.cylerix.android.novel.read.view.ReadScrollView;

public class ReadTouchListener implements RecyclerView.OnItemTouchListener {

    public final ReadScrollView readScrollView;

    public ReadTouchListener(ReadScrollView readScrollView) {
        this.readScrollView = readScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                readScrollView.canLoadNext = true;
                readScrollView.scrollOffset = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                //是否能自动加载上下章
                if (readScrollView.adapter.items != null && readScrollView.adapter.items.size() > 0 && Math.abs(readScrollView.scrollOffset - motionEvent.getY()) > 10) {
                    // Loading is blocked once the pages' summed heights (paragraphCount is the
                    // pixel height a page uses) exceed the content height: the list can then
                    // scroll, and ReadScrollListener loads at its edges instead.
                    int paragraphSum = 0;
                    for (ChapterData chapterData : readScrollView.adapter.items) {
                        paragraphSum += chapterData.paragraphCount;
                        if (paragraphSum > readScrollView.reader.getPageConfig().contentHeight) {
                            readScrollView.canLoadNext = false;
                            break;
                        }
                    }
                } else {
                    // An empty list or a drag of 10 px or less, e.g. from y 500 to 495, blocks
                    // loading.
                    readScrollView.canLoadNext = false;
                }

                if (readScrollView.canLoadNext) {
                    //正在慢慢的往下拉
                    if (motionEvent.getY() > readScrollView.scrollOffset) {
                        // Returning true intercepts the gesture, and the empty onTouchEvent
                        // ignores it.
                        readScrollView.prependPreviousChapter();
                        return true;
                    }
                    //正在慢慢的往上拉
                    else if (motionEvent.getY() < readScrollView.scrollOffset) {
                        //加载下一章
                        readScrollView.appendNextChapter();
                        return true;
                    }
                }

                break;
            default:
                break;
        }
        // Moves and cancels pass through without changing the flag.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
