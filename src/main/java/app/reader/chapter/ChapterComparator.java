package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import app.ui.callback.Callback2;

import java.util.Comparator;
import java.util.List;

/**
 * Orders BookChapterInfo items by ascending sort value; an element of any other type makes compare
 * throw a ClassCastException.
 */
public class ChapterComparator implements Comparator<Object> {
	public ChapterComparator(Callback2 callback) {
	}

	@Override
	public int compare(Object o, Object t1) {
		BookChapterInfo info0 = (BookChapterInfo) o;
		BookChapterInfo info1 = (BookChapterInfo) t1;
		// Negative when the first sort is smaller, e.g. sorts 3 and 7 give -4.
		return info0.getSort() - info1.getSort();
	}
}
