/*
 * Builds the discover tab from a presenter and shared app singletons. initViews wires the header
 * buttons, sets the lottery red dot, starts the hot-word and page-list loads and may place a
 * floating window. The presenter answers through the HotWordView methods: showCardList rebuilds
 * the tab row and the pager with one HomeCardFragment per page, and showStatus offers a retry.
 * Static fields hold state shared with other classes, including the blurred background view, which
 * this fragment sets on creation and clears on destroy only while it still points to its own view.
 */
package app.home.card;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.config.entity.WindowInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseMvpFragment;
import app.discover.adapter.ViewPagerAdapter;
import app.discover.cache.HotWordCallback;
import app.discover.cache.PageListPresenter;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;
import app.framework.core.util.task.IndicatorBinder;

/**
 * The discover tab: a search box with the hot word, inbox and lottery buttons, one tab per
 * discover page and a pager holding one HomeCardFragment per page.
 */
public class DiscoverFragment extends BaseMvpFragment<PageListPresenter<HotWordView>> implements HotWordView {
    /** Ids already reported, so that each show event goes out once per process. */
    public static final ArrayList<Long> carouselIds = new ArrayList<>();
    public static final ArrayList<Long> cardIds = new ArrayList<>();
    public static final ArrayList<Long> bookIds = new ArrayList<>();
    public static final ArrayList<Long> shownCardIds = new ArrayList<>();
    public static final ArrayList<Long> shownBookIds = new ArrayList<>();
    public static final ArrayList<Long> reportedCarouselIds = new ArrayList<>();
    public static final ArrayList<Long> reportedCardIds = new ArrayList<>();
    public static final ArrayList<Long> reportedBookIds = new ArrayList<>();
    public static final ArrayList<Long> cardShowIds = new ArrayList<>();
    public static final ArrayList<Long> bookShowIds = new ArrayList<>();
    public static final ArrayList<Long> tagShowIds = new ArrayList<>();
    /** The fragment's default state that its listeners read; no fragment is held there. */
    public static DiscoverFragment DEFAULT_STATE;
    /** The carousel page that may draw the blurred background, and the view it draws into. */
    public static int blurFragmentIndex;
    /**
     * The field is static, so it outlives the fragment. initViews points it at this fragment's
     * view, and onDestroyView clears it only when it still points here.
     */
    public static ImageView blurBgView;

