/*
 * Opens LabelActivity for the card held by a LabelAdapter, passing that card's id as the cardId
 * extra.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.home.LabelActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LabelClickListener implements View.OnClickListener {
    public final LabelAdapter adapter;

    public LabelClickListener(LabelAdapter labelAdapter) {
        this.adapter = labelAdapter;
    }

    @Override
    public final void onClick(View view) {
        LabelAdapter labelAdapter = this.adapter;
        Context context = labelAdapter.context;
        // Throws if the adapter has no context, before any intent is built.
        Intrinsics.checkNotNull(context);
        // The id comes from the adapter's info as it is at click time, not when the listener was
        // created.
        int cardId = labelAdapter.info.cardId;
        Intent intent = new Intent(context, LabelActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }
}
