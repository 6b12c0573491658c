/*
 * Toggles the holder's content view on each click of the attached view, so repeated clicks flip it
 * back and forth.
 */
package app.inbox;

import android.view.View;

public final class InboxReplyClickListener implements View.OnClickListener {
    public final InboxAdapter.MessageHolder holder;

    public InboxReplyClickListener(InboxAdapter.MessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        InboxAdapter.MessageHolder holder = this.holder;
        holder.contentView.toggle();
    }
}
