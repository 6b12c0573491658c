/*
 * Opens a gift panel as a bottom sheet from a chapter-end comment view. A tap builds a request map
 * of book_id and chapter_id, wraps a GiftDialog view in a platform Dialog and links the two
 * through setDialog. It then sizes the window and shows it. The whole path is skipped when the
 * view has no context.
 */
package app.read.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.analytics.AgentHelper;
import app.novel.book.comment.GiftDialog;
import app.read.model.ChapterData;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import app.ui.dialog.BaseDialog;

import java.util.HashMap;

public final class ChapterEndGiftClickListener implements View.OnClickListener {

    public final ReadChapterEndCommentView commentView;

    public ChapterEndGiftClickListener(ReadChapterEndCommentView readChapterEndCommentView) {
        this.commentView = readChapterEndCommentView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView commentView = this.commentView;
        int defaultFlag = ReadChapterEndCommentView.DEFAULT_FLAG;
        if (commentView.getContext() != null) {
            AgentHelper.getInstance().logSimpleEvent("comment_chapend_gift_click");
            HashMap<String, Object> hashMap = new HashMap<>();
            BookInfoBean bookInfoBean = commentView.bookInfoBean;
            // book_id is the bean's id as a Long, or 0L when the view has no bean; chapter_id is
            // the page's content string, or an empty string.
            hashMap.put("book_id", bookInfoBean != null ? Long.valueOf(bookInfoBean.getBookId()) : 0L);
            ChapterData chapterData = commentView.txtPage;
            String chapterId = chapterData != null ? chapterData.content : null;
            if (chapterId == null) {
                chapterId = "";
            }
            hashMap.put("chapter_id", chapterId);
            BookInfo bookInfo = AppHelper.toBookInfo(commentView.bookInfoBean);
            Context context = commentView.getContext();
            BaseDialog giftDialog = new GiftDialog(commentView.getContext(), hashMap, bookInfo, new ChapterEndGiftCallback());
            Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
            dialog.setContentView(giftDialog);
            // The GiftDialog view gets its host Dialog through setDialog before the window is
            // configured and shown.
            giftDialog.setDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                // Padding is cleared and the window is set to full width (-1, MATCH_PARENT),
                // content height (-2, WRAP_CONTENT) and bottom gravity (80, Gravity.BOTTOM). This
                // places the panel along the screen's bottom edge.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 80;
                window.setAttributes(attributes);
            }
            // Showing on a finishing Activity can throw WindowManager.BadTokenException. The
            // dialog is therefore shown only when the context is not an Activity, or its Activity
            // is not finishing.
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                dialog.show();
            }
        }
    }
}
