/*
 * Runs the action of one edit-menu entry, chosen by the entry's type string. It first dismisses
 * the owner dialog held by the adapter's menuListener, which must be a ContextHolder. REWARD opens
 * a bottom gift dialog. BOOK_REVIEW, SIMILAR and VIEW_DETAILS each start an activity for the
 * owner's book. REMOVE_BOOKSHELF passes the book to the list adapter's onMoreClicked. Every branch
 * except SIMILAR logs an analytics event, and an unrecognised type only closes the dialog.
 */
package app.jalrafen.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookSimilarActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.JalraFenEditInfo;

import app.analytics.AgentHelper;
import app.jalrafen.edit2.ContextHolder;
import app.ui.dialog.BaseDialog;
import app.novel.book.comment.GiftDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreMenuClickListener implements View.OnClickListener {

    public final JalraFenEditAdapter adapter;
    public final JalraFenEditInfo info;

    public MoreMenuClickListener(JalraFenEditAdapter jalraFenEditAdapter, JalraFenEditInfo jalraFenEditInfo) {
        this.adapter = jalraFenEditAdapter;
        this.info = jalraFenEditInfo;
    }

    @Override
    public void onClick(View view) {
        ContextHolder contextHolder = (ContextHolder) this.adapter.menuListener;
        String str = this.info.type;
        BaseDialog baseDialog = contextHolder.owner;
        // The menu dialog is closed before any branch runs, so it disappears even for an unmatched
        // type.
        baseDialog.dialog.dismiss();
        // type must be non-null, since equals is called on it directly.
        if (str.equals("REWARD")) {
            AgentHelper.getInstance().onEvent("library_more_gift");
            HashMap<String, Object> map = new HashMap<>();
            map.put("book_id", contextHolder.owner.bookInfo.book_id);
            Context context = contextHolder.context;
            // GiftDialog is a BaseDialog view placed inside a plain Dialog; setDialog hands it
            // that Dialog instance.
            BaseDialog giftDialog = new GiftDialog(contextHolder.context, map, contextHolder.owner.bookInfo, null);
            Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
            dialog.setContentView(giftDialog);
            giftDialog.setDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                // Zero decor padding lets the content reach the window edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT and 80 is Gravity.BOTTOM, so the
                // dialog spans the full width, fits its content height and sits at the bottom
                // edge.
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 80;
                window.setAttributes(attributes);
            }
            // The dialog is shown only for a non-null context that is not an Activity already
            // finishing.
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                dialog.show();
            }
        } else if (str.equals("BOOK_REVIEW")) {
            AgentHelper.getInstance().onEvent("library_more_comment");
            Context context = contextHolder.context;
            BookInfo bookInfo = contextHolder.owner.bookInfo;
            long authorUserId = bookInfo.author_user_id;
            Intent intent = new Intent(context, CommentNewActivity.class);
            // The review screen receives the whole BookInfo plus the author's user id as a
            // separate extra.
            intent.putExtra("EXTRA_BOOKINFO", bookInfo);
            intent.putExtra("author_user_id", authorUserId);
            context.startActivity(intent);
        } else if (str.equals("SIMILAR")) {
            Context context = contextHolder.context;
            long bookId = contextHolder.owner.bookInfo.book_id;
            Intent intent = new Intent(context, BookSimilarActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity work even when
            // the context is not an Activity.
            intent.setFlags(268435456);
            intent.putExtra("BOOKID", bookId);
            context.startActivity(intent);
        } else if (str.equals("REMOVE_BOOKSHELF")) {
            AgentHelper.getInstance().onEvent("library_more_remove");
            // The owner's item listener must be a BookRemoveHolder, or the cast throws; it
            // supplies the list adapter and the book to report.
            BookRemoveHolder removeHolder = (BookRemoveHolder) contextHolder.owner.onItemClickListener;
            JalraFenListAdapter listAdapter = removeHolder.adapter;
            BookInfo bookInfo = removeHolder.bookInfo;
            JalraFenListAdapter.RackListListener listener = listAdapter.listener;
            if (listener != null) {
                listener.onMoreClicked(bookInfo);
            }
        } else if (str.equals("VIEW_DETAILS")) {
            AgentHelper.getInstance().onEvent("library_more_detail");
            // NovelDetailsActivity gets a list of books and a start position; here the list holds
            // only the owner's book and the position is 0.
            ArrayList<BookInfo> list = new ArrayList<>();
            list.add(contextHolder.owner.bookInfo);
            contextHolder.context.startActivity(new Intent(contextHolder.context, NovelDetailsActivity.class).putExtra("position", 0)
                    .putParcelableArrayListExtra("extra_details_book", list));
        }
    }

}
