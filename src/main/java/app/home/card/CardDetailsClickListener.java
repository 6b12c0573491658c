/*
 * Opens the details screen for the book the card currently shows. Nothing happens while
 * currentBook is null. Otherwise it reports card and book clicks, logs an event, and finds the
 * start index by looking the book up in the card's books list.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import java.util.List;
import java.util.Objects;

import app.analytics.AgentHelper;

public final class CardDetailsClickListener
  implements View.OnClickListener
{
  public final NovelScrollCard owner;

  public CardDetailsClickListener(NovelScrollCard paramNovelScrollCard)
  {
    this.owner = paramNovelScrollCard;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    NovelScrollCard card = this.owner;
    if (card.currentBook != null) {
      card.reportCardClick(card.cardInfo, false);
      card.reportBookClick(card.cardInfo, card.currentBook);
      AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
      Context context = card.getContext();
      HomeCardItemInfo cardInfo = card.cardInfo;
      Integer position = null;
      String cardName = cardInfo != null ? cardInfo.cardName : null;
      List bookItems = cardInfo != null ? cardInfo.bookItems : null;
      List bookList = card.books;
      if (bookList != null) {
        BookInfo book = card.currentBook;
        position = bookList.indexOf(book);
      }
      // position stays null when card.books is null, so this throws NullPointerException before
      // any screen starts. A book missing from the list gives indexOf -1, which is passed on as
      // is.
      Objects.requireNonNull(position);
      NovelDetailsActivity.start(context, cardName, bookItems, position);
    }
  }
}
