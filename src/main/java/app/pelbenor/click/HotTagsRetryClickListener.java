/*
 * Retry action shared as one instance with no state. It asks the repository to load tags (passing
 * true) only while the cached tag list is null or empty, so taps after data has arrived do
 * nothing.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;

public final class HotTagsRetryClickListener
  implements View.OnClickListener
{
  public static final HotTagsRetryClickListener INSTANCE = new HotTagsRetryClickListener();
  
  @Override
  public final void onClick(View paramView)
  {
    BookTagRepository localBookTagRepository = BookTagRepository.INSTANCE;
    ArrayList<BookTagInfo> list = BookTagRepository.tagListData.getValue();
    if ((list != null ? list.size() : 0) == 0) {
      localBookTagRepository.loadTags(true);
    }
  }
}
