/*
 * Handles the card's "more" action: it reports the card click with the more flag true, then opens
 * the book list screen for the whole card.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import java.util.Objects;

public final class CardMoreClickListener
  implements View.OnClickListener
{
  public final NovelScrollCard owner;

  public CardMoreClickListener(NovelScrollCard paramNovelScrollCard)
  {
    this.owner = paramNovelScrollCard;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    NovelScrollCard card = this.owner;
    card.reportCardClick(card.cardInfo, true);
    Context context = card.getContext();
    HomeCardItemInfo cardInfo = card.cardInfo;
    // A null cardInfo throws here, after the click has already been reported.
    Objects.requireNonNull(cardInfo);
    BookListActivity.BookListLauncher.startWithCardInfo(context, cardInfo);
  }
}
