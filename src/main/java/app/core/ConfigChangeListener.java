/*
 * Reapplies the saved app locale on every configuration change. The AppManager argument is not
 * stored, and the low-memory callback does nothing.
 */
package app.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.cylerix.android.novel.IApplication;

import app.util.AppHelper;

public class ConfigChangeListener implements ComponentCallbacks {

    public final IApplication application;

    public ConfigChangeListener(AppManager appManager, IApplication application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        AppHelper.applySavedLocale(application);
    }

    @Override
    public void onLowMemory() {
    }

}
