/*
 * Fills the header of a book details screen from one BookInfo: cover, title, score, rank badge,
 * author and serial status line, and read count. ButterKnife binds the view fields in initViews,
 * which then calls updateViews. updateViews reads only the bookInfo field and does nothing while
 * it is null, so bookInfo has to be set before the views are built, or updateViews called again
 * afterwards. bookInfo and position are written to the saved state bundle and read back in
 * onViewStateRestored, which redraws with the restored book.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import app.util.AppHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.base.BaseMvpFragment;
import app.novel.detail.presenter.DetailPresenter;
import app.novel.util.RoundedCornersTransformation;
import app.device.util.DeviceUtils;
import app.ui.presenter.BasePresenter;
import app.ui.adapter.ProgressView;
import app.util.StringHelper;

import java.text.DecimalFormat;

public class NovelDetailsHeadFragment extends BaseMvpFragment implements ProgressView {
    @BindView(R.id.iv_cover)
    public ImageView imgCover;
    @BindView(R.id.tv_name)
    public TextView tvNovelName;
    @BindView(R.id.tv_read_numb)
    public TextView tvReadNumb;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.iv_detail_watermark)
    public ImageView ivWatermark;
    @BindView(R.id.dh_hot)
    public DetailsHotView dhHot;

    /**
     * Book shown by updateViews; while it is null every view keeps its layout defaults. It is
     * saved under "bookinfo" and restored with the view state.
     */
    public BookInfo bookInfo;
    /**
     * Kept only through the saved state under "position"; updateViews does not read it.
     */
    public int position;

    @Override
    public int getLayoutId() {
        return R.layout.vp_navigation_layout;
    }

    @Override
    public BasePresenter createPresenter() {
        return new DetailPresenter<>();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first: updateViews dereferences the @BindView fields, which are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        updateViews();
    }

    public final void updateViews() {
        if (this.bookInfo == null) {
            return;
        }

        // Source value 3 hides the watermark; every other source value, 0 included, shows it.
        ivWatermark.setVisibility(this.bookInfo.source == 3 ? View.GONE: View.VISIBLE);

        // 设置榜单标签
        int rankType = this.bookInfo.rank_type;
        // Each rank_type from 1 to 9 changes the badge icon, the badge background and the label
        // background together. Types 5 and 9 share the same two backgrounds with different icons,
        // and any other value leaves the layout's defaults.
        if (rankType == 1) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_best_selling);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right);
        } else if (rankType == 2) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_new_book);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot6);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right6);
        } else if (rankType == 3) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_hot_reading);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot1);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right1);
        } else if (rankType == 4) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_soar);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot7);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right7);
        } else if (rankType == 5) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_original);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot8);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right8);
        } else if (rankType == 6) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_list_score);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot5);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right5);
        } else if (rankType == 7) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_gift2);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot4);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right4);
        } else if (rankType == 8) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_list_collection);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot3);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right3);
        } else if (rankType == 9) {
            ((ImageView) dhHot.findViewById(R.id.iv_img)).setImageResource(R.drawable.ic_svg_list_end);
            ((RelativeLayout) dhHot.findViewById(R.id.ll_hot)).setBackgroundResource(R.drawable.shape_bg_background_hot8);
            ((TextView) dhHot.findViewById(R.id.tv_top)).setBackgroundResource(R.drawable.shape_bg_background_hot_right8);
        }

        // 排名前十才显示榜单标签
        int ranking = this.bookInfo.ranking;
        // A ranking of 0 hides the badge, 1 to 5 gets the top 5 text and 6 to 10 the top 10 text,
        // so a book ranked 7 shows the top 10 text. Negative values also pass this test and get
        // the top 5 text.
        if (ranking != 0 && ranking <= 10) {
            if (ranking <= 5) {
                dhHot.setVisibility(View.VISIBLE);
                ((TextView) dhHot.findViewById(R.id.tv_top)).setText(dhHot.getResources().getString(R.string.rank_top5));
            } else if (ranking <= 10) {
                dhHot.setVisibility(View.VISIBLE);
                ((TextView) dhHot.findViewById(R.id.tv_top)).setText(dhHot.getResources().getString(R.string.rank_top10));
            }
        } else {
            dhHot.setVisibility(View.GONE);
        }

        //书名
        tvNovelName.setText(this.bookInfo.book_name);

        /**
         * 评分从实体类中取
         */
        if (this.bookInfo.score > 7) {
            // Only a score above 7 is shown. Otherwise the view is made INVISIBLE, which keeps its
            // space in the layout, and this method does not set it visible again.
            tvScore.setText(StringHelper.builderOf("").append(this.bookInfo.score).toString());
        } else {
            tvScore.setVisibility(View.INVISIBLE);
        }

        // Without a config from StringHelper.getConfig the cover URL is the empty string; with
        // one, the thumbnail path is made absolute.
        String url = StringHelper.getConfig() != null ? app.account.ui.AppHelper.utils.toAbsoluteUrl(this.bookInfo.book_cover_thumb) : "";

        // 只给下方两个角做圆角
        RoundedCornersTransformation trans = new RoundedCornersTransformation(getContext(), (int) getResources().getDimension(R.dimen.dp_10));
        // The radius comes from the dp_10 dimension; only the two bottom flags are true, so the
        // top corners stay square.
        trans.cornerTopLeft = false;
        trans.cornerTopRight = false;
        trans.cornerBottomLeft = true;
        trans.cornerBottomRight = true;
        // Glide skips the fade animation, shows the placeholder until the load finishes, and
        // applies the corner transform before drawing into imgCover.
        AppHelper.getGlideRequestManager(getContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.layer_not_load_banner)
                .transform(trans)
                .into(imgCover);

        String authorPrefix = "";

        // A null or empty nickname leaves the prefix empty, so the line starts directly with the
        // status text.
        if (!TextUtils.isEmpty(this.bookInfo.author_nick_name)) {
            // 添加分隔符
            authorPrefix = StringHelper.appendAndToString(new StringBuilder(), bookInfo.author_nick_name, " | ");
        }

        StringBuilder sb = new StringBuilder();
        // serial_status 2 selects the complete text and the c5 colour; every other value, 0
        // included, selects the ongoing text and the t4 colour.
        if (this.bookInfo.serial_status == 2) {
            sb.append(authorPrefix).append(getContext().getResources().getString(R.string.book_txt_complete));

            tvAuthor.setTextColor(ContextCompat.getColor(tvAuthor.getContext(), R.color.color_bg_c5));
        } else {
            sb.append(authorPrefix).append(getContext().getResources().getString(R.string.book_txt_ongoing));

            tvAuthor.setTextColor(ContextCompat.getColor(tvAuthor.getContext(), R.color.color_text_t4));
        }

        String author = sb.toString();
        SpannableString spannableString = new SpannableString(author);
        ForegroundColorSpan span;
        //设置文字颜色
        if (!DeviceUtils.isDarkMode(getContext())) {
            int mColor = Color.parseColor("#E6000000");
            span = new ForegroundColorSpan(mColor);
        } else {
            int mColor = Color.parseColor("#E6ffffff");
            span = new ForegroundColorSpan(mColor);
        }
        // The span covers only the prefix, so the nickname and separator take the
        // dark-mode-dependent colour chosen above while the status text keeps the view's own
        // colour. With an empty prefix the span has zero length.
        spannableString.setSpan(span, 0, authorPrefix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvAuthor.setText(spannableString);

        //设置阅读人数
        int readCount = this.bookInfo.read_count;
        // Counts above one million are shown in millions with one decimal, e.g. 1,500,000 gives
        // 1.5 with an M suffix. Exactly 1,000,000 falls into the other branch and shows as 1000.0
        // with K.
        if (readCount > 1000000) {
            //超过一百万

            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            double millionNum = readCount;
            millionNum = millionNum / 1000000;
            StringBuilder s = StringHelper.concatToBuilder("  ", decimalFormat.format((float) millionNum), "M ");
            tvReadNumb.setText(s.toString());

        } else {
            // Anything up to one million is divided by 1,000, e.g. 2,300 gives 2.3 with K and 0
            // gives 0.0. The value is cast to float before formatting.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            double millionNum = readCount;
            millionNum = millionNum / 1000;
            StringBuilder s = StringHelper.concatToBuilder("  ", decimalFormat.format((float) millionNum), "K ");
            tvReadNumb.setText(s.toString());
        }

    }


    /**
     * 保存书籍信息和位置
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The book and position go under the keys "bookinfo" and "position", the same keys that
        // onViewStateRestored reads.
        super.onSaveInstanceState(outState);
        outState.putParcelable("bookinfo", this.bookInfo);
        outState.putInt("position", this.position);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means nothing was saved, so the current fields and views are kept.
        if (savedInstanceState == null) {
            return;
        }
        this.bookInfo = savedInstanceState.getParcelable("bookinfo");
        this.position = savedInstanceState.getInt("position");
        // Redraws with the restored book; if the restored bookInfo is null, the views are left
        // unchanged.
        updateViews();
    }
}
