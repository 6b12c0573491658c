/*
 * Maps one boolean expand state onto the text view's line limit: folded shows three lines,
 * expanded has no limit. Both constructors start folded. toggle goes through setExpand, so the
 * flag and the max lines always change together.
 */
package com.cylerix.android.novel.book.bookdetails;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A description text folded to a few lines; toggle() unfolds or folds it again.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 3;
    private boolean expand;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpand(false);
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Integer.MAX_VALUE serves as "no limit" for setMaxLines.
        setMaxLines(expand ? Integer.MAX_VALUE : FOLDED_LINES);
    }

    public boolean isExpand() {
        return expand;
    }

    public void toggle() {
        setExpand(!expand);
    }
}
