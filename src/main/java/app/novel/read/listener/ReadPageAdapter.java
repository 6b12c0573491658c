/*
 * Feeds a RecyclerView of reader pages, where each ChapterData in items is one page and its
 * retryCount picks the view type. That view type picks both the layout and holder in
 * onCreateViewHolder and the binding branch in the payload-aware onBindViewHolder. The page kinds
 * are loading/error edge pages, chapter text, native-ad pages, book info and intro pages,
 * pay/unlock pages, chapter-end pages with comments and a recommended book, and interstitial-ad
 * pages. appendPage and prependPage insert chapters around the first and last items or replace
 * them, and setTopState/setBottomState change those two edge items. Ad and interstitial pages also
 * take an Integer payload in partial rebinds, which carries a countdown value.
 */
package app.novel.read.listener;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.splash.AdManager;
import ads.splash.AdShowHelper;
import ads.splash.AdSource;
import ads.splash.InterstitialPlacement;
import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;
import app.analytics.event.ExcitationVideoEvent;
import app.image.ImageLoader;
import app.novel.config.IntConstants;
import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.read.ui.AdPlaceholderListener;
import app.read.ui.ChapterEndAuthorClickListener;
import app.read.ui.ChapterEndCommentClickListener;
import app.read.ui.ChapterEndCommentClickListener2;
import app.read.ui.ChapterEndGiftClickListener;
import app.read.ui.CommentLikeClickListener;
import app.read.ui.ReadView;
import app.ui.base.BaseActivity;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.util.StringHelper;
import app.screen.App;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadAdView;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.cylerix.android.novel.read.view.adapter.BookIntroHolder;
import com.cylerix.android.novel.read.view.adapter.ReadAdHolder;
import com.cylerix.android.novel.read.view.adapter.ReadContentHolder;
import com.cylerix.android.novel.read.view.adapter.ReadEndViewHolder;
import com.cylerix.android.novel.read.view.adapter.ReadInterViewHolder;
import com.cylerix.android.novel.read.view.adapter.ReadLoadHolder;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.google.android.gms.common.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ReadPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Map<String, List<ChapterData>> itemMap = new HashMap<>();
    /**
     * Background resource id; the book info and intro branches set a backgroundRes read through
     * the holder's readerContext as the item background on every bind.
     */
    public int backgroundRes;
    public List<ChapterData> items;
    /**
     * 10001 selects the scroll variant: onCreateViewHolder then inflates the scroll book-info
     * layout, and the info and intro branches wrap their height and drop the top bar and
     * elevation.
     */
    public int pageMode;
    public ReadView reader;
    public Callback2 listener;

    /**
     * Starts with an empty page list; the edge-page methods below index size()-1 or 0, so at least
     * one item must be present before they are called.
     */
    public ReadPageAdapter(int pageMode) {
        this.pageMode = pageMode;
        items = new ArrayList<>();
    }

    /**
     * 追加页
     */
    public void appendPage(List<ChapterData> chapters, boolean isScrollVolley) {
        // Scroll mode drops the last item and appends; otherwise chapters go in at size()-1 so the
        // last item stays last. Example: items [top, A, bottom] with chapters [B, C] become [top,
        // A, B, C, bottom] normally and [top, A, B, C] in scroll mode. On an empty list both paths
        // throw IndexOutOfBoundsException.
        if (isScrollVolley) {
            items.remove(items.size() - 1);
            items.addAll(chapters);
        } else {
            items.addAll(items.size() - 1, chapters);
        }
        // Positions after the insert point all shift, so the whole list is refreshed rather than a
        // range.
        notifyDataSetChanged();

    }

    /**
     * 前置页
     */
    public void prependPage(List<ChapterData> chapters, boolean isScrollVolley) {
        // Mirror of appendPage: scroll mode replaces item 0 with the chapters, otherwise they go
        // in after item 0. Example: [top, A, bottom] with [B] gives [B, A, bottom] or [top, B, A,
        // bottom]. No change notification is sent here, so the RecyclerView only shows the new
        // pages once the caller notifies the adapter.
        if (isScrollVolley) {
            items.remove(0);
            items.addAll(0, chapters);
        } else {
            items.addAll(1, chapters);
        }

    }

    /**
     * 加载的状态
     */
    public void setBottomState(boolean isSuccess, int code) {
        // The last item's isCached and errorCode drive the load-page bind: with isCached true the
        // no-data view shows the errorCode image and a refresh action, with false both the top bar
        // and that view are hidden. notifyItemChanged rebinds just this one position.
        ChapterData bean = items.get(items.size() - 1);
        bean.isCached = isSuccess;
        bean.errorCode = code;
        notifyItemChanged(items.size() - 1);
    }

    /**
     * Same as setBottomState but for the first item, position 0.
     */
    public void setTopState(boolean isSuccess, int code) {
        ChapterData bean = items.get(0);
        bean.isCached = isSuccess;
        bean.errorCode = code;
        notifyItemChanged(0);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as zero pages.
        return null != items ? items.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // retryCount to view type: 4 or 5 gives 1 (load page), 1 gives 6 (pay), 3 gives 3 (ad), 6
        // gives 4 (book info), 7 gives 5 (book intro), 2 gives 7 (chapter end), 8 gives 8
        // (interstitial). onCreateViewHolder turns each view type into its layout and holder.
        int i = items.get(position).retryCount;
        if (i == 4 || i == 5) {
            return 1;
        }
        if (i == 1) {
            return 6;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 6) {
            return 4;
        }
        if (i == 7) {
            return 5;
        }
        if (i == 2) {
            return 7;
        }
        if (i == 8) {
            return 8;
        }
        // Any other retryCount, including 0, is a plain content page.
        return 2;
    }

    /**
     * All binding happens in this payload-aware override; the two-argument overload is left empty.
     * Each branch ends with return, so exactly one holder kind is bound per call, and the final
     * else assumes anything unmatched is a ReadContentHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i, @NonNull List<Object> payloads) {
        final ChapterData chapter = items.get(i);
        if (holder instanceof ReadLoadHolder) {
            ReadLoadHolder holder1 = (ReadLoadHolder) holder;
            holder1.bindPage(chapter);
            //判断上下结
            if (chapter.isCached) {
                holder1.ll_top.setVisibility(View.VISIBLE);
                holder1.view_no_data.setImage(chapter.errorCode);
                holder1.view_no_data.setVisibility(View.VISIBLE);
                // The refresh handler gets both holder and page so it can act on this edge page
                // when the error view is tapped.
                holder1.view_no_data.setOnClickRefresh(new ReadLoadRunnable(holder1, chapter));

            } else {
                holder1.ll_top.setVisibility(View.GONE);
                holder1.view_no_data.setVisibility(View.GONE);

            }
            return;
        }

        if (holder instanceof ReadAdHolder) {
            ReadAdHolder holder2 = (ReadAdHolder) holder;
            holder2.bindPage(chapter);

            // An empty payload list means a full bind: content, native ad (only when the view's
            // context is an Activity) and a countdown reset to 0. A non-empty list only updates
            // the countdown from the first payload, which must be an Integer or the cast throws.
            if (payloads.isEmpty()) {
                //上下结标题文字
                holder2.tv_content.bindContent(holder2.readerContext.reader, chapter);
                ReadAdView view_read_ad = holder2.view_read_ad;
                if (view_read_ad.getContext() instanceof Activity) {
                    view_read_ad.adPlaceholder.loadNativeAd((Activity) view_read_ad.getContext(), AdSource.READ_AD);
                    view_read_ad.adPlaceholder.setOnViewListener(new AdPlaceholderListener(view_read_ad));
                }
                holder2.view_read_ad.setContinueReadTime(0);
            } else {
                Object payload = payloads.get(0);
                holder2.view_read_ad.setContinueReadTime((int) payload);
            }
            // Set on both paths so the listener always refers to the page now bound to this
            // recycled holder.
            holder2.view_read_ad.setOnViewListener(new ReadAdListener(holder2, chapter));
            return;

        }

        if (holder instanceof BookInfoHolder) {
            BookInfoHolder holder3 = (BookInfoHolder) holder;
            // Scroll-mode pages size to their content and show no top bar or shadow; paged modes
            // get the chapter title bar and a back action.
            if (holder3.readerContext.pageMode == 10001) {
                holder3.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder3.ll_top.setVisibility(View.GONE);
                holder3.itemView.setElevation(0);
            } else {
                // Only PageMode.COVER lifts the page with elevation 20; other paged modes keep it
                // flat.
                if (holder3.readerContext.reader.getPageConfig().pageMode ==
                    PageMode.COVER) {
                    holder3.itemView.setElevation(20);
                } else {
                    holder3.itemView.setElevation(0);
                }
                holder3.ll_top.setVisibility(View.VISIBLE);
                // Chapter index 0 shows the book name in the title bar instead of a chapter name.
                if (chapter.chapterIndex == 0) {
                    holder3.tv_chapter_title.setText(holder3.readerContext.reader.getBookInfoBean().bookName);
                } else {
                    holder3.tv_chapter_title.setText(chapter.chapterName);
                }
                holder3.ll_back.setOnClickListener(new BookInfoPageClick(holder3));

            }
            //判断夜间日间
            holder3.itemView.setBackgroundResource(holder3.readerContext.backgroundRes);
            holder3.tv_content.bindContent(holder3.readerContext.reader, chapter);
            //加载书籍封面
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                // The cover loads only when the config manager has a config; the thumb path is
                // made absolute by toAbsoluteUrl and drawn with dp_6 rounded corners.
                app.account.ui.AppHelper.Utils utils = app.account.ui.AppHelper.utils;
                if (!TextUtils.isEmpty("https://statics.example")) {
                    ImageLoader.loadRounded(holder3.iv_cover.getContext(), utils.toAbsoluteUrl(holder3.readerContext.reader.getBookInfoBean().bookCoverThumb), holder3.iv_cover.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)).into(holder3.iv_cover);
                }
            }
            //加载书籍名字
            holder3.tv_name.setText(holder3.readerContext.reader.getBookInfoBean().bookName);
            //作者昵称
            holder3.tv_author.setText(holder3.readerContext.reader.getBookInfoBean().authorNickName);
            //最佳作者类型为年榜，名次小于等于10则显示最佳作者
            if (holder3.readerContext.reader.getBookInfoBean().getAuthorYearActType() == 3 && holder3.readerContext.reader.getBookInfoBean().getAuthorYearActRank() <= 10) {
                holder3.ll_best.setVisibility(View.VISIBLE);
                TextView tv_best = holder3.tv_best;
                tv_best.setText(tv_best.getContext().getResources().getString(R.string.year_txt_optimum_author));
            } else {
                holder3.ll_best.setVisibility(View.GONE);
            }
            //分数
            holder3.tv_score.setText(String.valueOf(holder3.readerContext.reader.getBookInfoBean().score));
            //分数星
            float score = holder3.readerContext.reader.getBookInfoBean().score;
            LinearLayout ll_grade = holder3.ll_grade;
            // Fills the star row in ll_grade from the float score, using the two colour resources
            // and a dp_11 star size.
            AppHelper.setColoredStarRating(score, ll_grade, R.color.color_icon_i3, R.color.color_bg_c3, ll_grade.getContext().getResources().getDimensionPixelSize(R.dimen.dp_11));
            //连载状态
            if (holder3.readerContext.reader.getBookInfoBean().getSerialStatus() == 2) {
                // Serial status 2 shows "complete"; every other value shows "ongoing".
                holder3.tv_book_status.setText(holder3.tv_book_status.getContext().getResources().getString(R.string.book_txt_complete));
            } else {
                holder3.tv_book_status.setText(holder3.tv_book_status.getContext().getResources().getString(R.string.book_txt_ongoing));
            }
            //书籍的总章节数
            holder3.tv_book_contents.setText(String.format("%d %s", holder3.readerContext.reader.getBookInfoBean().getChapterCount(), holder3.tv_book_contents.getContext().getResources().getString(R.string.details_txt_contents)));
            // Labels are rebuilt on every bind; without clearing, a recycled holder would keep the
            // previous book's labels and add more.
            holder3.fl_label.removeAllViews();
            if (!TextUtils.isEmpty(holder3.readerContext.reader.getBookInfoBean().categoryNames)) {
                // categoryNames holds JSON parsed by Gson into a String-to-String map, and the
                // label text is the entry keyed by the current app language. Example: a map with
                // key "en" and app language "en" shows that entry's value as the first label, and
                // tapping it opens CategoryBookListClick with the same text.
                Type type = new StringMapTypeToken(holder3).getType();
                HashMap<String, String> map = GsonHolder.gson.fromJson(holder3.readerContext.reader.getBookInfoBean().categoryNames, type);
                String s = map.get(AppHelper.getAppLanguage());
                View view = LayoutInflater.from(holder3.fl_label.getContext()).inflate(R.layout.item_read_label, holder3.fl_label, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(s);
                holder3.fl_label.addView(view);
                textView.setOnClickListener(new CategoryBookListClick(holder3, s));

            }
            //多种标签显示
            if (!CollectionUtils.isEmpty(holder3.readerContext.reader.getBookInfoBean().getBookTagInfoList())) {
                // Tags follow the category label; returning once j reaches 4 caps the row at five
                // tags (indexes 0 to 4) and also ends this bind, so nothing after the loop runs.
                for (int i2 = 0; i2 < holder3.readerContext.reader.getBookInfoBean().getBookTagInfoList().size(); i2++) {
                    int j = i2;
                    View view2 = LayoutInflater.from(holder3.fl_label.getContext()).inflate(R.layout.item_read_label, holder3.fl_label, false);
                    TextView textView2 = (TextView) view2.findViewById(R.id.tv_label);
                    textView2.setText(((BookTagInfo) holder3.readerContext.reader.getBookInfoBean().getBookTagInfoList().get(i2)).tag_name);
                    textView2.setOnClickListener(new BookTagClick(holder3, j));
                    holder3.fl_label.addView(view2);
                    if (j == 4) {
                        return;
                    }
                }
                return;
            }
            return;
        }
        if (holder instanceof BookIntroHolder) {
            BookIntroHolder holder4 = (BookIntroHolder) holder;
            // Same scroll versus paged handling as the book info branch, including elevation 20
            // only in COVER mode.
            if (holder4.readerContext.pageMode == 10001) {
                holder4.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder4.ll_top.setVisibility(View.GONE);
                holder4.itemView.setElevation(0);
            } else {
                if (holder4.readerContext.reader.getPageConfig().pageMode ==
                    PageMode.COVER) {
                    holder4.itemView.setElevation(20);
                } else {
                    holder4.itemView.setElevation(0);
                }
                holder4.ll_top.setVisibility(View.VISIBLE);
                if (chapter.chapterIndex == 0) {
                    holder4.tv_chapter_title.setText(holder4.readerContext.reader.getBookInfoBean().bookName);
                } else {
                    holder4.tv_chapter_title.setText(chapter.chapterName);
                }
                holder4.ll_back.setOnClickListener(new BookIntroPageClick(holder4));

            }
            //夜间日间
            holder4.itemView.setBackgroundResource(holder4.readerContext.backgroundRes);
            holder4.tv_content.bindContent(holder4.readerContext.reader, chapter);
            //文字大小控制给Title专门排版
            int byStyle = holder4.readerContext.reader.getPageConfig().textSize.lineSpacingPx;
            //标题
            holder4.tv_title.setTextSize(0, byStyle);
            //内容
            holder4.tv_intro.setTextSize(0, holder4.readerContext.reader.getPageConfig().textSize.fontSizePx);
            // Unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so the title is sized in raw
            // pixels from lineSpacingPx and the intro from fontSizePx. Intro line spacing adds
            // rowSpacing minus 6 px with a 1.0 multiplier.
            holder4.tv_intro.setLineSpacing(holder4.readerContext.reader.getPageConfig().rowSpacing - 6, 1.0f);
            final int dimensionPixelSize = holder4.tv_title.getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            final int lineHeight = holder4.tv_title.getLineHeight();
            //头部的距离为了测量内容的行数（所有内容的空间去除头部剩下的值
            final int measuredHeight = chapter.paragraphCount - (lineHeight + dimensionPixelSize);
            //内容行数为了控制内容的行数显示
            final int i3 = measuredHeight / holder4.tv_intro.getLineHeight() - 1;

            // The intro is clipped to the lines that fit under the title: the page height value
            // taken from paragraphCount minus one title line and a dp_12 gap, divided by the intro
            // line height, minus one line. Example: 1200 - (60 + 36) = 1104, then 1104 / 46 = 24,
            // then 24 - 1 = 23 max lines.
            holder4.tv_intro.setMaxLines(i3);
            // In scroll mode a dp_60 bottom padding is added under the intro.
            if (holder4.readerContext.pageMode == 10001) {
                holder4.tv_intro.setPadding(0, 0, 0, holder4.tv_intro.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60));
            }
            //设置显示的内容
            holder4.tv_intro.setText(holder4.readerContext.reader.getBookInfoBean().bookDesc);
            return;
        }
        if (holder instanceof ReadPayHolder) {
            ReadPayHolder holder5 = (ReadPayHolder) holder;
            holder5.bindPage(chapter);
            //控制上下结标题文字
            holder5.tv_content.bindContent(holder5.readerContext.reader, chapter);
            // Without a chapter list the bind stops after the content text, so no unlock UI,
            // listeners or show events are set.
            if (holder5.readerContext.reader.getChapterList() == null || holder5.readerContext.reader.getChapterList().size() == 0) {
                return;
            }

            // An out-of-range startIndex is only logged as an event; binding continues.
            if (holder5.readerContext.reader.getChapterList().size() <= chapter.startIndex) {
                //数据越界
                AgentHelper.getInstance().logFirebaseEvent("lmr_readpay_holder_big");

            }
            // This unlock-show event is logged on every bind of a pay page, including rebinds of
            // the same page.
            AgentHelper.getInstance().logSimpleEvent("read_unlock_show");
            int resId = holder5.readerContext.reader.getPageConfig().readBackground.backgroundRes;
            // The three VIP backgrounds make both the fade strip and the pay panel transparent;
            // any other background gets a fade from transparent to the background colour.
            if (resId == R.drawable.vip_bg_1 || resId == R.drawable.vip_bg_2 || resId == R.drawable.vip_bg_3) {
                holder5.view_trans.setBackgroundResource(android.R.color.transparent);
                holder5.ll_pay_view.setBackgroundResource(android.R.color.transparent);
            } else {
                String colorValue = holder5.itemView.getContext().getResources().getString(resId);
                // The background resource is read as a colour string, and a transparent copy is
                // made by swapping the first "ff" for "00". Example: "#FFF5E9D0" lowercases to
                // "#fff5e9d0" and becomes "#00f5e9d0", so the gradient runs from that clear tone
                // to the opaque original.
                if (colorValue.length() >= 8) {
                    colorValue = colorValue.toLowerCase().replaceFirst("ff", "00");
                } else {
                    colorValue = "00" + colorValue;
                }

                int[] color = new int[]{Color.parseColor(colorValue), Color.parseColor(holder5.itemView.getContext().getResources().getString(resId))};
                GradientDrawable paint = new GradientDrawable();
                paint.setColors(color);
                holder5.view_trans.setBackground(paint);
                holder5.ll_pay_view.setBackgroundResource(holder5.readerContext.reader.getPageConfig().readBackground.backgroundRes);
            }
            // Each rebind attaches new unlock listeners bound to the current page, one for VIP and
            // one for watching an ad.
            holder5.ll_vip.setOnClickListener(new ReadPayUnlockClick(holder5, chapter));
            ExcitationVideoEvent.reportExcitationVideo("free_unlock", "show");
            holder5.ll_pay_ad.setOnClickListener(new ReadPayAdUnlockClick(holder5, chapter));
            // No remaining unlocks switches the texts to the "tomorrow" and unlimited-VIP prompts
            // and may show recommended books. A null unlock info falls through to the ad-unlock
            // texts below.
            if (holder5.readerContext.reader.getBookRemainUnlockInfo() != null && holder5.readerContext.reader.getBookRemainUnlockInfo().remain_unlock_num <= 0) {
                AgentHelper.getInstance().logSimpleEvent("read_upperlimit_show");
                holder5.tv_ad_hint.setText(holder5.tv_ad_hint.getContext().getResources().getString(R.string.tomorrow_continue_read));
                holder5.tv_vip.setText(holder5.tv_vip.getContext().getResources().getString(R.string.vip_infinite_read));

                if (holder5.readerContext.reader.getBookPayRecommendList() == null || holder5.readerContext.reader.getBookPayRecommendList().size() <= 0) {
                    holder5.ll_pay_recommend.setVisibility(View.GONE);
                } else {
                    holder5.ll_pay_recommend.setVisibility(View.VISIBLE);
                    AgentHelper.getInstance().logSimpleEvent("read_upperlimit_book_show");

                    // The recommend adapter and its four-column grid manager are created once per
                    // holder and reused on later binds, so only the listener and book list are
                    // refreshed.
                    if (holder5.payPanel == null) {
                        holder5.payPanel = new PayRecommendAdapter(holder5.ll_pay_recommend.getContext());
                    }
                    PayRecommendAdapter payPanel = holder5.payPanel;
                    ReadPayItemHolder l = new ReadPayItemHolder(holder5);
                    payPanel.listener = l;
                    if (holder5.recommendLayoutManager == null) {
                        holder5.recommendLayoutManager = new GridLayoutManager(holder5.ll_pay_recommend.getContext(), 4);
                        holder5.rv_pay_recommend.setLayoutManager(holder5.recommendLayoutManager);
                    }
                    holder5.rv_pay_recommend.setAdapter(holder5.payPanel);
                    PayRecommendAdapter payPanel2 = holder5.payPanel;
                    // payPageIndex chooses which slice of recommendations is shown; the ll_change
                    // listener handles switching to another slice.
                    List<BookInfo> p = holder5.getRecommendBooks(holder5.payPageIndex);
                    payPanel2.books = p;
                    payPanel2.notifyDataSetChanged();
                    holder5.ll_change.setOnClickListener(new ReadPayBookSwitchClick(holder5));
                }
                return;
            }
            // The ad hint shows how many chapters one ad unlocks: freepackage_unlock_chapter when
            // the free package model exists and that value is above 0, otherwise 3.
            holder5.tv_ad_hint.setText(holder5.tv_ad_hint.getContext().getResources().getString(R.string.read_ad_unlock, StringHelper.getFreePackageModel() != null && StringHelper.getFreePackageModel().freepackage_unlock_chapter > 0 ? StringHelper.getFreePackageModel().freepackage_unlock_chapter : 3));
            holder5.tv_vip.setText(holder5.tv_vip.getContext().getResources().getString(R.string.vip_btn_ad_close));
            holder5.ll_pay_recommend.setVisibility(View.GONE);
            return;
        }
        // Chapter-end sections are switched by page flags: isLoaded shows the small author note,
        // isFree the large one, isDownloaded the comment block, and isLocked the like/recommend
        // row. The reward area is always hidden.
        if (holder instanceof ReadEndViewHolder) {
            ReadEndViewHolder holder6 = (ReadEndViewHolder) holder;
            holder6.bindPage(chapter);
            //上下结标题
            holder6.tv_content.bindContent(holder6.readerContext.reader, chapter);
            //显示最上的base布局
            holder6.ll_end_view.setVisibility(View.VISIBLE);
            //作者布局
            if (chapter.isLoaded) {
                holder6.rl_author_word.setVisibility(View.VISIBLE);
            } else {
                holder6.rl_author_word.setVisibility(View.GONE);
            }
            if (chapter.isFree) {
                holder6.rl_author_word_big.setVisibility(View.VISIBLE);
            } else {
                holder6.rl_author_word_big.setVisibility(View.GONE);
            }
            //禁用该区域
            holder6.ll_reward_view.setVisibility(View.GONE);
            if (chapter.isDownloaded) {
                holder6.view_rcec.setVisibility(View.VISIBLE);
            } else {
                holder6.view_rcec.setVisibility(View.GONE);
            }
            if (chapter.isLocked) {
                holder6.ll_like.setVisibility(View.VISIBLE);
            } else {
                holder6.ll_like.setVisibility(View.GONE);
            }
            //设置距离上部差值
            ((RelativeLayout.LayoutParams) holder6.ll_end_view.getLayoutParams()).setMargins(0, chapter.fontLevel, 0, 0);

            // The whole end block is pushed down by chapter.fontLevel pixels as its top margin.
            // Author notes come from the chapter list entry at startIndex, so that index must be
            // inside the list when either note is shown.
            if (chapter.isLoaded) {
                holder6.tv_remark.setText(((BookChapterInfoBean) holder6.readerContext.reader.getChapterList().get(chapter.startIndex)).getAuthorWord());
            }
            if (chapter.isFree) {
                holder6.tv_remark_big.setText(((BookChapterInfoBean) holder6.readerContext.reader.getChapterList().get(chapter.startIndex)).getAuthorWord());
            }
            if (chapter.isDownloaded) {
                ReadChapterEndCommentView view_eritcl = holder6.view_rcec;
                BookInfoBean bar = holder6.readerContext.reader.getBookInfoBean();
                // The comment view is recycled, so its bean and page are reset before
                // loadComments. The no-comment placeholder shows and the comment row stays hidden
                // until loaded data replaces them.
                view_eritcl.firstLevelBean = null;
                view_eritcl.txtPage = chapter;
                view_eritcl.bookInfoBean = bar;
                AgentHelper.getInstance().logSimpleEvent("comment_chapend_gift_show");
                AgentHelper.getInstance().logSimpleEvent("comment_chapend_show");
                ((TextView) view_eritcl.findViewById(R.id.tv_reward)).setOnClickListener(new ChapterEndGiftClickListener(view_eritcl));
                ((TextView) view_eritcl.findViewById(R.id.tv_comment)).setOnClickListener(new ChapterEndCommentClickListener(view_eritcl));
                ((LinearLayout) view_eritcl.findViewById(R.id.ll_comment_more)).setOnClickListener(new ChapterEndAuthorClickListener(view_eritcl));
                ((LinearLayout) view_eritcl.findViewById(R.id.ll_like)).setOnClickListener(new CommentLikeClickListener(view_eritcl));
                ((RelativeLayout) view_eritcl.findViewById(R.id.rl_comment)).setOnClickListener(new ChapterEndCommentClickListener2(view_eritcl));
                ((TextView) view_eritcl.findViewById(R.id.tv_no_comment)).setVisibility(View.VISIBLE);
                ((RelativeLayout) view_eritcl.findViewById(R.id.rl_comment)).setVisibility(View.GONE);
                view_eritcl.loadComments();
            }
            //控制推荐布局
            if (chapter.isLocked && holder6.readerContext.reader.getRecommendBookInfo() != null) {
                //控制推荐书籍信息
                holder6.tv_recommend_title.setText(holder6.readerContext.reader.getRecommendBookInfo().book_name);
                holder6.tv_recommend_content.setText(holder6.readerContext.reader.getRecommendBookInfo().book_desc);
                // The book id is kept as the title view's hint; a hint is only drawn while the
                // text is empty.
                holder6.tv_recommend_title.setHint(String.valueOf(holder6.readerContext.reader.getRecommendBookInfo().book_id));
                //控制推荐书籍封面
                if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                    app.account.ui.AppHelper.Utils utils = app.account.ui.AppHelper.utils;
                    if (!TextUtils.isEmpty("https://statics.example")) {
                        ImageLoader.loadRounded(holder6.iv_cover.getContext(), utils.toAbsoluteUrl(holder6.readerContext.reader.getRecommendBookInfo().book_cover_thumb), holder6.iv_cover.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10)).into(holder6.iv_cover);
                    }
                }
                holder6.tv_read_count.setText(String.valueOf(holder6.readerContext.reader.getRecommendBookInfo().score));
                // nextInt(9) gives 0 to 8, so the percentage is 90 to 98, and nextInt % 4 picks
                // one of four phrases. Example: 5 gives "95%" followed by end_book_like2, and 8
                // gives "98%" with end_book_like1. A new value is drawn on every bind.
                Random random = new Random();
                int nextInt = random.nextInt(9);
                int percent;
                String score;
                if (nextInt % 4 == 0) {
                    percent = nextInt + 90;
                    score = percent + "%" + holder6.tv_hint.getResources().getString(R.string.end_book_like1);
                } else if (nextInt % 4 == 1) {
                    percent = nextInt + 90;
                    score = percent + "%" + holder6.tv_hint.getResources().getString(R.string.end_book_like2);
                } else if (nextInt % 4 == 2) {
                    percent = nextInt + 90;
                    score = percent + "%" + holder6.tv_hint.getResources().getString(R.string.end_book_like3);
                } else {
                    percent = nextInt + 90;
                    score = percent + "%" + holder6.tv_hint.getResources().getString(R.string.end_book_like4);
                }
                holder6.tv_hint.setText(score);
                holder6.ll_like.setOnClickListener(new ReadEndRecommendClick(holder6));
                // An exposure and a display event are recorded on each bind of this page, tagged
                // with the current book id and the recommend type.
                BookExposureEvent.recordShow(holder6.readerContext.reader.getRecommendBookInfo().book_id, "chapter_end", holder6.readerContext.reader.getBookInfoBean().bookId, holder6.readerContext.reader.getRecommendBookInfo().recommend_type);
                AgentHelper.getInstance().logSimpleEvent("read_highout_display");
            }
            return;

        } else if (holder instanceof ReadInterViewHolder) {
            ReadInterViewHolder holder7 = (ReadInterViewHolder) holder;
            holder7.bindPage(chapter);
            //上下结标题
            holder7.tv_content.bindContent(holder7.readerContext.reader, chapter);
            // Shows the 1-based chapter number, startIndex + 1.
            holder7.tv_read_chapter_count.setText(String.format(holder7.tv_read_chapter_count.getResources().getString(R.string.word_read_chapter), String.valueOf(chapter.startIndex + 1)));
            // 0 means the ad mode is unset. The first bind fills it from
            // freepackage_intermediary_switch when non-zero, else 2, and later binds reuse that
            // value.
            if (IntConstants.value == 0) {
                if (StringHelper.getFreePackageModel() != null && StringHelper.getFreePackageModel().freepackage_intermediary_switch != 0) {
                    IntConstants.value = StringHelper.getFreePackageModel().freepackage_intermediary_switch;
                } else {
                    IntConstants.value = 2;
                }
            }
            //显示广告
            boolean hasReward = IntConstants.value == 1;
            // Mode 1 loads a reward ad; every other mode preloads two interstitial wrappers. Both
            // need an activity that is neither finishing nor destroyed.
            if (hasReward) {
                BaseActivity activity = (BaseActivity) holder7.readerContext.reader.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    new AdManager().loadRewardAd(activity, AdManager.AdUnitIds.getInterUnitId());
                }
            } else {
                BaseActivity activity = (BaseActivity) holder7.readerContext.reader.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    String string = App.getApp().getResources().getString(R.string.ad_inter_topon);
                    app.ads.topon.AdManager instance = app.ads.topon.AdManager.INSTANCE;
                    instance.getInterstitialWrapper(activity, string).preload();
                    String string2;
                    Integer adInterId = R.string.ad_inter_topon_1;
                    if (adInterId != null) {
                        string2 = App.getApp().getResources().getString(adInterId.intValue());
                    } else {
                        string2 = App.getApp().getResources().getString(R.string.ad_inter_topon);
                    }
                    instance.getInterstitialWrapper(activity, string2).preload();
                }
            }
            // Payloads drive the countdown: none hides the text, 0 hides it and shows the
            // interstitial ad, and any other n shows the "hold on" text with n. Example: payload 3
            // shows the hold-on text formatted with "3".
            if (payloads.isEmpty()) {
                holder7.tv_read_inter_down.setVisibility(View.INVISIBLE);
            } else {
                int value = (Integer) payloads.get(0);
                if (value == 0) {
                    holder7.tv_read_inter_down.setVisibility(View.INVISIBLE);
                    BaseActivity activity = (BaseActivity) holder7.readerContext.reader.getActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        AdShowHelper.showInterAd(activity, InterstitialPlacement.READ_EVERY_N_INSERT, new ReadInterListener(holder7));
                    }

                } else {
                    holder7.tv_read_inter_down.setVisibility(View.VISIBLE);
                    holder7.tv_read_inter_down.setText(String.format(holder7.tv_read_chapter_count.getResources().getString(R.string.word_hold_on), String.valueOf(value)));
                }
            }
            return;
        } else {
            // Every remaining view type binds as plain chapter text.
            ReadContentHolder holder8 = (ReadContentHolder) holder;
            holder8.bindPage(chapter);
            holder8.tv_content.bindContent(holder8.readerContext.reader, chapter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type from getItemViewType gets its own layout, and every holder is given this
        // adapter.
        if (viewType == 1) {
            View view = StringHelper.inflate(parent, R.layout.item_read_load, parent, false);
            return new ReadLoadHolder(view, this);
        }
        if (viewType == 3) {
            //Ad
            View view = StringHelper.inflate(parent, R.layout.item_read_ad, parent, false);
            return new ReadAdHolder(view, this);
        }
        if (viewType == 4) {
            // The book-info layout is picked from pageMode at creation time: the scroll layout for
            // 10001, the horizontal one otherwise.
            View view = pageMode == 10001 ? StringHelper.inflate(parent, R.layout.item_read_book_info_scroll, parent, false) : StringHelper.inflate(parent, R.layout.item_read_book_info_hor, parent, false);

            //BOOKINFO
            return new BookInfoHolder(view, this);
        }
        if (viewType == 5) {
            View view = StringHelper.inflate(parent, R.layout.item_read_book_intro, parent, false);

            return new BookIntroHolder(view, this);
        }
        if (viewType == 6) {
            View view = StringHelper.inflate(parent, R.layout.item_read_pay, parent, false);
            //ReadPayHolder
            return new ReadPayHolder(view, this);
        }
        if (viewType == 7) {
            View view = StringHelper.inflate(parent, R.layout.item_read_end_view, parent, false);
            //ReadEndHolder
            return new ReadEndViewHolder(view, this);
        } else if (viewType == 8) {
            View view = StringHelper.inflate(parent, R.layout.item_read_inter_ad, parent, false);
            //ReadInterHolder
            return new ReadInterViewHolder(view, this);
        } else {
            View view = StringHelper.inflate(parent, R.layout.item_read_content, parent, false);

            return new ReadContentHolder(view, this);
        }
    }


    public interface Callback2 {

    }


}
