/*
 * Handles a tap on a gift box. Every recorded box is set unselected except the one whose list
 * index equals this item's position. The owning GiftDialog's selectedIndex and selectedGift are
 * then updated, but only when this position differs from the current one.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.GiftInfo;

public class GiftItemClickListener implements View.OnClickListener {

  public final GiftAdapter adapter;
  public final int position;
  public final GiftInfo gift;

  public GiftItemClickListener(GiftAdapter adapter, int position, GiftInfo gift) {
    this.adapter = adapter;
    this.position = position;
    this.gift = gift;
  }

  @Override
  public void onClick(View v) {
    for (int index = 0; index < adapter.itemLayouts.size(); ++index) {
      if (index == position) {
        adapter.itemLayouts.get(index).setSelected(true);
      } else {
        adapter.itemLayouts.get(index).setSelected(false);
      }
    }
    GiftDialog dialog = ((GiftItemListener) adapter.listener).giftDialog;
    if (position != dialog.selectedIndex) {
      dialog.selectedIndex = position;
      dialog.selectedGift = gift;
    }
  }
}
