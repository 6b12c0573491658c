package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;

import app.novel.read.listener.ReadPageAdapter;

/**
 * Chapter end page holder with reward, like, recommendation, comment and author word views on top
 * of the BaseHolder bars. ll_like, rl_author_word and rl_author_word_big are RelativeLayouts,
 * unlike the other containers.
 */
public class ReadEndViewHolder extends BaseHolder {
    @BindView
    public ImageView iv_cover;
    @BindView
    public LinearLayout ll_end_view;
    @BindView
    public RelativeLayout ll_like;
    @BindView
    public LinearLayout ll_reward;
    @BindView
    public LinearLayout ll_reward_view;
    @BindView
    public RelativeLayout rl_author_word;
    @BindView
    public RelativeLayout rl_author_word_big;
    @BindView
    public ContentTextView tv_content;
    @BindView
    public TextView tv_hint;
    @BindView
    public TextView tv_read_count;
    @BindView
    public TextView tv_recommend_content;
    @BindView
    public TextView tv_recommend_title;
    @BindView
    public TextView tv_remark;
    @BindView
    public TextView tv_remark_big;
    @BindView
    public ReadChapterEndCommentView view_rcec;

    public ReadEndViewHolder(View view, ReadPageAdapter adapter) {
        super(view, adapter);
    }
}
