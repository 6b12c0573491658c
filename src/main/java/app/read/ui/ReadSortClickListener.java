/*
 * Toggles the chapter list in the reading screen between ascending and descending order. It
 * updates the sort button's tint and background, flips the adapter's reversed flag, mirrors the
 * selected index and reverses the chapter list in place before refreshing the adapter. An empty or
 * null chapter list makes the tap a no-op.
 */
package app.read.ui;

import android.view.View;

import app.device.util.DeviceUtils;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadSortClickListener implements View.OnClickListener {
    public final ReadActivity activity;

    public ReadSortClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chapterAdapter.getChapters() == null || activity.chapterAdapter.getChapters().isEmpty()) {
            return;
        }

        // The look is chosen from the state before the toggle: a list not yet reversed gets the
        // reversed background and the c5 tint.
        if (!activity.chapterAdapter.reversed) {
            activity.iv_sort.setImageDrawable(DeviceUtils.getTintedDrawable(v.getContext(), R.drawable.ic_svg_sort, v.getContext().getResources().getColor(R.color.color_bg_c5)));
            activity.iv_sort.setBackgroundResource(R.drawable.selector_read_contents_reversed_bg);;
        } else {
            activity.iv_sort.setImageDrawable(DeviceUtils.getTintedDrawable(v.getContext(), R.drawable.ic_svg_sort, v.getContext().getResources().getColor(R.color.color_icon_i1)));
            activity.iv_sort.setBackgroundResource(R.drawable.selector_read_contents_positive_bg);
        }

        activity.chapterAdapter.reversed = !activity.chapterAdapter.reversed;
        // Mirrors the selection so the same chapter stays selected. With 10 chapters and index 2
        // selected, the new index is 10 - 1 - 2 = 7.
        activity.chapterAdapter.selectedIndex = activity.chapterAdapter.getCount() - 1 - activity.chapterAdapter.selectedIndex;

        // The list is reversed on a copy, so clearing chapters cannot empty the source before it
        // is added back, even if getChapters returns that same list.
        List copied = new ArrayList<>(activity.chapterAdapter.getChapters());
        Collections.reverse(copied);
        activity.chapterAdapter.chapters.clear();
        activity.chapterAdapter.chapters.addAll(copied);
        activity.chapterAdapter.notifyDataSetChanged();
    }
}
