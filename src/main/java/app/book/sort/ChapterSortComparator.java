/*
 * Orders chapters ascending by their sort value, using one shared stateless instance; the result
 * is the first chapter's sort number minus the second's, and either chapter being null throws
 * NullPointerException.
 */
package app.book.sort;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterSortComparator implements Comparator<BookChapterInfo> {
    public static final ChapterSortComparator INSTANCE = new ChapterSortComparator();

    @Override
    public final int compare(BookChapterInfo bookChapterInfo, BookChapterInfo bookChapterInfo2) {
        Intrinsics.checkNotNull(bookChapterInfo);
        int sort = bookChapterInfo.getSort();
        Intrinsics.checkNotNull(bookChapterInfo2);
        // For sort 3 against sort 7 this returns -4, so the chapter with sort 3 is placed first.
        return sort - bookChapterInfo2.getSort();
    }
}
