package app.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The content a progress dialog can be given to show while something loads.
 */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
    }
}
