/*
 * Toggles one tag in the adapter's selectedTags when tapped, redraws the whole list, then calls
 * onSelectionChanged if it is set. Membership is checked with the collection's contains, so a tap
 * on a selected tag removes it and a second tap adds it back.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class TagToggleClickListener
  implements View.OnClickListener
{
  public final TagAdapter adapter;
  public final BookTagInfo tag;

  public TagToggleClickListener(TagAdapter paramTagAdapter, BookTagInfo paramBookTagInfo)
  {
    this.adapter = paramTagAdapter;
    this.tag = paramBookTagInfo;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    TagAdapter tagAdapter = this.adapter;
    BookTagInfo bookTag = this.tag;
    if (!tagAdapter.selectedTags.contains(bookTag)) {
      tagAdapter.selectedTags.add(bookTag);
    } else {
      tagAdapter.selectedTags.remove(bookTag);
    }
    tagAdapter.notifyDataSetChanged();
    kotlin.jvm.functions.Function0<kotlin.Unit> onSelectionChanged = tagAdapter.onSelectionChanged;
    if (onSelectionChanged != null) {
      onSelectionChanged.invoke();
    }
  }
}
