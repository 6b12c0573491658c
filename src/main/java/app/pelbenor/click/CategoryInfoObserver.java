/*
 * Pushes each new BookCategoryInfo emission into the step-one fragment's adapter and redraws the
 * whole list.
 */
package app.pelbenor.click;

import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

import androidx.lifecycle.Observer;

public final class CategoryInfoObserver
  implements Observer<Object>
{
  public final PelbeNorStep1Fragment fragment;

  public CategoryInfoObserver(PelbeNorStep1Fragment paramPelbeNorStep1Fragment)
  {
    this.fragment = paramPelbeNorStep1Fragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    // The cast requires the observed data to hold BookCategoryInfo; any other type throws
    // ClassCastException.
    BookCategoryInfo info = (BookCategoryInfo)paramObject;
    CategoryHabitAdapter adapter = this.fragment.adapter;
    adapter.categoryInfo = info;
    adapter.notifyDataSetChanged();
  }
}
