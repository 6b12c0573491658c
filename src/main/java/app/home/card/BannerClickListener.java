/*
 * Handles a tap on one banner book of a scroll card. It reports a card click (with the "more" flag
 * false) and a book click through the owning card, then logs an event. Last, it opens the details
 * screen with the card's name, its full book list and this listener's index. When the card has no
 * info, null is passed for both the name and the list.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.analytics.AgentHelper;

public final class BannerClickListener
  implements View.OnClickListener
{
  public final NovelScrollCard owner;
  public final BookInfo bannerItem;
  /**
   * Index handed to the details screen together with cardInfo.bookItems. It is fixed when the
   * listener is built.
   */
  public final int position;

  public BannerClickListener(NovelScrollCard paramNovelScrollCard, BookInfo paramBookInfo, int paramInt)
  {
    this.owner = paramNovelScrollCard;
    this.bannerItem = paramBookInfo;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    NovelScrollCard card = this.owner;
    BookInfo book = this.bannerItem;
    int index = this.position;
    card.reportCardClick(card.cardInfo, false);
    card.reportBookClick(card.cardInfo, book);
    AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
    Context context = card.getContext();
    HomeCardItemInfo cardInfo = card.cardInfo;
    NovelDetailsActivity.start(context, cardInfo != null ? cardInfo.cardName : null, cardInfo != null ? cardInfo.bookItems : null, index);
  }
}
