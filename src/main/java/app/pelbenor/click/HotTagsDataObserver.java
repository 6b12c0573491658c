/*
 * Refreshes the hot tags list. A non-empty emission replaces the adapter's tags, while an empty
 * one keeps the old tags. In both cases the tag extras are reloaded from the repository cache and
 * the list is redrawn.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.pelbenor.HotTagsActivity;

import java.util.ArrayList;
import java.util.Collection;

import androidx.lifecycle.Observer;

public final class HotTagsDataObserver
  implements Observer<Object>
{
  public final HotTagsActivity owner;

  public HotTagsDataObserver(HotTagsActivity paramHotTagsActivity)
  {
    this.owner = paramHotTagsActivity;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    HotTagsActivity activity = this.owner;
    Collection collection = (ArrayList)paramObject;
    if (!collection.isEmpty()) {
      activity.adapter.tags.clear();
      activity.adapter.tags.addAll(collection);
    }
    TagAdapter adapter = activity.adapter;
    adapter.tagExtras = BookTagRepository.tagCache;
    activity.adapter.notifyDataSetChanged();
  }
}
