/*
 * Page holder that keeps BaseHolder's bars and bindPage and adds views for reward, like, read
 * count, cover, hint, recommendation, an author's word in two sizes, and a
 * ReadChapterEndCommentView. It does not override bindPage, so binding only sets the shared bars.
 */
package com.cylerix.android.novel.read.view.adapter;

import com.cylerix.android.novel.free.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;

import app.novel.read.listener.ReadPageAdapter;

public class ReadEndViewHolder extends BaseHolder {
    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    @BindView(R.id.ll_end_view)
    public LinearLayout ll_end_view;
    /**
     * ll_like is a RelativeLayout despite its prefix, so the layout must declare that type.
     */
    @BindView(R.id.ll_like)
    public RelativeLayout ll_like;
    @BindView(R.id.ll_reward)
    public LinearLayout ll_reward;
    @BindView(R.id.ll_reward_view)
    public LinearLayout ll_reward_view;
    @BindView(R.id.rl_author_word)
    public RelativeLayout rl_author_word;
    @BindView(R.id.rl_author_word_big)
    public RelativeLayout rl_author_word_big;
    @BindView(R.id.tv_content)
    public ContentTextView tv_content;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.tv_read_count)
    public TextView tv_read_count;
    @BindView(R.id.tv_recommend_content)
    public TextView tv_recommend_content;
    @BindView(R.id.tv_recommend_title)
    public TextView tv_recommend_title;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.tv_remark_big)
    public TextView tv_remark_big;
    @BindView(R.id.view_rcec)
    public ReadChapterEndCommentView view_rcec;

    public ReadEndViewHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }
}
