package com.cylerix.android.novel.book.bookdetails.view;

import android.content.Context;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.analytics.event.BookExposureEvent;

/**
 * Opens the details of a book tapped in one of the details page's book rows; path names the row
 * for the click event.
 */
public class CatalogActivity {
    public static void startActivity(Context context, BookInfo info, long bookId, BookInfo fromBook, String path, int position) {
        BookExposureEvent.recordClick(bookId, path, fromBook != null ? fromBook.book_id : 0L, info.recommend_type);
        NovelDetailsActivity.openByBook(context, info);
    }

    public static void startActivity(Context context, long bookId, String path) {
        NovelDetailsActivity.openById(context, bookId);
    }
}
