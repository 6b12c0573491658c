/*
 * Click handler holding a similar-books adapter and an item position; a click only checks that the
 * adapter reference is non-null and changes nothing.
 */
package app.jalrafen.edit2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyClickListener implements View.OnClickListener {
    public final int position;
    public final SimilarBooksAdapter owner;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
    }

    public EmptyClickListener(SimilarBooksAdapter similarBooksAdapter, int i) {
        this.owner = similarBooksAdapter;
        this.position = i;
    }
}
