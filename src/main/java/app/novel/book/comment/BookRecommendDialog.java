/*
 * Shows a dialog that pages through recommended books in a gallery and fills a detail area for the
 * book in view. The constructor uses the passed list at once or, when it is null, asks the book
 * API for ten recommendations with a callback that holds this dialog. setupPager fills a
 * RecommendAdapter and binds the first book. Each later page change sets selectedBook and calls
 * bindBook again, so the read button acts on the page in view.
 */
package app.novel.book.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AgentHelper;
import app.ui.dialog.BaseDialog;
import app.discover.pager.recycle.RecyclingPagerAdapter;
import app.discover.pager.transform.PivotScaleTransformer;
import app.image.ImageLoader;
import app.util.AppHelper;
import ad.nativead.ThreeStyleTagLabel;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class BookRecommendDialog extends BaseDialog {
  public static final int DEFAULT_INDEX = 0;
  public List<BookInfo> books;
  /**
   * Book on the current page. It stays null until setupPager binds a first page, and
   * NoBookReadClickListener ignores taps while it is null.
   */
  public BookInfo selectedBook;
  public OnItemClickListener itemClickListener;
  public GalleryViewPager galleryPager;
  public TextView nameView;
  public TextView watchCountView;
  public TextView descView;
  public LinearLayout tagLayout;
  public AppCompatImageView closeView;
  public Button readButton;
  public RelativeLayout rootLayout;
  public TextView tipView;

  // 每本book 的推荐语和百分比 对应的下标index
  public HashMap likeTextIndexes = new HashMap<>();
  /**
   * Both maps are keyed by book_id and filled lazily in bindBook, so a book shown again keeps the
   * tip it got the first time.
   */
  public HashMap percentIndexes = new HashMap<>();

  public BookRecommendDialog(Context context, List<BookInfo> books) {
    super(context);
    this.books = books;
    View root = inflate(context, R.layout.dialog_book_recommend, this);
    galleryPager = root.findViewById(R.id.viewpager);
    nameView = root.findViewById(R.id.novelName);
    watchCountView = root.findViewById(R.id.tvWatch);
    tagLayout = root.findViewById(R.id.novel_label_scroll);
    descView = root.findViewById(R.id.novelDesc);
    closeView = root.findViewById(R.id.iv_close);
    readButton = root.findViewById(R.id.bt_read);
    rootLayout = root.findViewById(R.id.root);
    tipView = root.findViewById(R.id.tv_tip);

    AgentHelper.getInstance().logSimpleEvent("notice_nobook_show");
    // A null list means no books were supplied, so the request asks for 10 books through a
    // ListResultCallback that gets both this dialog and the context.
    if (books != null) {
      setupPager(books, context);
    } else {
      AppHelper.getSingleton().getBookApi().getRecommendBooks(new ListResultCallback(this, context), 10, -1L, -1L);
    }

    rootLayout.setOnTouchListener(new ForwardTouchListener(this));

    closeView.setOnClickListener(new NoBookNoticeCloseListener(this));

    readButton.setOnClickListener(new NoBookReadClickListener(this, context));
  }

  /**
   * Fills the name, read count, tags, description and tip for one book. setupPager calls it for
   * the first page and on every page change, so it has to overwrite whatever the previous book
   * left.
   */
  public void bindBook(BookInfo book) {
    nameView.setText(book.book_name);
    int readCount = book.read_count;
    // Counts above one million get an M suffix with one decimal: 2,500,000 gives "  2.5M ".
    // Anything else is shown in thousands, so 1,500 gives "  1.5K " and exactly 1,000,000 gives "
    // 1000.0K ".
    if (readCount > 1000000) {
      watchCountView.setText("  " + new DecimalFormat("0.0").format((float) (readCount / 1000000.0)) + "M ");
    } else {
      watchCountView.setText("  " + new DecimalFormat("0.0").format((float) (readCount / 1000.0)) + "K ");
    }
    // Old tag views are removed only when the new book has tags. With none, the layout is hidden
    // instead, so earlier labels are not seen.
    if (!AppHelper.isCollectionEmpty(book.book_tag_items)) {
      int len = book.book_tag_items.size();
      tagLayout.removeAllViews();
      // One ThreeStyleTagLabel is added per tag, in list order, and each is styled from its own
      // tag through setBackgroud.
      for (int i = 0; i < len; i++) {
        BookTagInfo bookTagInfo = book.book_tag_items.get(i);
        tagLayout.setVisibility(View.VISIBLE);
        Iterable<BookTagInfo> tagItems = book.book_tag_items;
        Collection<BookTagInfo> list1;
        if (tagItems != null) {
          list1 = new ArrayList<>();
          for (BookTagInfo tagInfo : tagItems) {
            if (tagInfo.is_point == 1) {
              list1.add(tagInfo);
            }
          }
        } else {
          list1 = null;
        }
        Collection<BookTagInfo> list2;
        if (tagItems != null) {
          list2 = new ArrayList<>();
          for (BookTagInfo tagInfo : tagItems) {
            if (tagInfo.is_point == 0) {
              list2.add(tagInfo);
            }
          }
        } else {
          list2 = null;
        }
        List<BookTagInfo> list = new ArrayList<>();
        if (list1 != null) {
          list.addAll(list1);
        }

        if (list2 != null) {
          list.addAll(list2);
        }
        ThreeStyleTagLabel tag = new ThreeStyleTagLabel(tagLayout.getContext());
        tag.setBackgroud(bookTagInfo);
        tagLayout.addView(tag);
      }
    } else {
      tagLayout.setVisibility(View.GONE);
    }
    descView.setText(book.book_desc);

    // The tip joins one of nine percentages (90% to 98%) with one of three like-text strings.
    // Indexes 2 and 1 give "92% " followed by end_book_like3.
    String[] percents = {"90% ", "91% ", "92% ", "93% ", "94% ", "95% ", "96% ", "97% ", "98% "};
    String[] likeText = {getResources().getString(R.string.end_book_like2), getResources().getString(R.string.end_book_like3), getResources().getString(R.string.end_book_like4)};

    int likeTextIndex = 0;
    int percentIndex = 0;

    Random random = new Random();

    // Indexes come from nextInt(3) and nextInt(9), which match the array lengths. They are drawn
    // once per book_id and then reused, so paging back and forth doesn't change a book's tip.
    if (likeTextIndexes.get(book.book_id) != null) {
      likeTextIndex = (int) (likeTextIndexes.get(book.book_id));
    } else {
      likeTextIndex = random.nextInt(3);

      likeTextIndexes.put(book.book_id, likeTextIndex);
    }
    if (percentIndexes.get(book.book_id) != null) {
      percentIndex = (int) (percentIndexes.get(book.book_id));
    } else {

      percentIndex = random.nextInt(9);
      percentIndexes.put(book.book_id, percentIndex);
    }

    tipView.setText(percents[percentIndex] + likeText[likeTextIndex]);
  }


  /**
   * Sets up the gallery, loads the items into a new adapter and ties page changes to selection.
   * items must be non-null here, since the page listener and the size check read it directly.
   */
  public void setupPager(List<BookInfo> items, Context context) {
    galleryPager.setPageTransformer(false, new PivotScaleTransformer());
    galleryPager.setOffscreenPageLimit(5);
    int pageMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_m_4);
    galleryPager.setPageMargin(pageMargin);
    Objects.requireNonNull(galleryPager);

    RecommendAdapter adapter = new RecommendAdapter(context);
    galleryPager.setAdapter(adapter);
    adapter.items.clear();
    if (items != null) {
      adapter.items.addAll(items);
    }
    adapter.notifyDataSetChanged();
    galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        selectedBook = items.get(i);
        bindBook(items.get(i));
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });
    // ViewPager doesn't call onPageSelected for the initial page, so the first book is selected
    // and bound by hand. An empty list leaves selectedBook null.
    if (items.size() > 0) {
      selectedBook = items.get(0);
      bindBook(items.get(0));
    }
  }

  public OnItemClickListener getOnItemClickListener() {
    return this.itemClickListener;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public interface OnItemClickListener {
  }

  /**
   * Pager adapter with one cover per book. Tapping a side cover moves the pager to it, which fires
   * onPageSelected and rebinds the details.
   */
  public class RecommendAdapter extends RecyclingPagerAdapter {
    public List<BookInfo> items = new ArrayList<>();
    public Context context;

    public RecommendAdapter(Context context) {
      this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_noveldetails_recommend,
          null);
      convertView.setTag(position);
      BookInfo info = items.get(position);
      ImageView watermark = convertView.findViewById(R.id.watermark);
      // A source value of 3 hides the watermark; every other value shows it.
      if (info.source == 3) {
        watermark.setVisibility(View.GONE);
      } else {
        watermark.setVisibility(View.VISIBLE);
      }
      ImageView novelImg = convertView.findViewById(R.id.novelImg);
      if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
        ImageLoader.loadRounded(context,
            app.account.ui.AppHelper.utils.toAbsoluteUrl(info.book_cover_thumb),
            context.getResources().getDimensionPixelSize(R.dimen.dp_3)).into(novelImg);
      }

      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // setCurrentItem on the page already current changes nothing, so only taps on side pages
          // lead to a rebind.
          galleryPager.setCurrentItem(position);
        }
      });
      return convertView;
    }

    @Override
    public int getCount() {
      return this.items.size();
    }
  }
}
