/*
 * Opens the chapter drawer from the read settings dialog: it logs the event, dismisses the dialog,
 * scrolls the chapter list to the current chapter when the list has rows, and opens the drawer.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;

public class ChapterMenuClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 dialog;

    public ChapterMenuClickListener(ReadSettingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without an eyeToggleListener; when set, it must be an EyeToggleListener,
        // since its activity supplies the list, page view and drawer.
        if (dialog.eyeToggleListener != null) {
            AgentHelper.getInstance().logSimpleEvent("read_menu_content");
            EyeToggleListener menuHolder = (EyeToggleListener) dialog.eyeToggleListener;
            dialog.dismiss();
            if (menuHolder.activity.chapterAdapter.getCount() > 0) {
                int curChapterPos = menuHolder.activity.pageView.getCurChapterPos();
                // The chapter list may be shown in reverse order.
                int position = menuHolder.activity.chapterAdapter.reversed
                        ? menuHolder.activity.chapterAdapter.getCount() - 1 - curChapterPos
                        : curChapterPos;
                // Example: with 10 chapters and current position 2, a reversed list selects row 7
                // and a normal one row 2.
                menuHolder.activity.mLvChapter.setSelection(position);
            }
            menuHolder.activity.mDlSlide.openDrawer(8388611);
        }
    }
}
