/*
 * Handles an async comment-count result for the reading settings menu. Both callbacks first check
 * that the activity exists, is neither finishing nor destroyed, and that the menu is not
 * dismissed, since the result can arrive after the screen is gone.
 */
package app.read.ui;

import app.ui.callback.Callback2;

public class UnreadCountCallback implements Callback2 {
    public final ReadSettingDialog2 readMenu;

    public UnreadCountCallback(ReadSettingDialog2 readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.readMenu.activity != null && !this.readMenu.activity.isFinishing() && !this.readMenu.activity.isDestroyed() && !this.readMenu.dismissed) {
            this.readMenu.commentCountText.setVisibility(8);
        }
    }

    @Override
    public void onSuccess(Object countObj) {
        Long countL = (Long) countObj;
        if (this.readMenu.activity != null && !this.readMenu.activity.isFinishing() && !this.readMenu.activity.isDestroyed() && !this.readMenu.dismissed) {
            // A positive count is shown as its decimal text, so 3 becomes "3"; zero or less takes
            // the same path as an error.
            if (countL > 0) {
                this.readMenu.commentCountText.setVisibility(0);
                this.readMenu.commentCountText.setText(String.valueOf(countL));
                return;
            }
            this.readMenu.commentCountText.setVisibility(8);
        }
    }
}
