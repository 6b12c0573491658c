/*
 * Sends the reader back on click by treating the scroll view's reader as a PageView and calling
 * goBack.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadScrollView;

public class ReadScrollClickListener implements View.OnClickListener {
    public final ReadScrollView readScrollView;

    public ReadScrollClickListener(ReadScrollView readScrollView) {
        this.readScrollView = readScrollView;
    }

    @Override
    public void onClick(View v) {
        ((PageView) readScrollView.reader).goBack();
    }
}
