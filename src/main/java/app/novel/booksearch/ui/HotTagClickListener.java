/*
 * Opens the target of a tapped hot search tag. It logs a search_hottxt_click event first. Then it
 * branches on the tag's type: type 1 opens the book's details by text_id, and type 2 opens a book
 * list for a category. Any other type only logs the event.
 */
package app.novel.booksearch.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookHotTagInfo;

public final class HotTagClickListener implements View.OnClickListener {
    public final BookHotTagInfo info;
    public final TextView textView;

    public HotTagClickListener(BookHotTagInfo bookHotTagInfo, TextView textView) {
        this.info = bookHotTagInfo;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        BookHotTagInfo bookHotTagInfo = this.info;
        TextView textView = this.textView;
        AgentHelper.getInstance().logSimpleEvent("search_hottxt_click");
        int type = bookHotTagInfo.type;
        // Type 1 opens a book, type 2 opens a category list
        if (type == 1) {
            NovelDetailsActivity.openById(textView.getContext(), bookHotTagInfo.text_id);
        } else if (type == 2) {
            Context context = textView.getContext();
            // The view's context may not be an Activity, and starting an activity from such a
            // context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(context, BookListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // text_id is narrowed to int because the category list reads categoryId as an int
            // extra.
            intent.putExtra("categoryId", (int) bookHotTagInfo.text_id);
            intent.putExtra("categoryName", bookHotTagInfo.text_name);
            context.startActivity(intent);
        }
    }
}
