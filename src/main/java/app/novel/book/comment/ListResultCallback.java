/*
 * Receives a list for the book recommendation dialog and builds its pager from it.
 */
package app.novel.book.comment;

import android.content.Context;

import java.util.List;

import app.ui.callback.Callback2;
import app.util.AppHelper;

public class ListResultCallback implements Callback2 {
    public final BookRecommendDialog owner;
    public final Context context;

    public ListResultCallback(BookRecommendDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        // Errors are absorbed with no action.
        if (this.context == null) {
            return;
        }
    }

    @Override
    public void onSuccess(Object t) {
        List list = (List)t;
        // A null context or an empty list leaves the pager untouched; otherwise setupPager gets
        // the list and the context.
        if (this.context == null) {
            return;
        }

        if (AppHelper.isCollectionEmpty(list)) {

        } else {
            this.owner.setupPager(list, this.context);
        }

    }
}
