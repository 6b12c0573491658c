/*
 * Clickable text span that opens the report screen from the fragment's hosting activity and draws
 * its text in a fixed hex color.
 */
package app.novel.book.comment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import com.cylerix.android.novel.book.report.ReportActivity;

public class ReportSpan extends ClickableSpan {
    public final NovelDetailsFragment fragment;

    public ReportSpan(NovelDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ReportActivity.startActivity(fragment.getActivity());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link styling first; the color set next overrides its
        // link color.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#12cebf"));
    }
}
