/*
 * Orders chapters ascending by getSort(): sorts 3 and 5 compare as -2, so 3 comes first.
 * Non-BookChapterInfo arguments throw ClassCastException.
 */
package app.launch;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public final class BookChapterSortComparator implements Comparator {
  public static final BookChapterSortComparator instance = new BookChapterSortComparator();

  @Override public final int compare(Object obj, Object obj2) {
    BookChapterInfo o = (BookChapterInfo) obj;
    return o.getSort() - ((BookChapterInfo) obj2).getSort();
  }
}