    public HomeHotWord hotWord;
    /**
     * Replaced by showCardList with the list it receives; empty until then.
     */
    public List<? extends HomeCardInfo> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public PageListPresenter<HotWordView> createPresenter() {
        return new PageListPresenter<>();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Assigned each time the view is created, so the most recent discover view wins.
        blurBgView = findCachedView(R.id.iv_blur_bg);
        findCachedView(R.id.ll_search).setOnClickListener(new SearchClickListener(this));
        findCachedView(R.id.iv_inbox).setOnClickListener(new InboxClickListener(this));
        findCachedView(R.id.iv_lottery).setOnClickListener(new LotteryClickListener(this));
        // The flag only ever turns on. Once it is true in memory the stored value is not read
        // again, and once it is read as true it stays true for the process.
        if (!AdPushManager.isPushEnabled) {
            AdPushManager.isPushEnabled = MmkvUtil.getBoolean("save_top_right_gift_has_click", false);
        }
        // The red dot shows until the stored top-right gift click flag, or the in-memory flag, is
        // true.
        findCachedView(R.id.iv_lottery_red_dot).setVisibility(AdPushManager.isPushEnabled ? View.GONE : View.VISIBLE);
        AppHelper.getSingleton().getNovelRedModel().redInfos.observe(getViewLifecycleOwner(), new UnreadDotObserver(this));
        AppHelper.getSingleton().getBookRepository().getHotWord(new HotWordCallback(presenter));
        presenter.loadPageList(true);
        // The discover float window (location 1): book targets first pick an unread book.
        WindowInfo windowInfo = AppHelper.getSingleton().getConfigManager().getWindowByLocation(1);
        // Shown only while windowInfo has not passed end_time. A show_rule 2 window is also
        // skipped when its id equals the one stored under FLOATVIEW_FIRST_CLIXK_ONE.
        if (windowInfo != null && System.currentTimeMillis() <= windowInfo.end_time && !(windowInfo.show_rule == 2
                && windowInfo.id == SharedPrefsHelper.getInstance(requireContext()).prefs.getInt("FLOATVIEW_FIRST_CLIXK_ONE", -1))) {
            // Targets 1001 and 1002 need a book lookup, which IndicatorBinder runs off the main
            // thread. If the window lists no books, nothing is shown at all.
            if ("1001".equals(windowInfo.target_url) || "1002".equals(windowInfo.target_url)) {
                if (windowInfo.books != null && !windowInfo.books.isEmpty()) {
                    IndicatorBinder.executeRequest(new FirstUnreadBookSupplier(windowInfo), new WindowInfoCallback(windowInfo, this));
                }
            } else {
                showWindow(windowInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The view is looked up through the cache before super clears it. Comparing it with the
        // static field keeps a newer fragment's view from being set to null.
        ImageView ownBlurBg = findCachedView(R.id.iv_blur_bg);
        if (blurBgView == ownBlurBg) {
            blurBgView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showHotWord(HomeHotWord hotWord) {
        this.hotWord = hotWord;
        TextView tvSearch = findCachedView(R.id.tv_search);
        // The search text keeps its old value when the view is gone or no hot word came, but the
        // word is still kept in hotWord.
        if (tvSearch != null && hotWord != null) {
            tvSearch.setText(hotWord.hotWord);
        }
    }

    @Override
    public void showCardList(List<? extends HomeCardInfo> cardList, boolean isFill) {
        // A result that arrives after the view was destroyed, or a null list, is ignored. An empty
        // list clears the tabs and sets an empty pager.
        if (getView() == null || cardList == null) {
            return;
        }
        pages = cardList;
        findCachedView(R.id.tv_status).setVisibility(View.GONE);
        LinearLayout tabs = findCachedView(R.id.ll_discover_tabs);
        // The tabs are rebuilt from scratch on every call, so repeated results never duplicate
        // them.
        tabs.removeAllViews();
        List<HomeCardFragment> fragments = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            TextView tab = new TextView(requireContext());
            tab.setText(app.account.ui.AppHelper.utils.getCardName(cardList.get(i).pageName));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 8, 24, 8);
            // Each tab listener carries its index i, which matches the position argument given to
            // the page at the same index.
            tab.setOnClickListener(new DiscoverTabClickListener(this, i));
            tabs.addView(tab);
            HomeCardFragment fragment = new HomeCardFragment();
            Bundle args = new Bundle();
            args.putParcelable("homeCardInfo", cardList.get(i));
            args.putInt("position", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        SafeViewPager pager = findCachedView(R.id.discoverViewPager);
        // A new adapter on each call replaces the pager's pages with the new fragments; the child
        // fragment manager scopes them to this fragment.
        pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void showStatus(int status) {
        // Every status value shows the same text view, and a click on it runs a CardRefreshTask.
        TextView tvStatus = findCachedView(R.id.tv_status);
        if (tvStatus != null) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setOnClickListener(v -> new CardRefreshTask(this).run());
        }
    }

    /** Shows the configured floating window at the top right of the page. */
    public void showWindow(WindowInfo windowInfo) {
        RelativeLayout root = findCachedView(R.id.rl_discover_root);
        if (root == null || windowInfo == null) {
            return;
        }
        // The window is 76 by 38 dp, taken from dimension resources, and pinned to the end and
        // bottom of the root. Each call adds a new FloatView, so calling twice adds two.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dp_76), getResources().getDimensionPixelSize(R.dimen.dp_38));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(new FloatView(requireContext(), windowInfo), params);
    }
}
