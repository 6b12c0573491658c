/*
 * Click listener that makes a tap act like the back key by calling onBackPressed on the held
 * reading activity.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadBackClickListener implements View.OnClickListener {
    public final ReadActivity activity;

    public ReadBackClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
