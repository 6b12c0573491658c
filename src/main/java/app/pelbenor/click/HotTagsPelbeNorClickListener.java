/*
 * Turns the tags picked on the hot tags screen into a search. It collects each selected tag's
 * tag_id as a Long and wraps them in a PelbeNorParam whose other fields are null or zero. It then
 * opens the result screen with that param as JSON under "extra_param".
 */
package app.pelbenor.click;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.PelbeNorResultActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.GsonHolder;

public final class HotTagsPelbeNorClickListener
  implements View.OnClickListener
{
  public final HotTagsActivity owner;

  public HotTagsPelbeNorClickListener(HotTagsActivity paramHotTagsActivity)
  {
    this.owner = paramHotTagsActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    HotTagsActivity activity = this.owner;
    ArrayList list = new ArrayList<>(activity.adapter.selectedTags.size());
    Iterator<BookTagInfo> iterator = activity.adapter.selectedTags.iterator();
    while (iterator.hasNext()) {
      list.add(Long.valueOf(iterator.next().tag_id));
    }
    PelbeNorParam param = new PelbeNorParam(null, list, 0, 0, 0);
    activity.startActivity(new Intent(activity, PelbeNorResultActivity.class)
            .putExtra("extra_param", GsonHolder.gson.toJson(param)));
    // Finishing the hot tags screen means Back from the results does not return to it.
    activity.finish();
  }
}
