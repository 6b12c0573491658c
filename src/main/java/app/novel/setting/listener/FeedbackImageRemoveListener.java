/*
 * Removes one image from a FeedbackImageAdapter2 list, where type 1 items are picked images and a
 * type 2 item is the trailing add slot. It removes the item at its position and reports the
 * remaining picked count and that position to the adapter's listener. If the new last item is not
 * an add slot, it appends one, then redraws the whole list.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg;

import java.util.ArrayList;

public final class FeedbackImageRemoveListener implements View.OnClickListener {
    public final FeedbackImageAdapter2 adapter;
    public final int position;

    public FeedbackImageRemoveListener(FeedbackImageAdapter2 feedbackImageAdapter2, int i) {
        this.adapter = feedbackImageAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FeedbackImageAdapter2 adapter = this.adapter;
        int position = this.position;
        adapter.getFeedbackImages().remove(position);
        // Read after the removal, so this is the new last item; e.g. removing one image from
        // [1,1,1] leaves [1,1], whose last item is type 1, so a slot is appended to give [1,1,2].
        FeedbackImg last = (FeedbackImg) adapter.getFeedbackImages().get(adapter.getFeedbackImages().size() - 1);
        // Count the images that were actually picked (type 1)
        ArrayList<Object> pickedImages = new ArrayList<>();
        for (Object item : adapter.getFeedbackImages()) {
            if (((FeedbackImg) item).getType() == 1) {
                pickedImages.add(item);
            }
        }
        int size = pickedImages.size();
        FeedbackImageAdapter2.ImageActionListener actionListener = adapter.getListener();
        if (actionListener != null) {
            actionListener.onItemMoved(size, position);
        }
        // Put the "add" slot (type 2) back at the end if it is missing
        if (last.getType() != 2) {
            FeedbackImg addSlot = new FeedbackImg(2, "");
            adapter.getFeedbackImages().add(addSlot);
        }
        adapter.notifyDataSetChanged();
    }
}
