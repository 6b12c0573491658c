/*
 * Toggles one category in the adapter's shared selectedIds set when its row is tapped. It then
 * updates only that row's check box and calls the adapter's onSelectionChanged callback if one is
 * set. Selection is keyed by category_id, so entries with the same id share one state.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

public final class CategorySelectClickListener
  implements View.OnClickListener
{
  public final CategoryHabitAdapter adapter;
  public final BookCategoryListInfo category;
  public final CategoryHabitAdapter.CategoryViewHolder holder;

  public CategorySelectClickListener(CategoryHabitAdapter paramCategoryHabitAdapter, BookCategoryListInfo paramBookCategoryListInfo, CategoryHabitAdapter.CategoryViewHolder paramCategoryViewHolder)
  {
    this.adapter = paramCategoryHabitAdapter;
    this.category = paramBookCategoryListInfo;
    this.holder = paramCategoryViewHolder;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    CategoryHabitAdapter localCategoryHabitAdapter = adapter;
    BookCategoryListInfo categoryInfo = category;
    CategoryHabitAdapter.CategoryViewHolder localCategoryViewHolder = holder;
    if (localCategoryHabitAdapter.selectedIds.contains(Integer.valueOf(categoryInfo.category_id))) {
      localCategoryHabitAdapter.selectedIds.remove(Integer.valueOf(categoryInfo.category_id));
    } else {
      localCategoryHabitAdapter.selectedIds.add(Integer.valueOf(categoryInfo.category_id));
    }
    // Reading the set after the change gives the new state. For example, id 7 that was absent is
    // now added, so the box shows selected; a second tap removes it and clears the box.
    localCategoryViewHolder.checkBox.setSelected(localCategoryHabitAdapter.selectedIds.contains(Integer.valueOf(categoryInfo.category_id)));
    kotlin.jvm.functions.Function0<kotlin.Unit> onSelectionChanged = localCategoryHabitAdapter.onSelectionChanged;
    if (onSelectionChanged != null) {
      onSelectionChanged.invoke();
    }
  }
}
