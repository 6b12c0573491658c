/*
 * Renders one book's detail page and fills or hides each section as data arrives. setupViews wires
 * the lists, dialogs and scroll tracking, fills the static fields from the BookInfo, and sends
 * requests for comments, "also like" books, same-kind books, the gift rank and the author's other
 * books. It sends these through the CommentListPresenter created in createPresenter. Results come
 * back through the CommentDetailsView methods below, which write into the shared lists behind the
 * adapters and toggle section visibility. Those methods drop answers whose book id no longer
 * matches the current book. EventBus registration in initViews is paired with unregistration in
 * onDestroy, and setupViews may run a second time after state restore, which is why it guards
 * against duplicate decorations, tags and keyboard detectors.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.book.bookdetails.SpannableFoldTextView;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;
import com.cylerix.android.novelcore.book.entity.GiftRankInfo;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.reflect.TypeToken;

import app.net.download.bus.EventBus;
import app.net.download.bus.Subscribe;
import app.ui.dialog.BaseDialog;
import app.ui.presenter.BasePresenter;
import app.util2.GsonHolder;
import app.util2.ToastUtils;
import app.base.BaseMvpFragment;
import app.analytics.AgentHelper;
import app.novel.config.ApiConfig;
import app.novel.config.PrefStore;
import app.analytics.event.BookDetailEvent;
import app.analytics.event.BookExposureEvent;
import app.analytics.event.BookRecommendEvent;
import app.analytics.event.ModuleTimeEvent;
import app.novel.http.NovelHttpClient;
import app.book.data.BookShelfRepository;
import app.book.data.BookListCallback;
import app.novel.core.data.repository.gift.remote.GiftRankRequestCallback;
import app.novel.core.data.repository.gift.remote.GiftService;
import app.core.AppManager;
import app.reader.layout.KeyboardHeightDetector;
import app.novel.detail.presenter.AuthorListCallback;
import app.novel.detail.presenter.BookDetailPresenter;
import app.novel.detail.presenter.ChapterListCallback2;
import app.novel.detail.presenter.CommentListPresenter;
import app.novel.detail.presenter.EntryValueComparator;
import app.novel.detail.presenter.ListCallback;
import app.novel.detail.presenter.RecommendCallback;
import app.novel.detail.presenter.ReplyInputListener;
import app.novel.detail.presenter.BookDetailsCallback;
import app.novel.book.comment.AlsoLikeAdapter;
import app.novel.book.comment.AuthorAdapter;
import app.novel.book.comment.CommentAdapter;
import app.novel.book.comment.CommentDetailsView;
import app.novel.book.comment.CommentInputDialog;
import app.novel.book.comment.ContentRetryClick;
import app.novel.book.comment.GiftDialog;
import app.novel.book.comment.HorizontalSpacingDecoration;
import app.novel.book.comment.ReportDialog;
import app.novel.book.comment.ReportSpan;
import app.novel.book.comment.SimilarBookAdapter;
import app.novel.book.comment.TopSpacingDecoration;
import ad.nativead.DetailTagLabel;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * Acts as the CommentDetailsView that the presenter and its callbacks call back into, so every
 * show/hide method here is driven by a request started in setupViews or onActivityResult.
 */
public class NovelDetailsFragment extends BaseMvpFragment implements CommentDetailsView {

    /**
     * The book this page shows. It is null after the no-argument constructor until
     * onViewStateRestored reads it back, so initViews, the click handlers and the result callbacks
     * check it before use.
     */
    public BookInfo book;

    /**
     * Kept only so it can be written to and read back from the saved-state bundle under
     * "currentposition".
     */
    public int currentPosition = 0;

    public int position = 0;

    /**
     * All bound views are null until ButterKnife.bind runs in initViews, so setupViews and every
     * view callback depend on that binding having happened first.
     */
    @BindView(R.id.nsv_novel_details) public NestedScrollView svNovelDetails;
    @BindView(R.id.rl_myGift)         public RelativeLayout llGift;
    @BindView(R.id.iv_one) public CircleImageView ivOne;
    @BindView(R.id.iv_two) public CircleImageView ivTwo;
    @BindView(R.id.iv_three) public CircleImageView ivThree;
    @BindView(R.id.rv_novel_reviews)          public RecyclerView rvReviews;
    @BindView(R.id.tv_reviews_more)           public LinearLayout lnCommentMore;
    @BindView(R.id.rl_comment)                public RelativeLayout rlRemark;
    @BindView(R.id.ll_score)                  public LinearLayout llScore;
    @BindView(R.id.tv_score)                  public TextView tvscore;
    @BindView(R.id.ll_score_img)              public LinearLayout llScoreImg;
    @BindView(R.id.iv_user)                   public CircleImageView ivUser;
    @BindView(R.id.ll_scan_count)             public LinearLayout llRank;
    @BindView(R.id.tv_rank)                   public TextView tvRank;
    @BindView(R.id.tv_rank_info)              public TextView tvRankInfo;
    @BindView(R.id.ll_most_voted)             public LinearLayout llMostVoted;
    @BindView(R.id.ll_best_selling)           public LinearLayout llBestSelling;
    @BindView(R.id.ll_author)                 public LinearLayout llTopAuthor;
    @BindView(R.id.rl_author_novel_more)      public RelativeLayout lnAuthorNovelMore;
    @BindView(R.id.tv_novel_content)          public SpannableFoldTextView tvNovelContent;
    @BindView(R.id.tv_chapter_number)         public TextView tvChapterNumber;
    @BindView(R.id.tv_status_novel)           public TextView tvStatus;
    @BindView(R.id.tv_read_num)               public TextView tvReadNum;
    @BindView(R.id.tv_author_num)             public TextView tvAuthorNum;
    @BindView(R.id.ll_novel)                  public LinearLayout lnNovel;
    @BindView(R.id.tv_remark)                 public TextView tvRemark;
    @BindView(R.id.tv_author_novel)           public TextView tvAuthorNovel;
    @BindView(R.id.rv_author_novel_recycler)  public RecyclerView rvAuthorNovel;
    @BindView(R.id.ll_chapter)                public LinearLayout lnChapter;
    @BindView(R.id.tv_line_gift)              public TextView tvLineGift;
    @BindView(R.id.tv_line_c31)               public TextView tvLineC31;
    @BindView(R.id.tv_line_c32)               public TextView tvLineC32;
    @BindView(R.id.tv_line_c33)               public TextView tvLineC33;
    @BindView(R.id.tv_line_c34)               public TextView tvLineC34;
    @BindView(R.id.tv_line_c30)               public TextView tvLineC30;
    @BindView(R.id.tv_line)                   public TextView tvLine;
    @BindView(R.id.rl_the_same)               public RelativeLayout ll_the_same;
    @BindView(R.id.rl_the_also)               public RelativeLayout llTheAlso;
    @BindView(R.id.rv_also_like)              public RecyclerView rvAlsoLIke;
    @BindView(R.id.tv_line_like)              public TextView tvLineLike;
    @BindView(R.id.tv_line_comment)           public TextView tvLineComment;
    @BindView(R.id.rv_the_same)               public RecyclerView rvTheSame;
    @BindView(R.id.tv_report)                 public TextView tvReport;

