/*
 * Implements the placeholder view's listener interface; built from a ReadAdView, it keeps no
 * fields of its own.
 */
package app.read.ui;

import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;
import com.cylerix.android.novel.read.view.ReadAdView;

public class AdPlaceholderListener implements AdNativeMiddlePlaceholderView.OnViewListener {
    public AdPlaceholderListener(ReadAdView readAdView) {
    }
}
