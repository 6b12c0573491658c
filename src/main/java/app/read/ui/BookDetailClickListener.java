/*
 * Closes the horizontal reading settings menu and opens the details screen for its book on click;
 * clicks do nothing while the menu has no book.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class BookDetailClickListener implements View.OnClickListener {
    public final ReadHorSettingDialog menu;

    public BookDetailClickListener(ReadHorSettingDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (this.menu.bookInfo != null) {
            this.menu.dismiss();
            NovelDetailsActivity.openByIdWithFlags(v.getContext(), this.menu.bookInfo.getBookId(), 335544320, true);
        }
    }
}
