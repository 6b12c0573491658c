/*
 * Closes a CommentInputDialog when the soft keyboard goes away, checked on every layout change.
 */
package app.novel.book.comment;

import android.graphics.Rect;
import android.view.View;

public class KeyboardLayoutListener implements View.OnLayoutChangeListener {

    public final CommentInputDialog dialog;

    public KeyboardLayoutListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBotton) {
        Rect rect = new Rect();
        //判断软键盘的展示状态
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Height hidden below the visible frame, taken as the keyboard height; example: root 2000
        // px with visible bottom 1200 gives 800.
        int km = dialog.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        // Dismisses only on a shown-to-hidden change. The previous value stored in textLength must
        // be positive, for example 800 followed by 0.
        if (km <= 0 && dialog.textLength > 0) {
            //软键盘收起
            dialog.dismiss();
        }
        // Saved every time so the next layout change can compare against it.
        dialog.textLength = km;
    }
}
