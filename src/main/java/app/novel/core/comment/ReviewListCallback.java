package app.novel.core.comment;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import java.util.List;

import app.ui.callback.Callback2;

/**
 * Passes one page of a book's (or chapter's) first-level comments to the callback.
 */
public class ReviewListCallback extends CommentApi.Forward<List<FirstLevelBean>> {
    public ReviewListCallback(CommentApi api, Callback2 callback) {
        super(callback);
    }
}