    /**
     * Set at the end of onResume; setUserVisibleHint logs the detail event only after this is
     * true, leaving the earlier case to onResume's own getUserVisibleHint check.
     */
    public boolean resumed;

    /**
     * Form the framework uses when it recreates the fragment; book stays null, so initViews skips
     * setupViews and onViewStateRestored later supplies the book from the bundle.
     */
    public NovelDetailsFragment() {
        new HashMap<>();
    }

    /**
     * Used when the page is opened for a known book; the two positions are only carried through
     * save and restore.
     */
    public NovelDetailsFragment(BookInfo book, int position, int currentPosition) {
        new HashMap<>();
        this.book = book;
        this.position = position;
        this.currentPosition = currentPosition;
    }

    /**
     * The adapters are created fresh on each setupViews run and read the lists below, so they must
     * be replaced together with those lists.
     */
    public AlsoLikeAdapter alsoLikeAdapter;
    public SimilarBookAdapter theSameAdapter;
    public AuthorAdapter authorNovelAdapter;
    public CommentAdapter reviewAdapter;
    public LayoutInflater inflater;
    /**
     * Detects keyboard hide to close the presenter's comment dialog; released in onDestroy and
     * before a replacement is made in setupViews.
     */
    public KeyboardHeightDetector helper;
    /**
     * Set at the start of setupViews so the first-launch timing event measures how long the page
     * setup took.
     */
    public long loadStartTime;
    /**
     * Backs the author list and is what the author click handler and reportAuthorBookExposure
     * index into, so adapter positions must match this list.
     */
    public List<BookInfo> authorBooks = new ArrayList<>();
    /**
     * Holds the same books as the "also like" adapter's sorted list, so clicks can find the full
     * BookInfo by id and the first scroll into view can report exposures.
     */
    public List<BookInfo> alsoLikeBooks = new ArrayList<>();
    public List<BookInfo> sameBooks = new ArrayList<>();
    /**
     * Replaced with a new list on every setupViews run and handed to CommentAdapter there;
     * showComments and showScoreInfo clear it before appending.
     */
    public List<FirstLevelBean> reviews;
    public static final int DEFAULT_INT = 0;
    /**
     * Book ids already recorded as "details_like" exposures. The page's own book is put in by
     * onResume and setUserVisibleHint, so once seeded reportLikeExposure skips it.
     */
    public Map<Long, BookInfo> exposedBooks = new HashMap<>();
    /**
     * Ids of the author's books already recorded as shown; contains is a linear scan, which stays
     * small because the author request asks for at most 10 books.
     */
    public List<Long> reportedBookIds = new ArrayList<>();
    /**
     * One-shot flags set by the scroll listener, so each section's "show" event is logged once per
     * fragment instance.
     */
    public boolean likeShown;
    public boolean authorShown;
    public boolean similarShown;
    public boolean reviewsShown;

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // Binding must come before setupViews, which reads the bound views immediately.
        ButterKnife.bind(this, contentView);
        // Registration lets commentSendShow receive "COMMENT_SEND_SHOW" posts; it is undone in
        // onDestroy.
        EventBus.getInstance().register(this);
        // Book is null when the fragment was recreated by the framework; onViewStateRestored then
        // calls setupViews once the book has been restored.
        if (book != null)
            setupViews();
    }

    /**
     * Can run twice for one fragment (from initViews and again from onViewStateRestored). Each
     * step is written to be repeatable: decorations are added only if none exist, tag rows are
     * cleared first, and an older keyboard detector is released.
     */
    public final void setupViews() {
        loadStartTime = System.currentTimeMillis();
        inflater = LayoutInflater.from(getActivity());
        reviews = new ArrayList<>();
        // The adapter gets the current book id and author id at creation, which is why a rerun
        // with a restored book builds a new adapter rather than reusing the old one.
        reviewAdapter = new CommentAdapter(getActivity(), reviews, book.book_id , book.author_user_id, "");

        // Without this guard a second setupViews call would stack another decoration and double
        // the spacing between comments.
        if(rvReviews.getItemDecorationCount() == 0){
            rvReviews.addItemDecoration(new TopSpacingDecoration(
                    (int) getResources().getDimension(R.dimen.dp_5)
                    , (int) getResources().getDimension(R.dimen.dp_10)));
        }
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(getActivity());
        rvReviews.setLayoutManager(commentLayoutManager);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReviews.setAdapter(reviewAdapter);
        // Tapping a comment opens its thread with request code 1; when that activity returns,
        // onActivityResult reloads the first page of comments.
        reviewAdapter.listener = new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onItemClick(FirstLevelBean firstLevelBean) {
                AgentHelper.getInstance().logSimpleEvent("review_reply_click");
                Intent intent = new Intent(getActivity(), CommentDetailsActivity.class);
                intent.putExtra("FirstLevelBean", firstLevelBean);
                intent.putExtra("AUTHOR_USER_ID", book.author_user_id);
                intent.putExtra("EXTRA_BOOK", book);
                NovelDetailsFragment.this.startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(FirstLevelBean firstLevelBean) {
                // After the fragment is detached getActivity returns null, and both the resources
                // and the dialog need an activity.
                if(getActivity() == null){
                    return;
                }
                // Side padding comes from dp_20 and bottom padding from dp_13, whatever the local
                // names say.
                int margin_40 = (int) getResources().getDimension(R.dimen.dp_20);
                int margin_13 = (int) getResources().getDimension(R.dimen.dp_13);
                Activity activity = getActivity();
                // The comment id is stored as a string and must hold a decimal number, because
                // Long.valueOf throws NumberFormatException otherwise; the third argument is
                // passed as -1L.
                BaseDialog itemView = new ReportDialog(getActivity(), book.book_id, Long.valueOf(firstLevelBean.comment_id), -1L);
                Dialog dialog = new Dialog(activity, R.style.BottomDialogStyle);
                dialog.setContentView(itemView);
                // The view and the dialog are linked both ways so the report view can close the
                // dialog that hosts it.
                itemView.setDialog(dialog);
                Window window = dialog.getWindow();
                // getWindow can return null, in which case the dialog keeps its style's default
                // layout.
                if (window != null) {
                    window.getDecorView().setPadding(margin_40, 0, margin_40, margin_13);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.BOTTOM;
                    window.setAttributes(layoutParams);
                }
                // The dialog is built even if the activity is finishing but is only shown while it
                // is not.
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        };
        authorNovelAdapter = new AuthorAdapter(getActivity(), authorBooks);

        if(rvAuthorNovel.getItemDecorationCount() == 0){
            rvAuthorNovel.addItemDecoration(new HorizontalSpacingDecoration(
                    (int)getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAuthorNovel.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAuthorNovel.setAdapter(authorNovelAdapter);
        // Looks up the tapped id in authorBooks so the catalog gets the full BookInfo plus the
        // current book and position. If the id is not found, for example because the list changed
        // after binding, it falls back to opening by id alone.
        authorNovelAdapter.listener = new AuthorBookClickListener(this) {
            @Override
            public void itemClick(int position,long bookId) {
                AgentHelper.getInstance().logSimpleEvent("novel_author_click");
                for (int i = 0; i < authorBooks.size(); i++) {
                    if (bookId == authorBooks.get(i).book_id) {
                        CatalogActivity.startActivity(getActivity(), authorBooks.get(i), bookId, book, "book_auther", position);
                        return;
                    }
                }
                CatalogActivity.startActivity(getActivity(), bookId, "book_auther");
            }
        };

        // Exposure for the horizontal author list is recorded only when scrolling settles, so
        // items that fly past during a fling are not counted.
        rvAuthorNovel.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportAuthorBookExposure();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }
                }
        );

        alsoLikeAdapter = new AlsoLikeAdapter(getActivity(), alsoLikeBooks);

        if (rvAlsoLIke.getItemDecorationCount() == 0) {
            rvAlsoLIke.addItemDecoration(new HorizontalSpacingDecoration(
                    (int) getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        rvAlsoLIke.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAlsoLIke.setAdapter(alsoLikeAdapter);
        // Same lookup-then-fallback pattern as the author list, with the "details_like" source
        // tag.
        alsoLikeAdapter.listener = new AlsoLikeClickHandler(this) {
            @Override
            public void itemClick(int position, long bookId) {
                AgentHelper.getInstance().logSimpleEvent("details_like_click");
                for (int i = 0; i < alsoLikeBooks.size(); i++) {
                    if (bookId == alsoLikeBooks.get(i).book_id) {
                        CatalogActivity.startActivity(getActivity(), alsoLikeBooks.get(i), bookId, book, "details_like", position);
                        return;
                    }
                }
                CatalogActivity.startActivity(getActivity(), bookId, "details_like");
            }
        };
        theSameAdapter = new SimilarBookAdapter(getActivity(), sameBooks);

        if (rvTheSame.getItemDecorationCount() == 0) {
            rvTheSame.addItemDecoration(new HorizontalSpacingDecoration(
                    (int) getResources().getDimension(R.dimen.dp_20),
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTheSame.setLayoutManager(layoutManager3);
        rvTheSame.setAdapter(theSameAdapter);
        // Same lookup-then-fallback pattern, reading sameBooks with the "detail_thesame" source
        // tag.
        theSameAdapter.listener = new SimilarBookClickHandler(this) {
            @Override
            public void onItemClick(int position, long bookId) {
                AgentHelper.getInstance().logSimpleEvent("detail_similar_click");
                for (int i = 0; i < sameBooks.size(); i++) {
                    if (bookId == sameBooks.get(i).book_id) {
                        CatalogActivity.startActivity(getActivity(), sameBooks.get(i), bookId, book, "detail_thesame", position);
                        return;
                    }
                }
                CatalogActivity.startActivity(getActivity(), bookId, "detail_thesame");
            }
        };
        // Runs on every vertical scroll and checks each section; a top of 0 in the local visible
        // rect is taken as that list's top edge being on screen, and each flag stops its event
        // from firing again.
        svNovelDetails.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect rect = new Rect();
                rvAlsoLIke.getLocalVisibleRect(rect);
                if(rect.top == 0 && !likeShown){
                    likeShown = true;
                    AgentHelper.getInstance().logEventIfAllowed("details_book_show", NovelDetailsActivity.class, getActivity());
                    // If the recommendations have not arrived yet, this reports an empty list;
                    // showBookList then reports them itself because likeShown is already true.
                    reportLikeExposure(alsoLikeBooks);
                }

                rvReviews.getLocalVisibleRect(rect);
                if(rect.top == 0 && !reviewsShown){
                    reviewsShown = true;
                    AgentHelper.getInstance().logEventIfAllowed("details_reviews_show", NovelDetailsActivity.class, getActivity());
                }

                rvAuthorNovel.getLocalVisibleRect(rect);
                // The author event also waits until authorBooks has data, so scrolling past an
                // empty author row does not use up the one-shot flag.
                if(rect.top == 0 && !authorShown && authorBooks.size() > 0){
                    authorShown = true;
                    AgentHelper.getInstance().logSimpleEvent("novel_author_show");
                    reportAuthorBookExposure();
                }

                rvTheSame.getLocalVisibleRect(rect);
                if(rect.top == 0 && !similarShown){
                    similarShown = true;
                    AgentHelper.getInstance().logSimpleEvent("detail_similar_show");
                }
            }
        });
        // Releases a detector left from an earlier setupViews run before a new one is created.
        if (helper != null) {
            helper.release(null);
        }
        // Only the hidden callback does work: it closes the presenter's comment dialog, which
        // relies on the presenter being a CommentListPresenter.
        helper = new KeyboardHeightDetector(getActivity(), new KeyboardHeightDetector.KeyboardHeightCallback() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int visibility) {
                ((CommentListPresenter) presenter).dismissDialog();
            }
        });

        lnChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看目录
                if (book == null) {
                    return;
                }
                // The chapter list comes from the host activity's cache keyed by book id, which
                // showChapterPage fills; until it is filled the tap does nothing.
                List<BookChapterInfo> chapters = ((NovelDetailsActivity) getActivity()).chapterCache.get(book.book_id);
                if (chapters != null) {
                    Intent intent = new Intent(getActivity(), CatalogNewVersionActivity.class);
                    intent.putExtra("book_id", book);
                    intent.putExtra("book_add", BookDetailPresenter.isBookmarked);
                    // The cached list must be an ArrayList for this cast to succeed.
                    intent.putParcelableArrayListExtra("chapter_id", (ArrayList<? extends Parcelable>) chapters);
                    intent.putExtra("retainLogsId", ((NovelDetailsActivity) getActivity()).retainLogsId);
                    // Request code 4 makes onActivityResult refetch the chapter list when the
                    // catalog closes.
                    startActivityForResult(intent, 4);
                }
            }
        });
        lnCommentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看全部评论
                if (book == null) {
                    return;
                }
                AgentHelper.getInstance().logEventIfAllowed("details_reviews_click", NovelDetailsActivity.class, getActivity());
                Intent intent = new Intent(getActivity(), CommentNewActivity.class);
                intent.putExtra("EXTRA_BOOKINFO", book);
                intent.putExtra("author_user_id", book.author_user_id);
                // Shares request code 1 with the comment-thread screen, so returning from either
                // reloads page one of the comments.
                NovelDetailsFragment.this.startActivityForResult(intent, 1);
            }
        });
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//礼物榜
                AgentHelper.getInstance().logSimpleEvent("detail_fansrank_click");
                HashMap<String, Object> params = new HashMap<>();
                // The gift dialog receives only the book id as its request parameter, plus the
                // BookInfo itself.
                params.put("book_id", book.book_id);
                Activity activity = getActivity();
                BaseDialog itemView = new GiftDialog(getActivity(), params,book, new GiftDialog.GiftActionCallback() {
                    @Override
                    public void onAction() {
                        AgentHelper.getInstance().logSimpleEvent("detail_fansrank_suc");
                    }
                });
                Dialog dialog = new Dialog(activity, R.style.BottomDialogStyle);
                dialog.setContentView(itemView);
                itemView.setDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.BOTTOM;
                    window.setAttributes(layoutParams);
                }
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        });

        if (book != null) {
            //评分
            if (book.score > 7.0f) {
                // The score row is shown only when the score is strictly above 7.0: 7.0 hides it,
                // while 8.5 shows the text "8.5" and a star bar drawn at dp_11 size.
                tvscore.setText(new StringBuilder("").append(book.score).toString());
                AppHelper.setColoredStarRating(book.score, llScoreImg, R.color.color_icon_i3, R.color.color_bg_c3, getContext().getResources().getDimensionPixelSize(R.dimen.dp_11));
            } else {//隐藏评分
                // Hiding the separator together with the row keeps a stray divider from showing.
                tvLineC30.setVisibility(View.GONE);
                llScore.setVisibility(View.GONE);
            }
            //阅读量
            int count = book.read_count;
            // Counts above one million use an M suffix with one decimal; 1,000,000 exactly still
            // takes the K branch and shows "1000.0K".
            if (count > 1000000) {
                // Worked example: 2,345,678 reads gives 2.345678, formatted by "0.0" as "2.3M".
                float ch = (float) (count / 1000000.0);
                DecimalFormat df = new DecimalFormat("0.0");
                String num = df.format(ch);
                StringBuilder readNum = new StringBuilder("").append(num).append("M");
                tvReadNum.setText(readNum.toString());
            } else {
                // Worked example: 12,345 reads gives 12.345, shown as "12.3K"; zero reads show
                // "0.0K".
                float ch = (float) (count / 1000.0);
                DecimalFormat df = new DecimalFormat("0.0");
                String num = df.format(ch);
                StringBuilder readNum = new StringBuilder("").append(num).append("K");
                tvReadNum.setText(readNum.toString());
            }
            //排行榜
            if (book.ranking <= 10 && book.ranking > 0) {
                // The rank badge appears only for ranks 1 to 10; zero or negative ranks and
                // anything above 10 leave it in its layout default state.
                llRank.setVisibility(View.VISIBLE);
                tvLineC34.setVisibility(View.VISIBLE);
                tvRank.setText(new StringBuilder("").append(book.ranking).toString());
                int rankType = book.rank_type;
                StringBuilder rankInfo = new StringBuilder("");
                Context context = getActivity();

                // Rank types 0 to 9 each map to a board label string; any other type leaves the
                // label empty while the rank number still shows.
                tvRankInfo.setText(
                        rankInfo.append(rankType == 0 ? context.getString(R.string.board_txt_genre) :
                                rankType == 1 ? context.getString(R.string.board_txt_bestsaller) :
                                        rankType == 2 ? context.getString(R.string.board_txt_newbook) :
                                                rankType == 3 ? context.getString(R.string.board_txt_hot) :
                                                        rankType == 4 ? context.getString(R.string.board_txt_soar) :
                                                                rankType == 5 ? context.getString(R.string.board_txt_original) :
                                                                        rankType == 6 ? context.getString(R.string.board_txt_score) :
                                                                                rankType == 7 ? context.getString(R.string.board_txt_reward) :
                                                                                        rankType == 8 ? context.getString(R.string.board_txt_favorite) :
                                                                                                rankType == 9 ? context.getString(R.string.board_txt_finished) : ""
                        ).toString()
                );
            }
            //小说状态
            if (book.serial_status == 2) {//完结
                // Only status 2 counts as finished; every other value, including 0, is shown as
                // ongoing.
                tvStatus.setText(getResources().getString(R.string.book_txt_complete));
            } else {//连载
                tvStatus.setText(getResources().getString(R.string.book_txt_ongoing));
            }
            // Each entry is checked on its own: type 1 shows the most-voted badge and type 2 the
            // best-selling badge, both for any rank at or below 10, zero included; other types are
            // ignored.
            if (!CollectionUtils.isEmpty(book.year_act_rank_info)) {
                List<BookTopInfo> rankInfo = book.year_act_rank_info;
                int rankInfoSize = rankInfo.size();
                for (int i = 0; i < rankInfoSize; i++) {
                    BookTopInfo bookTopInfo = rankInfo.get(i);
                    if (bookTopInfo.year_act_type == 1) {//投票榜
                        if (bookTopInfo.year_act_rank <= 10) {
                            llMostVoted.setVisibility(View.VISIBLE);
                            tvLineC31.setVisibility(View.VISIBLE);
                        }
                    } else if (bookTopInfo.year_act_type == 2) {
                        if (bookTopInfo.year_act_rank <= 10) {
                            llBestSelling.setVisibility(View.VISIBLE);
                            tvLineC32.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            //作者
            if (TextUtils.isEmpty(book.author_nick_name)) {
                // With no nickname, a fixed label is used both as the avatar's name and as the
                // author heading.
                ivUser.setAvatar(book.author_avatar, getResources().getString(R.string.detail_author_book), UserInfoHelper.INSTANCE.isTourist(), UserInfoHelper.INSTANCE.getUserId());
                tvAuthorNovel.setText(getResources().getString(R.string.detail_author_book));
            } else {
                ivUser.setAvatar(book.author_avatar, book.author_nick_name, UserInfoHelper.INSTANCE.isTourist(), UserInfoHelper.INSTANCE.getUserId());
                tvAuthorNovel.setText(book.author_nick_name);
            }
            //top爱看
            if (book.author_year_act_type == 3) {
                // The author badge requires both activity type 3 and a rank at or below 10.
                if (book.author_year_act_rank <= 10) {
                    llTopAuthor.setVisibility(View.VISIBLE);
                    tvLineC33.setVisibility(View.VISIBLE);
                }
            }
            if (TextUtils.isEmpty(book.editor_recommend)) {
                rlRemark.setVisibility(View.GONE);
            } else {
                rlRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(book.editor_recommend);
            }
            // The description is only filled while its view is visible; setExpand(false) first
            // puts it back in the folded state so rerunning setupViews does not keep an earlier
            // expansion.
            if (tvNovelContent.getVisibility() == View.VISIBLE) {
                tvNovelContent.setExpand(false);
                tvNovelContent.setText(book.book_desc);
                tvNovelContent.setOnClickListener(new ContentRetryClick(this));
            }
            //作品数量
            if (!TextUtils.isEmpty(book.author_nick_name)) {
                // The works count is only written when there is a nickname, so an anonymous author
                // keeps the layout's default text.
                String authorWorks = String.format(getResources().getString(R.string.author_txt_works), book.author_book_count);
                tvAuthorNum.setText(authorWorks);
            }
            //剧集
            String chapter = String.format(getResources().getString(R.string.download_txt_episodes), book.chapter_count);
            tvChapterNumber.setText(chapter);
            //category
            if (book.book_tag_items == null || book.book_tag_items.size() == 0) {
                // With no tag items, the row shows at most the category tag; removeAllViews in
                // each branch keeps a rerun from duplicating tags.
                if(!TextUtils.isEmpty(book.category_names)) {
                    lnNovel.removeAllViews();
                    addCategoryTag(book);
                } else {
                    lnNovel.removeAllViews();
                }
            } else {
                // Order is point tags first, then the category tag, then non-point tags; tags
                // whose is_point is neither 0 nor 1 are not shown. For tags X(0) and Y(1) with
                // category C, the row reads Y, C, X.
                lnNovel.removeAllViews();
                //tag
                List<BookTagInfo> isPointArray = book.book_tag_items.stream().filter(b -> b.is_point == 1).collect(Collectors.toList());
                List<BookTagInfo> temp = new ArrayList<>();
                if (isPointArray != null) {
                    temp.addAll(isPointArray);
                }
                int size = temp.size();
                for (int i = 0; i < size; i++) {
                    addTagView(temp.get(i));
                }

                if(!TextUtils.isEmpty(book.category_names)) {
                    addCategoryTag(book);
                }

                List<BookTagInfo> noPointArray = book.book_tag_items.stream().filter(b -> b.is_point == 0).collect(Collectors.toList());
                List<BookTagInfo> temp2 = new ArrayList<>();
                if (noPointArray != null) {
                    temp2.addAll(noPointArray);
                }
                int size2 = temp2.size();
                for (int i = 0; i < size2; i++) {
                    addTagView(temp2.get(i));
                }
            }

            // The static flag lets only the first setupViews call after the activity sets it log
            // the load timing, and resetting it keeps later pages from logging again.
            if(NovelDetailsActivity.isFirstLaunch){
                NovelDetailsActivity.isFirstLaunch = false;
                if(loadStartTime > 0){
                    AgentHelper.getInstance().logEventIfAllowed("novel_info_succ", NovelDetailsActivity.class, getActivity());
                    ModuleTimeEvent event = new ModuleTimeEvent();
                    // Duration is measured from the timestamp taken at the start of setupViews to
                    // this point, after the static fields are filled.
                    event.duration = System.currentTimeMillis() - loadStartTime;
                    event.bookId = book.book_id;
                    event.module = "details_loading_time";
                    AgentHelper.getInstance().logTimeEvent(event);
                } else {
                    AgentHelper.getInstance().logEventIfAllowed("novel_info_succ_over_time", NovelDetailsActivity.class, getActivity());
                }
            }

            ((CommentListPresenter) presenter).loadComments(1, book.book_id, true);

            // The comment request above asks for page 1 with the flag true. This request asks for
            // 10 "also like" books, and the callback carries the book id so showBookList can drop
            // answers for a different book.
            CommentListPresenter<CommentDetailsView> likePresenter = (CommentListPresenter) presenter;
            long likeBookId = book.book_id;
            BookShelfRepository likeRepository = AppHelper.getSingleton().getBookRepository();
            RecommendCallback recommendCallback = new RecommendCallback(likePresenter, likeBookId);
            HashMap<String, Object> likeParams = new HashMap<>();
            likeParams.put("num", 10);
            likeParams.put("book_id", likeBookId);
            NovelHttpClient.getInstance().request("/book/recommendUserLike", likeParams, new BookListCallback(likeRepository, recommendCallback));

            // 有缓存且界面仍在时直接显示，否则请求接口
            CommentListPresenter salePresenter = (CommentListPresenter) presenter;
            // Same-kind books are taken from the activity's cache when the presenter's view is
            // still alive, calling showSameBooks directly; otherwise they are fetched from
            // "/book/recommendSale".
            long saleBookId = book.book_id;
            List<BookInfo> cachedSaleBooks = NovelDetailsActivity.bookListCache.get(saleBookId);
            WeakReference saleViewReference;
            if (cachedSaleBooks != null && (saleViewReference = salePresenter.view) != null && saleViewReference.get() != null) {
                ((CommentDetailsView) salePresenter.view.get()).showSameBooks(cachedSaleBooks, saleBookId);
            } else {
                BookShelfRepository saleRepository = AppHelper.getSingleton().getBookRepository();
                BookDetailsCallback saleBooksCallback = new BookDetailsCallback(salePresenter, saleBookId);
                HashMap<String, Object> saleParams = new HashMap<>();
                saleParams.put("book_id", saleBookId);
                NovelHttpClient.getInstance().request("/book/recommendSale", saleParams, new BookListCallback(saleRepository, saleBooksCallback));
            }

            // The gift rank is a GET with the common parameters plus the book id; its callback
            // leads to showGiftRank or hideLoading.
            CommentListPresenter<CommentDetailsView> giftPresenter = (CommentListPresenter) presenter;
            long giftBookId = book.book_id;
            GiftService giftService = AppHelper.getSingleton().getModule(GiftService.class);
            ListCallback giftRankCallback = new ListCallback(giftPresenter);
            Map<String, Object> giftParams = ApiConfig.buildCommonParams();
            giftParams.put("book_id", giftBookId);
            NovelHttpClient.getInstance().get("/gift/rank", giftParams, new GiftRankRequestCallback(giftService, giftRankCallback));

            // The author's other books are only looked up when the author id is known and the
            // author has a count other than one.
            if (book.author_user_id != 0L && book.author_book_count != 1) {
                CommentListPresenter authorPresenter = (CommentListPresenter) presenter;
                String authorId = new StringBuilder("").append(book.author_user_id).toString();
                // The author cache is keyed by the author id as a string, which is why the id is
                // converted before the lookup.
                List<BookInfo> cachedAuthorBooks = NovelDetailsActivity.cardBookCache.get(authorId);
                WeakReference authorViewReference;
                if (cachedAuthorBooks != null && (authorViewReference = authorPresenter.view) != null && authorViewReference.get() != null) {
                    ((CommentDetailsView) authorPresenter.view.get()).showRankBooks(cachedAuthorBooks);
                } else {
                    // Requests page 1 with up to 10 books; the callback receives the author id for
                    // the cache.
                    AppHelper.getSingleton().getBookRepository().getBooksByAuthor(authorId, 1, 10, new AuthorListCallback(authorPresenter, authorId));
                }
            }

        }
        String language = AppHelper.getAppLanguage();

        StringBuffer stringBuffer = new StringBuffer();
        String reportString = getResources().getString(R.string.detail_report_txt);
        String reportString2 = getResources().getString(R.string.detail_report_txt2);
        String reportString3 = getResources().getString(R.string.detail_report_txt3);
        int length_1 = 0;
        int length_2 = 0;
        // Chinese text joins the three pieces directly, while other languages put a space between
        // them, and the span offsets shift to match.
        if("zh_CN".equals(language)) {
            stringBuffer.append(reportString).append(reportString2).append(reportString3);
            length_1 = reportString.length();
            length_2 = reportString.length() + reportString2.length();
        }else {
            stringBuffer.append(reportString).append(" ").append(reportString2).append(" ").append(reportString3);
            // Worked example: with pieces of length 5 and 3, the Chinese span covers [5, 8). With
            // spaces the text is "AAAAA BBB C…", and the span covers [6, 9), which is exactly the
            // middle piece.
            length_1 = reportString.length() + 1;
            length_2 = reportString.length() + reportString2.length() + 1;
        }

        String reportStrings = stringBuffer.toString();
        SpannableString spannableStrings = new SpannableString(reportStrings);
        // Only the middle piece becomes the clickable report span; INCLUSIVE_EXCLUSIVE means text
        // inserted at its start would join the span.
        spannableStrings.setSpan(new ReportSpan(this), length_1, length_2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvReport.setText(spannableStrings);
        // Without LinkMovementMethod the span would be drawn but never receive taps.
        tvReport.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hides the whole comment section, including its separator line.
     */
    @Override
    public void showEmpty() {
        lnCommentMore.setVisibility(View.GONE);
        rvReviews.setVisibility(View.GONE);
        tvLineComment.setVisibility(View.GONE);
    }

    /**
     * Hides the author's-books section, both heading and list.
     */
    @Override
    public void showRefreshing() {
        lnAuthorNovelMore.setVisibility(View.GONE);
        rvAuthorNovel.setVisibility(View.GONE);
    }

    @Override
    public void showComments(List<FirstLevelBean> commentsBeans) {
        if (commentsBeans != null && commentsBeans.size() > 0) {
            // Clears the shared list before appending so a reload replaces the old comments
            // instead of adding to them.
            reviews.clear();
            lnCommentMore.setVisibility(View.VISIBLE);
            rvReviews.setVisibility(View.VISIBLE);
            reviewAdapter.appendItems(commentsBeans);
        } else {
            // An empty or null result hides the comment list, the "more" row and the separator.
            lnCommentMore.setVisibility(View.GONE);
            rvReviews.setVisibility(View.GONE);
            tvLineComment.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the gift-rank row and its separator, the path used when there is no gift rank to show.
     */
    @Override
    public void hideLoading() {
        llGift.setVisibility(View.GONE);
        tvLineGift.setVisibility(View.GONE);
    }

    @Override
    public void showStatusCode(int code) {
        ToastUtils.showText(getResources().getString(R.string.img_sever_error), Toast.LENGTH_LONG);
    }

    /**
     * The caller passes the visibility constant itself, so the same method can show or hide the
     * comment list and its "more" row.
     */
    @Override
    public void showErrorCode(int visibility) {
        lnCommentMore.setVisibility(visibility);
        rvReviews.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any return from the two launched screens triggers a
        // refresh.
        if (book == null) {
            return;
        }
        // Reloads page 1 with the flag false, unlike the initial load in setupViews, which passes
        // true.
        if (1 == requestCode) {
            ((CommentListPresenter) presenter).loadComments(1, book.book_id, false);
        }
        if (4 == requestCode) {
            CommentListPresenter<CommentDetailsView> chapterPresenter = (CommentListPresenter) presenter;
            // Refetches the chapter list so the cached chapters used by the catalog tap are
            // refreshed.
            AppHelper.getSingleton().getBookRepository().getChapterList(book.book_id, new ChapterListCallback2(chapterPresenter));
        }
    }

    /**
     * Puts the user's just-posted comment at the top without waiting for a reload, built from the
     * signed-in user's profile and the time of this call.
     */
    @Override
    public void showScoreInfo(boolean isRefresh, float score, String comment, String comment_id) {
        //显示自己的评论
        String avatar = UserInfoHelper.INSTANCE.getAvatar();
        String userName = UserInfoHelper.INSTANCE.getDisplayName();
        FirstLevelBean firstLevelBean = new FirstLevelBean();
        firstLevelBean.content = comment;
        firstLevelBean.create_time = System.currentTimeMillis();
        firstLevelBean.avatar = avatar;
        firstLevelBean.nickname = userName;
        firstLevelBean.score = score;
        firstLevelBean.user_id = UserInfoHelper.INSTANCE.getUserId();
        firstLevelBean.comment_id = comment_id;
        firstLevelBean.year_act_type = UserInfoHelper.INSTANCE.getYearActType();
        firstLevelBean.year_act_rank = UserInfoHelper.INSTANCE.getYearActRank();
        lnCommentMore.setVisibility(View.VISIBLE);
        rvReviews.setVisibility(View.VISIBLE);
        tvLineComment.setVisibility(View.VISIBLE);
        List<FirstLevelBean> commentlist = new ArrayList<>();
        commentlist.add(firstLevelBean);
        // The combined list is copied from reviews before the clear below, so existing comments
        // survive and end up after the new one.
        commentlist.addAll(reviews);
        reviews.clear();
        reviewAdapter.appendItems(commentlist);
    }

    /**
     * Shows the author section and rebuilds its list with the current book moved to the end. For
     * author books [A, B(current), C] the list becomes [A, C, B].
     */
    @Override
    public void showRankBooks(List<BookInfo> bookInfos) {
        tvLine.setVisibility(View.VISIBLE);
        lnAuthorNovelMore.setVisibility(View.VISIBLE);
        tvAuthorNovel.setVisibility(View.VISIBLE);
        authorBooks.clear();
        // With no current book nothing is added, so the adapter is handed an empty list.
        if(book != null){
            for (BookInfo bookInfo : bookInfos) {
                if(bookInfo.book_id != book.book_id){
                    authorBooks.add(bookInfo);
                }
            }
            authorBooks.add(book);
        }
        authorNovelAdapter.books = authorBooks;
        authorNovelAdapter.notifyDataSetChanged();
    }

    /**
     * Records a "detail_auther" exposure for each author book currently visible that has not been
     * recorded before, tagged with the current book id as the source.
     */
    public void reportAuthorBookExposure(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvAuthorNovel.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so this check skips
        // the loop in that case.
        if(first >= 0 && first <= last){
            for(int i = first; i <= last; i++){
                // Stops at the list end in case the adapter still shows more rows than authorBooks
                // holds.
                if(i >= authorBooks.size()){
                    break;
                }
                long curBookId = authorBooks.get(i).book_id;
                if(!reportedBookIds.contains(curBookId)){
                    BookExposureEvent.recordShow(authorBooks.get(i).book_id,"detail_auther", book.book_id, authorBooks.get(i).recommend_type);
                    reportedBookIds.add(curBookId);
                }
            }
        }
    }

    /**
     * Handles the "also like" result. Results for a different book id are dropped, and the books
     * are ordered by a random falling progress value that the adapter shows beside each book.
     */
    @Override
    public void showBookList(List<BookInfo> bookInfos, long bid) {
        if (book == null || bid != book.book_id) {
            return;
        }
        BookRecommendEvent.reportBookRecommend(bookInfos, "details_like");
        // When the section has already scrolled into view, the scroll listener will not fire
        // again, so exposures are reported here instead.
        if(likeShown) {
            reportLikeExposure(bookInfos);
        }
        if (AppHelper.isCollectionEmpty(bookInfos)) {
            tvLineLike.setVisibility(View.GONE);
            llTheAlso.setVisibility(View.GONE);
            rvAlsoLIke.setVisibility(View.GONE);
        } else {
            rvAlsoLIke.setVisibility(View.VISIBLE);
            llTheAlso.setVisibility(View.VISIBLE);
            alsoLikeBooks.clear();
            CommentListPresenter<CommentDetailsView> likePresenter = (CommentListPresenter) presenter;
            // 每本书得到一个随机递减的进度值，再按该值排序
            HashMap<BookInfo, Integer> progressMap = new HashMap<>();
            // Each book lowers the value by 1 or 2 from 99; for three books that could give 97, 96
            // and 94. The HashMap loses this order, so the entries are sorted below.
            int progress = 99;
            for (BookInfo bookInfo : bookInfos) {
                progress -= new Random().nextInt(2) + 1;
                progressMap.put(bookInfo, progress);
            }
            ArrayList<Map.Entry<BookInfo, Integer>> entries = new ArrayList<>(progressMap.entrySet());
            // The ordering comes from EntryValueComparator; books and their values are then
            // unpacked in that same order, so index i in both lists refers to the same book.
            Collections.sort(entries, new EntryValueComparator(likePresenter));
            ArrayList<Integer> progressList = new ArrayList<>();
            ArrayList<BookInfo> sortedBooks = new ArrayList<>();
            for (Map.Entry<BookInfo, Integer> entry : entries) {
                BookInfo key = entry.getKey();
                progressList.add(entry.getValue());
                sortedBooks.add(key);
            }
            alsoLikeBooks.addAll(sortedBooks);
            // The adapter gets the sorted list itself, while alsoLikeBooks holds a copy of its
            // contents for click lookup and exposure.
            alsoLikeAdapter.books = sortedBooks;
            alsoLikeAdapter.progressList = progressList;
            alsoLikeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills up to three avatars from the first three entries, using the nickname, then the email,
     * then a tourist label as the name.
     */
    @Override
    public void showGiftRank(List<GiftRankInfo> giftRankInfos) {
        llGift.setVisibility(View.VISIBLE);
        tvLineGift.setVisibility(View.VISIBLE);
        AgentHelper.getInstance().logSimpleEvent("detail_fansrank_show");
        // Worked example: with two entries the third avatar is hidden and entries 0 and 1 fill the
        // first two slots; with none the section shown above is hidden again at the end.
        if (giftRankInfos.size() >= 3) {
            String name_three = giftRankInfos.get(2).nickname;
            if (TextUtils.isEmpty(name_three)) {
                name_three = giftRankInfos.get(2).email;
            }
            if (TextUtils.isEmpty(name_three)) {
                name_three = getResources().getString(R.string.me_txt_tourist);
            }
            ivThree.setAvatar(giftRankInfos.get(2).avatar, name_three, UserInfoHelper.INSTANCE.isTourist(), giftRankInfos.get(2).user_id);
        } else {
            ivThree.setVisibility(View.GONE);
        }
        if (giftRankInfos.size() >= 2) {
            String name_two = giftRankInfos.get(1).nickname;
            if (TextUtils.isEmpty(name_two)) {
                name_two = giftRankInfos.get(1).email;
            }
            if (TextUtils.isEmpty(name_two)) {
                name_two = getResources().getString(R.string.me_txt_tourist);
            }
            ivTwo.setAvatar(giftRankInfos.get(1).avatar, name_two,  UserInfoHelper.INSTANCE.isTourist(), giftRankInfos.get(1).user_id);
        } else {
            ivTwo.setVisibility(View.GONE);
        }
        if (giftRankInfos.size() >= 1) {
            String name_one = giftRankInfos.get(0).nickname;
            if (TextUtils.isEmpty(name_one)) {
                name_one = giftRankInfos.get(0).email;
            }
            if (TextUtils.isEmpty(name_one)) {
                name_one = getResources().getString(R.string.me_txt_tourist);
            }
            ivOne.setAvatar(giftRankInfos.get(0).avatar, name_one, UserInfoHelper.INSTANCE.isTourist(), giftRankInfos.get(0).user_id);
        } else {
            llGift.setVisibility(View.GONE);
            tvLineGift.setVisibility(View.GONE);
        }
    }

    public void addCategoryTag(BookInfo book){
        // Inflated with attachToRoot false and added only when a name exists for the current
        // language.
        View view = inflater.inflate(R.layout.tv_label_details, lnNovel, false);
        TextView tvTitleHome = (TextView) view.findViewById(R.id.tv_title_home);
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // category_names holds JSON mapping a language key to a name; the name for the app's
        // current language is chosen.
        HashMap<String, String> categoryNames = GsonHolder.gson.fromJson(book.category_names, type);
        String curLangKey = AppHelper.getAppLanguage(); //app选择语言对应的key
        String categoryName = categoryNames.get(curLangKey);
        if (!TextUtils.isEmpty(categoryName)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens the book list for this category, using the name already
                    // resolved for the current language.
                    BookListActivity.Companion.start(getActivity(), book.category_id, categoryName);
                }
            });
            tvTitleHome.setText(categoryName);
            lnNovel.addView(view);
        }
    }

    public void addTagView(BookTagInfo tag) {
        // The label is always built and styled, but only attached when the tag has a non-empty
        // name.
        DetailTagLabel view = new DetailTagLabel(getContext());
        view.setBackgroud(tag);
        if (!TextUtils.isEmpty(tag.tag_name)) {
            lnNovel.addView(view);
        }
    }

    @Override
    public void showChapterPage(List<BookChapterInfo> chapterInfos) {
        // Stores the chapters in the activity's cache, which is where the chapter tap in
        // setupViews looks for them.
        if (book != null) {
            ((NovelDetailsActivity) getActivity()).chapterCache.put(book.book_id, chapterInfos);
        }
    }

    /**
     * Handles same-kind books, from the cache or the network; results for another book id are
     * dropped, and an empty list hides the section.
     */
    @Override
    public void showSameBooks(List<BookInfo> bookInfos, long bookId) {
        if (book == null || bookId != book.book_id) {
            return;
        }
        BookRecommendEvent.reportBookRecommend(bookInfos, "details_thesame");
        if (AppHelper.isCollectionEmpty(bookInfos)) {
            ll_the_same.setVisibility(View.GONE);
            rvTheSame.setVisibility(View.GONE);
        } else {
            ll_the_same.setVisibility(View.VISIBLE);
            rvTheSame.setVisibility(View.VISIBLE);
            sameBooks.clear();
            // The list is refilled in place and then set on the adapter, so click lookups in
            // sameBooks and the adapter see the same books.
            sameBooks.addAll(bookInfos);
            theSameAdapter.books = sameBooks;
            theSameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideNoData() {
        // Hides the same-kind section, matching the empty case in showSameBooks.
        ll_the_same.setVisibility(View.GONE);
        rvTheSame.setVisibility(View.GONE);
    }

    @Override
    public void showLoginRequired() {
        // Hides the "also like" section together with its separator.
        llTheAlso.setVisibility(View.GONE);
        rvAlsoLIke.setVisibility(View.GONE);
        tvLineLike.setVisibility(View.GONE);
    }

    /**
     * Opens the comment input for this book when another part of the app posts "COMMENT_SEND_SHOW"
     * with a book id.
     */
    @Subscribe("COMMENT_SEND_SHOW")
    public void commentSendShow(Long bookId) {
        if (book == null) {
            return;
        }
        // The boxed id is unboxed for the comparison, so posts for other books are ignored.
        if (bookId != book.book_id) {
            return;
        }
        CommentListPresenter commentPresenter = (CommentListPresenter) presenter;
        FragmentActivity activity = getActivity();
        String bookIdText = new StringBuilder("").append(book.book_id).toString();
        // Closes any dialog that is already showing before it is reused or created.
        commentPresenter.dismissDialog();
        // The dialog is created once per presenter and then reused, with a listener bound to this
        // book's id.
        if (commentPresenter.dialog == null) {
            commentPresenter.dialog = new CommentInputDialog(activity, R.style.dialog);
            commentPresenter.dialog.ratingListener = new ReplyInputListener(commentPresenter, bookIdText);
        }
        // The dialog is opened with the presenter's stored replyContent and errorCode.
        commentPresenter.dialog.showWithText(commentPresenter.replyContent, commentPresenter.errorCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops calling into a destroyed
        // fragment.
        EventBus.getInstance().unregister(this);
        if (helper != null) {
            // Releasing and nulling the detector lets a later setupViews call skip a second
            // release.
            helper.release(null);
            helper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see logs the detail event. PrefStore is checked with the
        // current time and book id, and the event is recorded there right after it is logged.
        if(getUserVisibleHint()){
            if (book != null && !PrefStore.getInstance().hasNovelDtEvent(AppManager
                    .instance.application, System.currentTimeMillis(), String.valueOf(book.book_id))) {
                BookDetailEvent.reportBookDetail(book.recommend_type, book.book_id);
                PrefStore.getInstance().addNovelDtEvent(AppManager
                        .instance.application, System.currentTimeMillis(), book.book_id);
            }
            // Seeds exposedBooks with the page's own book so reportLikeExposure skips it.
            if(book != null && exposedBooks.get(book.book_id) == null){
                exposedBooks.put(book.book_id, book);
            }
        }
        // Set last so setUserVisibleHint, when visibility arrives after this point, performs the
        // same logging.
        resumed = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_novel_details;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match those read in onViewStateRestored.
        outState.putParcelable("bookinfo", book);
        outState.putInt("position", position);
        outState.putInt("currentposition", currentPosition);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // There is nothing to restore on a fresh creation.
        if(savedInstanceState == null){
            return;
        }
        book = savedInstanceState.getParcelable("bookinfo");
        position = savedInstanceState.getInt("position");
        currentPosition = savedInstanceState.getInt("currentposition");
        // Runs setupViews with the restored book, since initViews skipped it while book was null.
        if(book != null){
            setupViews();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Every cast of presenter to CommentListPresenter in this class depends on this choice.
        return new CommentListPresenter<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers the case where the page becomes visible after onResume has already run, with the
        // same PrefStore check and exposure seeding as onResume.
        if (isVisibleToUser && book != null && resumed) {
            if (!PrefStore.getInstance().hasNovelDtEvent(getActivity(), System.currentTimeMillis(), String.valueOf(book.book_id))) {
                BookDetailEvent.reportBookDetail(book.recommend_type, book.book_id);
                PrefStore.getInstance().addNovelDtEvent(getActivity(), System.currentTimeMillis(), book.book_id);
            }
            if(exposedBooks.get(book.book_id) == null){
                exposedBooks.put(book.book_id, book);
            }
        }
    }

    /**
     * The parameter shadows the field, so this.exposedBooks is the record of ids already reported
     * and the parameter is the batch to check.
     */
    public void reportLikeExposure(List<BookInfo> exposedBooks){
        for(int i = 0; i < exposedBooks.size(); i++){
            long bookId = exposedBooks.get(i).book_id;
            if(this.exposedBooks.get(bookId) == null){
                // Like exposures are recorded with 0L as the source book, unlike author exposures,
                // which pass the current book id.
                BookExposureEvent.recordShow(exposedBooks.get(i).book_id, "details_like", 0L, exposedBooks.get(i).recommend_type);
                this.exposedBooks.put(bookId, exposedBooks.get(i));
            }
        }
    }

    /** Marks the "also like" list as this fragment's; BookItemClickListener opens the tapped book. */
    public abstract static class AlsoLikeClickHandler implements AlsoLikeAdapter.AlsoLikeItemClickListener {
        /**
         * The fragment passed in is kept as a field; the anonymous subclass in setupViews supplies
         * itemClick.
         */
        public final NovelDetailsFragment fragment;

        public AlsoLikeClickHandler(NovelDetailsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Marks the author's books list as this fragment's; AuthorClickListener opens the tapped book. */
    public abstract static class AuthorBookClickListener implements AuthorAdapter.AuthorItemClickListener {
        /**
         * Holds the fragment passed in; the anonymous subclass in setupViews supplies itemClick
         * for the author list.
         */
        public final NovelDetailsFragment fragment;

        public AuthorBookClickListener(NovelDetailsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Marks the same-kind list as this fragment's; SimilarItemClickListener opens the tapped book. */
    public abstract static class SimilarBookClickHandler implements SimilarBookAdapter.SimilarBookListener {
        /**
         * Holds the fragment passed in; the anonymous subclass in setupViews supplies onItemClick
         * for the same-kind list.
         */
        public final NovelDetailsFragment fragment;

        public SimilarBookClickHandler(NovelDetailsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
