/*
 * Click handler that switches the app to light mode: it saves the NORMAL show mode, sets a fade
 * window animation, then turns AppCompat's night mode off.
 */
package app.novel.translate.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.test.view.Test1Activity;

import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;

public final class LightModeClickListener implements View.OnClickListener {
    public LightModeClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Saving first means the stored mode is already updated when the night-mode switch takes
        // effect.
        PrefStore.getInstance().setShowMode(((TextView) activity._$_findCachedViewById(R.id.tv_light)).getContext(), AppShowMode.NORMAL);
        activity.getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }


    public final Test1Activity activity;

}
