/*
 * Binds a book-details fragment to an inflated view. The constructor looks up every required view
 * by id, assigns most of them to the fragment's fields and remembers the fragment; unbind later
 * clears those same fields and forgets the fragment. The constructor and unbind must stay in step,
 * because a field that is assigned but never cleared leaves the fragment holding that view after
 * unbinding. Several lookups go only into locals and need no clearing.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.book.bookdetails.SpannableFoldTextView;
import com.cylerix.android.novel.free.R;

/**
 * Unlike the activity binding, this one keeps its target so that unbind can reach the fragment's
 * fields.
 */
public class NovelDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and reset to null by the first unbind; a null value marks the binding
     * as already released.
     */
    private NovelDetailsFragment target;

    /**
     * Pass the root view inflated for the fragment, since every lookup searches it. Each call
     * throws IllegalStateException naming the quoted field when the id is missing, and also when
     * the found view is not of the given class. A layout change that drops or retypes one of these
     * views therefore fails here.
     */
    public NovelDetailsFragment_ViewBinding(NovelDetailsFragment novelDetailsFragment, View view) {
        this.target = novelDetailsFragment;
        novelDetailsFragment.llTheAlso = Utils.findRequiredViewAsType(view, R.id.ll_the_also, "field 'llTheAlso'", RelativeLayout.class);
        novelDetailsFragment.lnCommentMore = Utils.findRequiredViewAsType(view, R.id.ln_comment_more, "field 'lnCommentMore'", LinearLayout.class);
        novelDetailsFragment.rvAlsoLIke = Utils.findRequiredViewAsType(view, R.id.rv_also_like, "field 'rvAlsoLIke'", RecyclerView.class);
        novelDetailsFragment.rvTheSame = Utils.findRequiredViewAsType(view, R.id.rv_the_same, "field 'rvTheSame'", RecyclerView.class);
        novelDetailsFragment.rvAuthorNovel = Utils.findRequiredViewAsType(view, R.id.rv_author_novel, "field 'rvAuthorNovel'", RecyclerView.class);
        novelDetailsFragment.rvReviews = Utils.findRequiredViewAsType(view, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
        // tvNovelContent is requested as the project's fold text view, so the layout must declare
        // that class or a subclass at this id.
        novelDetailsFragment.tvNovelContent = Utils.findRequiredViewAsType(view, R.id.tv_novel_content, "field 'tvNovelContent'", SpannableFoldTextView.class);
        novelDetailsFragment.tvAuthorNovel = Utils.findRequiredViewAsType(view, R.id.tv_author_novel, "field 'tvAuthorNovel'", TextView.class);
        novelDetailsFragment.tvChapterNumber = Utils.findRequiredViewAsType(view, R.id.tv_chapter_number, "field 'tvChapterNumber'", TextView.class);
        // The field lnNovel is bound to the id novel_label, not to an ln_ id; renaming either side
        // must keep that pairing.
        novelDetailsFragment.lnNovel = Utils.findRequiredViewAsType(view, R.id.novel_label, "field 'lnNovel'", LinearLayout.class);
        novelDetailsFragment.lnChapter = Utils.findRequiredViewAsType(view, R.id.ln_chapter, "field 'lnChapter'", LinearLayout.class);
        novelDetailsFragment.svNovelDetails = Utils.findRequiredViewAsType(view, R.id.sv_novel_details, "field 'svNovelDetails'", NestedScrollView.class);
        novelDetailsFragment.ivUser = Utils.findRequiredViewAsType(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        novelDetailsFragment.tvAuthorNum = Utils.findRequiredViewAsType(view, R.id.tv_author_num, "field 'tvAuthorNum'", TextView.class);
        novelDetailsFragment.lnAuthorNovelMore = Utils.findRequiredViewAsType(view, R.id.ln_author_novel_more, "field 'lnAuthorNovelMore'", RelativeLayout.class);
        novelDetailsFragment.tvReport = Utils.findRequiredViewAsType(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        novelDetailsFragment.llGift = Utils.findRequiredViewAsType(view, R.id.ll_gift, "field 'llGift'", RelativeLayout.class);
        novelDetailsFragment.tvLineGift = Utils.findRequiredViewAsType(view, R.id.tv_line_gift, "field 'tvLineGift'", TextView.class);
        novelDetailsFragment.ivOne = Utils.findRequiredViewAsType(view, R.id.iv_one, "field 'ivOne'", CircleImageView.class);
        novelDetailsFragment.ivTwo = Utils.findRequiredViewAsType(view, R.id.iv_two, "field 'ivTwo'", CircleImageView.class);
        novelDetailsFragment.ivThree = Utils.findRequiredViewAsType(view, R.id.iv_three, "field 'ivThree'", CircleImageView.class);
        novelDetailsFragment.ll_the_same = Utils.findRequiredViewAsType(view, R.id.ll_the_same, "field 'll_the_same'", RelativeLayout.class);
        // Kept in a local only. The lookup still requires the refresh icon to exist, but the
        // fragment gets no reference to it and unbind has nothing to clear for it.
        AppCompatImageView refreshSameBook = Utils.findRequiredViewAsType(view, R.id.iv_refresh_same_book, "field 'iv_refresh_same_book'", AppCompatImageView.class);
        novelDetailsFragment.rlRemark = Utils.findRequiredViewAsType(view, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
        novelDetailsFragment.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        novelDetailsFragment.tvscore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvscore'", TextView.class);
        novelDetailsFragment.tvReadNum = Utils.findRequiredViewAsType(view, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
        // This lookup is local-only too: like tvAge and the VIP views below, it checks presence
        // and type but is not stored.
        TextView line2 = Utils.findRequiredViewAsType(view, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        novelDetailsFragment.tvLine = Utils.findRequiredViewAsType(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        novelDetailsFragment.tvRank = Utils.findRequiredViewAsType(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
        novelDetailsFragment.tvRankInfo = Utils.findRequiredViewAsType(view, R.id.tv_rank_info, "field 'tvRankInfo'", TextView.class);
        TextView age = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'tvAge'", TextView.class);
        novelDetailsFragment.llTopAuthor = Utils.findRequiredViewAsType(view, R.id.ll_top_author, "field 'llTopAuthor'", LinearLayout.class);
        novelDetailsFragment.tvLineC33 = Utils.findRequiredViewAsType(view, R.id.tv_line_c3_3, "field 'tvLineC33'", TextView.class);
        novelDetailsFragment.llBestSelling = Utils.findRequiredViewAsType(view, R.id.ll_best_selling, "field 'llBestSelling'", LinearLayout.class);
        novelDetailsFragment.tvLineC32 = Utils.findRequiredViewAsType(view, R.id.tv_line_c3_2, "field 'tvLineC32'", TextView.class);
        novelDetailsFragment.llMostVoted = Utils.findRequiredViewAsType(view, R.id.ll_most_voted, "field 'llMostVoted'", LinearLayout.class);
        novelDetailsFragment.tvLineC31 = Utils.findRequiredViewAsType(view, R.id.tv_line_c3_1, "field 'tvLineC31'", TextView.class);
        novelDetailsFragment.llRank = Utils.findRequiredViewAsType(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
        novelDetailsFragment.tvLineC34 = Utils.findRequiredViewAsType(view, R.id.tv_line_c3_4, "field 'tvLineC34'", TextView.class);
        novelDetailsFragment.tvLineC30 = Utils.findRequiredViewAsType(view, R.id.tv_line_c3_0, "field 'tvLineC30'", TextView.class);
        novelDetailsFragment.llScore = Utils.findRequiredViewAsType(view, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        novelDetailsFragment.tvLineComment = Utils.findRequiredViewAsType(view, R.id.tv_line_comment, "field 'tvLineComment'", TextView.class);
        novelDetailsFragment.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        novelDetailsFragment.llScoreImg = Utils.findRequiredViewAsType(view, R.id.ll_score_img, "field 'llScoreImg'", LinearLayout.class);
        // The four VIP views are required by the layout but stay local, which is why unbind clears
        // none of them.
        TextView vipInfo = Utils.findRequiredViewAsType(view, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
        TextView vipTip = Utils.findRequiredViewAsType(view, R.id.tv_vip_tip, "field 'tvVipTip'", TextView.class);
        LinearLayout vipLayout = Utils.findRequiredViewAsType(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
        TextView lineVip = Utils.findRequiredViewAsType(view, R.id.tv_line_vip, "field 'tvLineVip'", TextView.class);
        novelDetailsFragment.tvLineLike = Utils.findRequiredViewAsType(view, R.id.tv_line_like, "field 'tvLineLike'", TextView.class);
    }

    /**
     * Nulling the fields drops the fragment's references to the bound views, so those views can be
     * collected once nothing else refers to them.
     */
    @Override
    public void unbind() {
        // For example, the first call copies the target, finds it non-null and clears the fields.
        // A second call finds this.target null and returns at once, so repeat calls do nothing
        // more.
        NovelDetailsFragment target = this.target;
        if (target == null) {
            return;
        }
        // The target is forgotten before its fields are cleared; the local copy keeps the fragment
        // reachable for the assignments below.
        this.target = null;
        // Fields are cleared in the constructor's order. Each field assigned above needs a
        // matching line here, and a field added there without one keeps its view referenced after
        // unbind.
        target.llTheAlso = null;
        target.lnCommentMore = null;
        target.rvAlsoLIke = null;
        target.rvTheSame = null;
        target.rvAuthorNovel = null;
        target.rvReviews = null;
        target.tvNovelContent = null;
        target.tvAuthorNovel = null;
        target.tvChapterNumber = null;
        target.lnNovel = null;
        target.lnChapter = null;
        target.svNovelDetails = null;
        target.ivUser = null;
        target.tvAuthorNum = null;
        target.lnAuthorNovelMore = null;
        target.tvReport = null;
        target.llGift = null;
        target.tvLineGift = null;
        target.ivOne = null;
        target.ivTwo = null;
        target.ivThree = null;
        target.ll_the_same = null;
        target.rlRemark = null;
        target.tvRemark = null;
        target.tvscore = null;
        target.tvReadNum = null;
        target.tvLine = null;
        target.tvRank = null;
        target.tvRankInfo = null;
        target.llTopAuthor = null;
        target.tvLineC33 = null;
        target.llBestSelling = null;
        target.tvLineC32 = null;
        target.llMostVoted = null;
        target.tvLineC31 = null;
        target.llRank = null;
        target.tvLineC34 = null;
        target.tvLineC30 = null;
        target.llScore = null;
        target.tvLineComment = null;
        target.tvStatus = null;
        target.llScoreImg = null;
        // This is the last field cleared; after it, the fragment holds none of the views this
        // binding assigned.
        target.tvLineLike = null;
    }
}
