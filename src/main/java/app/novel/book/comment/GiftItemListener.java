/*
 * Gift selection listener bound to a GiftDialog; it overrides no methods here.
 */
package app.novel.book.comment;

public class GiftItemListener implements GiftAdapter.GiftSelectListener { 
    public final GiftDialog giftDialog;

    public GiftItemListener(GiftDialog dialog) {
        this.giftDialog = dialog;
    }
}
