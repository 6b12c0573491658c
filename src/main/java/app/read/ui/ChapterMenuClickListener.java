package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;

public class ChapterMenuClickListener implements View.OnClickListener {
    public final ReadMenuPopup dialog;

    public ChapterMenuClickListener(ReadMenuPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the menu has no holder.
        if (dialog.holder != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_content");
            ReadMenuHolder menuHolder = (ReadMenuHolder) dialog.holder;
            dialog.dismiss();
            // An empty chapter list skips the selection, but the step below still runs.
            if (menuHolder.activity.chapterAdapter.getCount() > 0) {
                int curChapterPos = menuHolder.activity.pageView.getCurChapterPos();
                // The chapter list may be shown in reverse order.
                int position = menuHolder.activity.chapterAdapter.reversed
                        ? menuHolder.activity.chapterAdapter.getCount() - 1 - curChapterPos
                        : curChapterPos;
                menuHolder.activity.mLvChapter.setSelection(position);
            }
            menuHolder.activity.mDlSlide.p(8388611);
        }
    }
}
