/*
 * Shows one or more books on a details screen through two pagers kept in step: a cover gallery
 * (dtViewpager, filled by BookHeadAdapter) and a pager of NovelDetailsFragment pages (vpFragment).
 * The static open/start helpers check the config's detail_type: when it is 0 they go straight to
 * ReadActivity, otherwise they start this activity with either a book list plus position or a bare
 * book_id. A bare id is loaded by the presenter, which answers through showBookInfo or
 * showLikeState. Each page selection runs loadBook, which sets currentBook, queries bookmark state
 * and fetches chapters into chapterCache, and event-bus subscribers keep that cache and the
 * bookmark icon current. Back presses count visits in PrefStore and either show a recommendation
 * dialog or exit behind an interstitial ad.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookListInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.dialog.BaseDialog;
import app.net.download.bus.EventBus;
import app.net.download.bus.Subscribe;
import app.ui.presenter.BasePresenter;
import app.ui.base.BasePresenterActivity;
import app.novel.core.CoreModule;
import app.analytics.AgentHelper;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.novel.config.PrefStore;
import app.analytics.event.ExcitationVideoEvent;
import app.novel.task.NovelRepository;
import ads.splash.AdShowHelper;
import ads.splash.AdSource;
import ads.splash.InterstitialPlacement;
import app.novel.detail.presenter.BookDetailPresenter;
import app.novel.detail.presenter.BookmarkStatusCallback;
import app.novel.detail.presenter.ChapterListCallback;
import app.novel.detail.presenter.ChapterListLoadCallback;
import app.novel.book.comment.BookDetailsPagerAdapter;
import app.novel.book.comment.BookDetailsView;
import app.novel.book.comment.BookRecommendDialog;
import app.novel.book.comment.CommentShowClickListener;
import app.novel.book.comment.GiftDialog;
import app.novel.book.comment.NovelBatchBuyClickListener;
import app.novel.book.comment.NovelDetailsClickListener;
import app.novel.book.comment.ShareBookClickListener;
import app.novel.book.comment.TopRightLotteryClick;
import app.discover.pager.recycle.RecyclingPagerAdapter;
import app.discover.pager.transform.MediumScaleTransformer;
import app.image.ImageLoader;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NovelDetailsActivity extends BasePresenterActivity implements BookDetailsView {
    /**
     * Static, so it is shared by every instance of this screen; onDestroy puts it back to true.
     */
    public static boolean isFirstLaunch = true;
    /**
     * Filled from the extra_from_card_name extra in onCreate; when non-empty, a tap on the read
     * button logs "read_from_" plus this name.
     */
    public String fromCardName;
    @BindView(R.id.vp_fragment)
    public ViewPager vpFragment;

    @BindView(R.id.dt_viewpager)
    public GalleryViewPager dtViewpager;

    @BindView(R.id.iv_navigation)
    public AppCompatImageView ivNavigation;
    @BindView(R.id.iv_right)
    public AppCompatImageView ivRight;
    @BindView(R.id.iv_feedback)
    public AppCompatImageView ivFeedback;

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    @BindView(R.id.dt_root)
    public RelativeLayout dt_root;

    @BindView(R.id.rl_down)
    public RelativeLayout rl_down;
    /**
     * Replaced in onCreate by the retainLogsId extra, so it becomes null when the intent has no
     * such extra.
     */
    public String retainLogsId = "";
    @BindView(R.id.tv_add)
    public ImageView tvAdd;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;

    @BindView(R.id.nv_details)
    public NoDataView nvDetails;
    @BindView(R.id.ll_novel)
    public CoordinatorLayout llNovel;

    /**
     * Recommendation list set by showRecommendBooks and handed to BookRecommendDialog on back
     * press; it stays null until that callback arrives.
     */
    public List<BookInfo> bookInfoList;
    /**
     * These three caches are static and shared by all instances; onDestroy empties them.
     */
    public static HashMap<String, List<BookInfo>> cardBookCache = new HashMap<>();
    public static HashMap<Long, List<BookInfo>> bookListCache = new HashMap<>();
    public static HashMap<Long, List<FirstLevelBean>> firstLevelCache = new HashMap<>();
    @BindView(R.id.lav_lottery)
    public AppCompatImageView lav_lottery;

    @BindView(R.id.ad_small_native)
    public AdNativeSmallPlaceholderView ad_small_native;
    @BindView(R.id.iv_lottery_red_dot)
    public ImageView iv_lottery_red_dot;

    public boolean firstShow = true;
    public boolean pendingAutoRead = true;
    /**
     * Header page chosen last; the fragment pager is moved to it only once the header gallery's
     * scroll settles.
     */
    public int currentPosition = 0;

    /**
     * @param context 直接根据ID打开阅读或详情界面
     */
    public static void openById(Context context, long bookId) {
            // A null config, or any detail_type other than 0, opens this screen with only book_id,
            // which onCreate then loads through the presenter.
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0) {
                ReadActivity.launchWithBookId(context, bookId);
            } else {
                context.startActivity(new Intent(context, NovelDetailsActivity.class).putExtra("book_id", bookId));
            }
    }

    /**
     * @param context 直接根据ID打开阅读或详情界面
     */
    public static void openByIdWithFlags(Context context, long bookId, int flags, boolean isFirstTimeOpen) {
        // isFirstTimeOpen forces the details screen even when detail_type is 0; the flags are
        // applied only on the details path, never to the reader launch.
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0 && !isFirstTimeOpen) {
            ReadActivity.launchWithBookId(context, bookId);
        } else {
            Intent intent = new Intent(context, NovelDetailsActivity.class);
            intent.putExtra("book_id", bookId);
            intent.setFlags(flags);
            context.startActivity(intent);
        }
    }

    /**
     * @param context 根据bookInfo类直接打开阅读或详情界面
     */
    public static void openByBook(Context context, BookInfo bookInfo) {
        // A null book logs novel_info_fail and opens nothing.
        if (bookInfo == null) {
            AgentHelper.getInstance().logSimpleEvent("novel_info_fail");
            return;
        }
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0) {
            ReadActivity.launchBookInfoOnly(context, bookInfo);
        } else {
            // A single book is wrapped in a one-item list with position 0, so onCreate takes the
            // list path rather than the id path.
            ArrayList<BookInfo> bookInfos = new ArrayList<>();
            bookInfos.add(bookInfo);
            context.startActivity(new Intent(context, NovelDetailsActivity.class).putExtra("position", 0)
                    .putParcelableArrayListExtra("extra_details_book", bookInfos)
                    );
        }
    }

    /**
     * @param context 书籍详情页
     *
     */
    public static void openFromCard(Context context, String bookCardId, List<BookInfo> bookInfos, int itemPosition) {
        // A null or empty list logs novel_info_fail and opens nothing.
        if (bookInfos == null || bookInfos.size() == 0) {
            AgentHelper.getInstance().logSimpleEvent("novel_info_fail");
            return;
        }
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0) {
                // The reader path indexes the caller's list directly, so itemPosition must lie
                // within it.
                ReadActivity.launchBookInfoOnly(context, bookInfos.get(itemPosition));
            } else {
                // The converted list and position go into the extras; the cast means
                // bookListInfo.bookInfos must be an ArrayList at runtime.
                BookListInfo bookListInfo = AppHelper.toBookListInfo(bookInfos, itemPosition);
                context.startActivity(new Intent(context, NovelDetailsActivity.class).putExtra("position", bookListInfo.position)
                        .putExtra("extra_from_card_name", bookCardId)
                        .putParcelableArrayListExtra("extra_details_book", (ArrayList<? extends Parcelable>) bookListInfo.bookInfos));
            }
    }

    /**
     * @param context 书籍详情页
     *
     */
    public static void start(Context context, List<BookInfo> bookInfos, int itemPosition) {
        // Same as the card variant, but with no extra_from_card_name, so no read_from_ event is
        // logged later.
        openFromList(context, bookInfos, itemPosition);
    }

    public static void start(Context context, String bookCardId, List<BookInfo> bookInfos, int itemPosition) {
        openFromCard(context, bookCardId, bookInfos, itemPosition);
    }

    /**
     * Mirrors openFromCard without the card name: an empty list logs failure, detail_type 0 opens
     * the reader on the chosen book, and anything else opens this screen with the converted list.
     */
    public static void openFromList(Context context, List<BookInfo> bookInfos, int itemPosition) {
        if (bookInfos == null || bookInfos.size() == 0) {
            AgentHelper.getInstance().logSimpleEvent("novel_info_fail");
            return;
        }

        if (AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().detail_type == 0) {
            ReadActivity.launchBookInfoOnly(context, bookInfos.get(itemPosition));
        } else {
            BookListInfo bookListInfo = AppHelper.toBookListInfo(bookInfos, itemPosition);
            context.startActivity(new Intent(context, NovelDetailsActivity.class).putExtra("position", bookListInfo.position)
                            .putParcelableArrayListExtra("extra_details_book", (ArrayList<? extends Parcelable>) bookListInfo.bookInfos));
        }
    }

    @Override
    public void showLikeState(int errorCode, long bookId) {
        AgentHelper.getInstance().logEventIfAllowed("novel_info_fail", NovelDetailsActivity.class, this);
        llNovel.setVisibility(View.GONE);
        nvDetails.showStatus(errorCode);
        nvDetails.setVisibility(View.VISIBLE);
        nvDetails.setOnClickRefresh(() -> ((BookDetailPresenter) presenter).loadBookDetail(bookId));
    }

    @Override
    public void showBookImage(final Drawable image, long bookId) {
        // Results for any book other than currentBook are dropped, so a late image from a book the
        // user has swiped away cannot overwrite the button.
        if (currentBook != null && currentBook.book_id == bookId) {
            // Posted to the UI thread so callbacks delivered off the main thread can still set the
            // drawable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvAdd.setImageDrawable(image);
                }
            });
        }
    }
    /**
     * Finishes only when the interstitial fails, is closed or is skipped; onAdShown and
     * onAdRewarded do nothing, so the screen stays open while the ad is up.
     */
    public void exitWithAd() {
        AdShowHelper.INSTANCE.showInterAd(this, InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT, new AdShowHelper.AdCallback() {
            @Override
            public void onAdFail() {
                finish();
            }
            @Override
            public void onAdShown(AdShowHelper.AdType adType) {

            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdRewarded() {

            }

            @Override
            public void onAdSkipped() {
                finish();
            }
        });
    }
    /**
     * INVISIBLE rather than GONE keeps the author row's space when the author nickname is empty,
     * so the title does not shift between books.
     */
    public void showBookHeader(BookInfo bookInfo) {
        // 显示作者信息
        if (!TextUtils.isEmpty(bookInfo.author_nick_name)) {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText(bookInfo.author_nick_name);
        } else {
            tvAuthor.setVisibility(View.INVISIBLE);
        }

        tvBookName.setText(bookInfo.book_name);
    }
    /**
     * Builds one fragment per book, passing each its own index and the initial position, then
     * wires page changes to loadBook and the header gallery.
     */
    public final void setupFragments(List<BookInfo> bookInfoList, int itemPosition) {
        final List<NovelDetailsFragment> fragmentList = new ArrayList<>();
        // Second reference to the same list, used by the listener below to reach the selected
        // fragment.
        List<NovelDetailsFragment> finalFragmentList = fragmentList;
        for (int i = 0; i < bookInfoList.size(); i++) {
            BookInfo bookInfo = bookInfoList.get(i);
            fragmentList.add(new NovelDetailsFragment(bookInfo, i, itemPosition));
        }

        BookDetailsPagerAdapter pagerAdapter = new BookDetailsPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpFragment.setAdapter(pagerAdapter);
        vpFragment.setOffscreenPageLimit(1);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // On every swipe, loads the newly shown book, sets the app bar offset back to 0,
            // scrolls the fragment's scroll view to its top and moves the header gallery to the
            // same index.
            @Override
            public void onPageSelected(int position) {
                BookInfo curInfo = bookInfoList.get(position);
                //当viewPager滑动时，通知应该加载哪本书并更新收藏状态
                loadBook(curInfo);
                // 要恢复初始状态
                if (appBarLayout != null) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    }
                }
                NovelDetailsFragment detailsFragment = finalFragmentList.get(position);
                if (detailsFragment != null && null != detailsFragment.svNovelDetails) {
                    detailsFragment.svNovelDetails.scrollTo(0, 0);
                }
                dtViewpager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // A positive in-range position is reached with setCurrentItem, and the listener above then
        // loads that book. Position 0 is loaded directly, because the pager already sits on page 0
        // and no selection happens. Example: with 3 books and position 2, the pager moves to page
        // 2 and loadBook receives books[2]; with position 5 or a negative one, neither branch runs
        // and no book is loaded.
        if (fragmentList.size() > 0 && itemPosition > 0 && bookInfoList.size() > itemPosition) {
            vpFragment.setCurrentItem(itemPosition);
        } else if (bookInfoList.size() > 0 && itemPosition == 0) {
            loadBook(bookInfoList.get(0));
        }
    }

    @Override
    public void showBookInfo(BookInfo bookInfo) {
        // Called for a book loaded by id: shows the content, hides the error view and builds both
        // pagers around a one-item list at position 0.
        llNovel.setVisibility(View.VISIBLE);
        nvDetails.setVisibility(View.GONE);
        List<BookInfo> temp = new ArrayList<>();
        temp.add(bookInfo);
        setupViewPager(temp, 0);
        setupFragments(temp, 0);
    }

    /**
     * Sets up the cover gallery, feeds it the same list the fragment pager gets, and syncs the
     * fragment pager to it when scrolling stops.
     */
    public final void setupViewPager(final List<BookInfo> bookInfoList, final int itemPosition) {
        dtViewpager.setPageTransformer(false, new MediumScaleTransformer());
        // Keeps three pages on each side alive with a dp_33 margin, so neighbouring covers stay
        // visible beside the scaled current one.
        dtViewpager.setOffscreenPageLimit(3);
        dtViewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_33));

        // Touches anywhere on dt_root are forwarded to the gallery, so swipes outside the
        // gallery's own bounds still move it.
        dt_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               boolean result = dtViewpager.dispatchTouchEvent(event);
               return result;
            }
        });
        BookHeadAdapter bookHeadAdapter = new BookHeadAdapter(this);
        dtViewpager.setAdapter(bookHeadAdapter);

        // The adapter's list is replaced in place before notifyDataSetChanged so getCount matches
        // the new books.
        bookHeadAdapter.bookInfoList.clear();
        bookHeadAdapter.bookInfoList.addAll(bookInfoList);
        bookHeadAdapter.notifyDataSetChanged();
        dtViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Only records the position and updates the title and author; the fragment pager
                // follows on SCROLL_STATE_IDLE below, not in the middle of a swipe.
                currentPosition = pos;
                final BookInfo info = bookInfoList.get(pos);
                showBookHeader(info);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {// SCROLL_STATE_IDLE
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    vpFragment.setCurrentItem(currentPosition);
                }
            }
        });

        // Same rule as setupFragments: a positive in-range position moves the gallery and its
        // listener fills the header, while position 0 fills the header directly.
        if (bookInfoList.size() > itemPosition && itemPosition > 0) {
            dtViewpager.setCurrentItem(itemPosition);
        } else if (bookInfoList.size() > 0 && itemPosition == 0) {
            showBookHeader(bookInfoList.get(0));
        }

    }

    @Override
    public void showBookBackground(final Drawable drawable, long bookId) {
        // Same stale-book check as showBookImage; both write to the tvAdd button.
        if (currentBook != null && currentBook.book_id == bookId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                     tvAdd.setImageDrawable(drawable);
                }
            });
        }
    }

    @Override
    public void showChapters(List<BookChapterInfo> variable, long bookId) {

    }

    /**
     * Book on the current page, set only by loadBook. It stays null until the first load; onClick
     * returns early while it is null, and updateCollect reads its book_id, so the first load must
     * come before that event.
     */
    public BookInfo currentBook;

    /**
     * Each page selection, and the initial position-0 case, comes through here; it asks for the
     * bookmark state and chapters of the given book.
     */
    public void loadBook(BookInfo curInfo) {
        currentBook = curInfo;
        // 是否收藏过
        BookDetailPresenter<BookDetailsView> bookDetailPresenter = (BookDetailPresenter<BookDetailsView>) presenter;
        long bookId = curInfo.book_id;
        // The static flag is cleared before the asynchronous query, so the add button treats the
        // new book as not bookmarked until the query's callback or EVENT_UPDATE_COLLECT sets it.
        BookDetailPresenter.isBookmarked = false;
        long userId = UserInfoHelper.INSTANCE.getUserId();
        NovelRepository.getInstance().queryBookInfoList(userId, bookId, new BookmarkStatusCallback(bookDetailPresenter, this, bookId));

        //根据chapterCache加载不同的章节
        HashMap<Long, List<BookChapterInfo>> chapterCache1 = chapterCache;
        // On a cache hit with a live presenter view, chapters are shown from memory; otherwise the
        // repository is asked, with the cache handed to the callback.
        List<BookChapterInfo> chapterInfoList = chapterCache1.get(curInfo.book_id);
        if (chapterInfoList != null && bookDetailPresenter.view != null && bookDetailPresenter.view.get() != null) {
            ((BookDetailsView) bookDetailPresenter.view.get()).showChapters(chapterInfoList, curInfo.book_id);
        } else {
            AppHelper.getSingleton().getBookRepository().getChapterList(curInfo.book_id, new ChapterListLoadCallback(bookDetailPresenter, curInfo, chapterCache1));
        }
    }

    @Override
    public void showRecommendBooks(List<BookInfo> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_novel_details;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BookDetailPresenter<>();
    }

    @Override
    public boolean finishHook() {
        return false;
    }

    /**
     * Per-book chapter lists keyed by book_id, filled by the two chapter events and loadBook's
     * callback. onClick needs an entry before adding to the shelf and before passing chapters to
     * the reader.
     */
    public HashMap<Long, List<BookChapterInfo>> chapterCache = new HashMap<Long, List<BookChapterInfo>>();

    @Subscribe(value = "EVENT_FROM_DOWNLOAD_UPDATE_CHAPTER_INFO")
    public void fromDownloadUpdateChapterInfo(ArrayList<BookChapterInfoBean> bookChapterInfoBeanArrayList) {
        if (bookChapterInfoBeanArrayList == null || bookChapterInfoBeanArrayList.isEmpty()) {
            return;
        }
        chapterCache.put(bookChapterInfoBeanArrayList.get(0).bookId, AppHelper.toBookChapterInfoList(bookChapterInfoBeanArrayList));
    }

    @Override
    public void onBackPressed() {
        if (isReadClicked) {
            PrefStore.getInstance().setNovelDetailsTime(0);
            isReadClicked = false;
            int num = PrefStore.getInstance().getCloseReadPageCount(this);
            if (num >= 2) {
                BaseDialog baseDialog = new BookRecommendDialog(NovelDetailsActivity.this, bookInfoList);
                Dialog dialog = new Dialog(NovelDetailsActivity.this, R.style.CenterDialogStyle);
                dialog.setContentView(baseDialog);
                baseDialog.setDialog(dialog);
                // Full-width, wrap-height centred window with no decor padding, so the dialog
                // layout sets its own margins.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(lp);
                }
                dialog.setCancelable(true);
                // Skips showing while the activity is already finishing, since the dialog would
                // attach to a dying window.
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                exitWithAd();
            }
        } else {
            int time = PrefStore.getInstance().getNovelDetailsTime() + 1;
            if (time >= 5) {
                PrefStore.getInstance().setNovelDetailsTime(0);
                // Same dialog setup as the read-clicked branch, reached on every fifth back press
                // counted by PrefStore.
                BaseDialog baseDialog = new BookRecommendDialog(NovelDetailsActivity.this, bookInfoList);
                Dialog dialog = new Dialog(NovelDetailsActivity.this, R.style.CenterDialogStyle);
                dialog.setContentView(baseDialog);
                baseDialog.setDialog(dialog);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(lp);
                }
                dialog.setCancelable(true);
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                PrefStore.getInstance().setNovelDetailsTime(time);
                exitWithAd();
            }
        }
    }

    /**
     * Dispatches taps by view id; every branch works on currentBook, and the shelf and read
     * branches also use its cached chapter list.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (currentBook == null) {
            return;
        }
        List<BookChapterInfo> chapterInfoList = chapterCache.get(currentBook.book_id);
        // Gift tap: logs the reward-video show, then opens GiftDialog as a full-width bottom sheet
        // for the current book; its action callback does nothing here.
        if (R.id.iv_detail_gift == id) {
            ExcitationVideoEvent.reportExcitationVideo("reward", "show");
            HashMap<String, Object> map = new HashMap<>();
            map.put("book_id", currentBook.book_id);
            AgentHelper.getInstance().logSimpleEvent("gifg_show");
            BaseDialog baseDialog = new GiftDialog(this, map, currentBook, new GiftDialog.GiftActionCallback() {
                @Override
                public void onAction() {

                }
            });
            Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
            dialog.setContentView(baseDialog);
            baseDialog.setDialog(dialog);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
            if (!isFinishing()) {
                dialog.show();
            }
        } else if (R.id.tv_add == id) { //点击了添加书架按钮
            // With no cached chapters for the current book, the shelf tap does nothing, because
            // the shelf update needs chapter beans built from that list.
            if (chapterInfoList != null) {
                BookDetailPresenter<BookDetailsView> bookDetailPresenter = (BookDetailPresenter<BookDetailsView>) presenter;
                BookInfo book = currentBook;
                if (book != null) {
                    ArrayList<Long> bookIds = new ArrayList<>();
                    bookIds.add(book.book_id);
                    BookInfoBean bookInfoBean = AppHelper.toBookInfoBean(UserInfoHelper.INSTANCE.getUserId(), book);
                    List<BookChapterInfoBean> chapterBeans = AppHelper.toBookChapterBeanList(book.book_id, chapterInfoList);
                    // 已收藏时用 3，否则用 1
                    if (BookDetailPresenter.isBookmarked) {
                        bookDetailPresenter.updateBookshelf(3, bookIds, bookInfoBean, chapterBeans, this);
                    } else {
                        bookDetailPresenter.updateBookshelf(1, bookIds, bookInfoBean, chapterBeans, this);
                    }
                }
            }

        } else if (R.id.bt_read == id) {
            // Set before launching the reader so the next back press takes the read-clicked branch
            // of onBackPressed.
            isReadClicked = true;
            AgentHelper.getInstance().logSimpleEvent("tap_nowread");
            if (currentBook != null && currentBook.book_id > 0) {
                // The chapter list travels in the intent only when it holds 1 to 549 entries; an
                // empty, missing or larger list, for example 600 chapters, falls back to
                // launchWithBookInfo with only the book and come-from code 10002.
                if (chapterInfoList != null && chapterInfoList.size() > 0 && chapterInfoList.size() < 550) {
                    startActivity(new Intent(this, ReadActivity.class)
                            .putExtra("extra_book_info", currentBook)
                            .putExtra("extra_come_from", 10002)
                            .putParcelableArrayListExtra("extra_book_chapter_info", (ArrayList<? extends Parcelable>) chapterInfoList)
                    );
                } else {
                    ReadActivity.launchWithBookInfo(this, 10002, currentBook);
                }
            }

            if (!TextUtils.isEmpty(fromCardName)) {
                AgentHelper.getInstance().logSimpleEvent("read_from_" + fromCardName);
            }

        }
    }

    /**
     * Static, so a read tap on one instance is seen by any other; it is reset after back-press
     * handling and in onDestroy.
     */
    public static boolean isReadClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus is registered before the views are bound, so an event that arrives before
        // binding finishes can find the view fields still empty.
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        int mColor = getResources().getColor(R.color.color_bg_c1);
        getWindow().setStatusBarColor(mColor);
        AppHelper.setLightStatusBar(this, true);
        setToolbarBackgroundColor(getResources().getColor(R.color.color_bg_c1));
        // 是否来自FB的deeplink
        Intent intent = getIntent();
        if (intent != null) {
            boolean fromFBDeeplink = intent.getBooleanExtra("from_fb_deeplink", false);
            if (fromFBDeeplink) {
                AgentHelper.getInstance().logEventIfAllowed("from_fb_deeplink_novel_info", NovelDetailsActivity.class, this);
            }
        }
        // Recommendations are fetched only when the stored visit count is exactly 4, the visit
        // whose back press reaches the dialog threshold of 5.
        if (PrefStore.getInstance().getNovelDetailsTime() == 4) {
            BookDetailPresenter<BookDetailsView> bookDetailPresenter = (BookDetailPresenter<BookDetailsView>) presenter;
            AppHelper.getSingleton().getBookRepository().getRecommendBooks(new ChapterListCallback(bookDetailPresenter), 10, -1L, -1L);
        }
        AgentHelper.getInstance().logEvent("Sum_Introduction");

        // 初始化滑动区域
        if (intent != null) {
            // 書籍卡片名稱
            fromCardName = intent.getStringExtra("extra_from_card_name");

            // Two entry paths: a parcelable book list with a position, or a single book_id with -1
            // meaning absent.
            List<BookInfo> bookList = intent.getParcelableArrayListExtra("extra_details_book");
            long bookId = intent.getLongExtra("book_id", -1L);
            // This local shadows the field; the field stays 0 until the header gallery reports a
            // selection.
            int currentPosition = intent.getIntExtra("position", 0);
            // The from_type extra is read and its value discarded.
            intent.getIntExtra("from_type", 0);

            retainLogsId = intent.getStringExtra("retainLogsId");

            // The list path builds both pagers at once; the id path waits for the presenter. With
            // neither a list nor an id, no content is ever loaded.
            if (bookList != null && bookList.size() > 0) {
                setupViewPager(bookList, currentPosition);
                setupFragments(bookList, currentPosition);
            } else {
                if (bookId != -1L) {
                    ((BookDetailPresenter) presenter).loadBookDetail(bookId);
                }

            }
        }

        // Feedback is visible only when the config exists and its free_is_show_comment equals the
        // app's version code; otherwise it is GONE.
        ivFeedback.setVisibility(!(AppHelper.getSingleton().getConfigManager().getConfig() != null && AppHelper.getSingleton().getConfigManager().getConfig().free_is_show_comment != DeviceUtils.getVersionCode(CoreModule.appContext)) ? View.GONE : View.VISIBLE);
        ivRight.setOnClickListener(new ShareBookClickListener(this));
        rl_down.setOnClickListener(new NovelBatchBuyClickListener(this));
        ivNavigation.setOnClickListener(new NovelDetailsClickListener(this));
        ivFeedback.setOnClickListener(new CommentShowClickListener(this));
        // The static flag, once true, stays true for the process; while false it is reread from
        // MMKV, and true hides the lottery red dot.
        if (!AdPushManager.isPushEnabled) {
            AdPushManager.isPushEnabled = MmkvUtil.getBoolean("save_top_right_gift_has_click", false);
        }
        if (AdPushManager.isPushEnabled) {
            iv_lottery_red_dot.setVisibility(View.GONE);
        } else {
            iv_lottery_red_dot.setVisibility(View.VISIBLE);
        }
        //抖动动画效果
        Animation mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        //播放抖动动画
        lav_lottery.startAnimation(mShakeAnim);
        lav_lottery.setOnClickListener(new TopRightLotteryClick(this));

        // When no ad is to be shown, the hidden slot is logged, plus a reason event: VIP when the
        // user is not free-active, and Lucky when free-active and VIP.
        if (UserInfoHelper.INSTANCE.shouldShowAd(false)) {
            ad_small_native.setVisibility(View.VISIBLE);
            ad_small_native.loadAd(this, AdSource.DETAIL_BOTTOM_AD);
        } else {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement","DetailsBottom");
            ad_small_native.setVisibility(View.GONE);
            if (!UserInfoHelper.INSTANCE.isFreeActive()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes","VIP");
            } else {
                if (UserInfoHelper.INSTANCE.isVip()) {
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes","Lucky");
                }
            }
        }
        // 打开页面插屏广告
        AdShowHelper.INSTANCE.showInterAd(this, InterstitialPlacement.NOVEL_DETAILS_INSERT, null);
    }


    @Override
    public void onDestroy() {
        lav_lottery.clearAnimation();
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        isReadClicked = false;
        isFirstLaunch = true;
        cardBookCache.clear();
        bookListCache.clear();
        firstLevelCache.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(value = "EVENT_REMOVE_AD")
    public void removeAd(String msg) {
        // Only toggles visibility of the ad slot; loadAd runs in onCreate alone, so a slot hidden
        // at creation is shown again without a fresh load.
        if (!isFinishing() && !isDestroyed()) {
            if (UserInfoHelper.INSTANCE.shouldShowAd(false)) {
                ad_small_native.setVisibility(View.VISIBLE);
            } else {
                ad_small_native.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(value = "EVENT_UPDATE_CHAPTER_INFO")
    public void updateChapterInfo(ArrayList<BookChapterInfoBean> bookChapterInfoBeanArrayList) {
        if (bookChapterInfoBeanArrayList != null && bookChapterInfoBeanArrayList.size() != 0) {
            chapterCache.put(bookChapterInfoBeanArrayList.get(0).bookId, AppHelper.toBookChapterInfoList(bookChapterInfoBeanArrayList));
        }

    }

    @Subscribe(value = "EVENT_UPDATE_COLLECT")
    public void updateCollect(Boolean isCollect) {
        if (isCollect) {
            Drawable drawable = DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_bookmark_joined,
                    getResources().getColor(R.color.color_icon_i1));
            BookDetailPresenter.isBookmarked = true;
            showBookImage(drawable, currentBook.book_id);
        } else {
            BookDetailPresenter.isBookmarked = false;
            Drawable drawable = DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_bookmark_add,
                    getResources().getColor(R.color.color_icon_i1));
            showBookImage(drawable, currentBook.book_id);
        }
    }

    /**
     * Adapter for the cover gallery; its list is filled by setupViewPager, and getCount follows
     * it.
     */
    public class BookHeadAdapter extends RecyclingPagerAdapter {

        public List<BookInfo> bookInfoList = new ArrayList<>();
        public Context context;

        public BookHeadAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return bookInfoList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Inflates a fresh view on every call and ignores convertView; the position is stored
            // as the view's tag.
            View v = LayoutInflater.from(context).inflate(R.layout.item_noveldetails_head, null);
            v.setTag(position);
            final BookInfo bookInfo = bookInfoList.get(position);
            ImageView  watermark = v.findViewById(R.id.watermark);
            // The watermark is hidden only when source equals 3 and shown for every other value.
            if (bookInfo.source == 3) {
                watermark.setVisibility(View.GONE);
            } else {
                watermark.setVisibility(View.VISIBLE);
            }

            ImageView imageView = v.findViewById(R.id.novelImg);
            // The cover is loaded, with dp_3 rounded corners and its thumbnail path made absolute,
            // only while a config is present; otherwise the image view keeps its layout default.
            if (null != AppHelper.getSingleton().getConfigManager().getConfig()) {
                ImageLoader.loadRounded(context, app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb),
                                context.getResources().getDimensionPixelSize(R.dimen.dp_3)).
                        into(imageView);
            }
            // The empty listener makes each cover clickable without doing anything on tap.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                }
            });
            return v;
        }
    }
}
