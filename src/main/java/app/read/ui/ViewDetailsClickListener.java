/*
 * Opens the book's details screen from the reading settings screen, using the loaded book's id and
 * the new-task flag, then logs a click event. Nothing happens if no book info is loaded.
 */
package app.read.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.AgentHelper;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class ViewDetailsClickListener implements View.OnClickListener {
    public final ReadSettingActivity readSettingActivity;

    public ViewDetailsClickListener(ReadSettingActivity readSettingActivity) {
        this.readSettingActivity = readSettingActivity;
    }

    @Override
    public void onClick(View v) {
        if (readSettingActivity.bookInfo == null) return;

        NovelDetailsActivity.openByIdWithFlags(
                v.getContext(),
                readSettingActivity.bookInfo.getBookId(),
                Intent.FLAG_ACTIVITY_NEW_TASK,
                true);
        AgentHelper.getInstance().logSimpleEvent("read_moretool_viewdetail");
    }
}
