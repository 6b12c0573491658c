/*
 * Binds a ReadEndViewHolder: the superclass constructor first fills the five shared bar views,
 * then fifteen more lookups fill the end, reward, recommendation, comment and author-word views
 * from the same root. Each lookup is required, so a layout lacking any id, or giving it another
 * type, fails while the holder is built.
 */
package com.cylerix.android.novel.read.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ContentTextView;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;

import butterknife.internal.Utils;

public class ReadEndViewHolder_ViewBinding extends BaseHolder_ViewBinding {
    public ReadEndViewHolder_ViewBinding(ReadEndViewHolder holder, View view) {
        // Calling super first means a missing shared view fails before any of this holder's own
        // lookups are tried.
        super(((BaseHolder)holder), view);
        holder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field \'tv_content\'", ContentTextView.class);
        holder.ll_end_view = Utils.findRequiredViewAsType(view, R.id.ll_end_view, "field \'ll_end_view\'", LinearLayout.class);
        holder.ll_reward_view = Utils.findRequiredViewAsType(view, R.id.ll_reward_view, "field \'ll_reward_view\'", LinearLayout.class);
        holder.ll_reward = Utils.findRequiredViewAsType(view, R.id.ll_reward, "field \'ll_reward\'", LinearLayout.class);
        holder.tv_read_count = Utils.findRequiredViewAsType(view, R.id.tv_read_count, "field \'tv_read_count\'", TextView.class);
        // ll_like and both author-word containers are RelativeLayouts while the other containers
        // are LinearLayouts; each cast follows the declared field type.
        holder.ll_like = Utils.findRequiredViewAsType(view, R.id.ll_like, "field \'ll_like\'", RelativeLayout.class);
        holder.iv_cover = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field \'iv_cover\'", ImageView.class);
        holder.tv_hint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field \'tv_hint\'", TextView.class);
        holder.tv_recommend_title = Utils.findRequiredViewAsType(view, R.id.tv_recommend_title, "field \'tv_recommend_title\'", TextView.class);
        holder.tv_recommend_content = Utils.findRequiredViewAsType(view, R.id.tv_recommend_content, "field \'tv_recommend_content\'", TextView.class);
        // view_rcec must be a ReadChapterEndCommentView in the layout.
        holder.view_rcec = Utils.findRequiredViewAsType(view, R.id.view_rcec, "field \'view_rcec\'", ReadChapterEndCommentView.class);
        // The author's word has a normal and a big variant, each a container with its own remark
        // text, and both pairs must exist in the layout.
        holder.rl_author_word = Utils.findRequiredViewAsType(view, R.id.rl_author_word, "field \'rl_author_word\'", RelativeLayout.class);
        holder.tv_remark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field \'tv_remark\'", TextView.class);
        holder.rl_author_word_big = Utils.findRequiredViewAsType(view, R.id.rl_author_word_big, "field \'rl_author_word_big\'", RelativeLayout.class);
        holder.tv_remark_big = Utils.findRequiredViewAsType(view, R.id.tv_remark_big, "field \'tv_remark_big\'", TextView.class);
    }
}
