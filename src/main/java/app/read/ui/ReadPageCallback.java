/*
 * Holds the reading activity it was created with and has no behavior.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadPageCallback {

    public final ReadActivity activity;

    public ReadPageCallback(ReadActivity activity) {
        this.activity = activity;
    }

}
