/*
 * On click, closes the horizontal settings menu, scrolls the chapter list to the chapter being
 * read and opens the side drawer. It reaches the reading activity through the menu's listener,
 * cast to ReadMenuCallback, and does nothing when no listener is set.
 */
package app.read.ui;

import android.view.View;

public class ChapterListClickListener implements View.OnClickListener {
    public final ReadHorSettingDialog menu;

    public ChapterListClickListener(ReadHorSettingDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ReadHorSettingDialog.ReadHorSettingListener listener = this.menu.listener;
        if (listener != null) {
            ReadMenuCallback handler = (ReadMenuCallback) listener;
            this.menu.dismiss();
            // With an empty adapter the selection step is skipped, but the drawer still opens.
            if (handler.activity.chapterAdapter.getCount() > 0) {
                int curChapterPos = handler.activity.pageView.getCurChapterPos();
                ChapterListAdapter adapter = handler.activity.chapterAdapter;
                // The adapter may list chapters in reverse order
                int position = adapter.reversed ? adapter.getCount() - 1 - curChapterPos : curChapterPos;
                handler.activity.mLvChapter.setSelection(position);
            }
            handler.activity.mDlSlide.openDrawer(8388611);
        }
    }
}
