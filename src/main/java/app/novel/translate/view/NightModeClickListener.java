/*
 * Click handler that switches the app to night mode: it saves the NIGHT show mode, sets a fade
 * window animation, then turns AppCompat's night mode on.
 */
package app.novel.translate.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.test.view.Test1Activity;

import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;

public final class NightModeClickListener implements View.OnClickListener {
    public NightModeClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        PrefStore.getInstance().setShowMode(((TextView) activity._$_findCachedViewById(R.id.tv_night)).getContext(), AppShowMode.NIGHT);
        // Set before the mode change so the fade animation is in place when that change takes
        // effect.
        activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }


    public final Test1Activity activity;

}
