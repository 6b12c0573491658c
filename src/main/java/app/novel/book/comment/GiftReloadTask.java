/*
 * Runnable that reruns the gift ranking load through the dialog's presenter; it serves as the
 * empty view's refresh action.
 */
package app.novel.book.comment;

public class GiftReloadTask implements Runnable { 
    public final GiftDialog giftDialog;

    public GiftReloadTask(GiftDialog dialog) {
        this.giftDialog = dialog;
    }

    @Override
    public void run() {
        giftDialog.presenter.loadGiftRank();
    }
}
