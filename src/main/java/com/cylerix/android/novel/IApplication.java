package com.cylerix.android.novel;

import android.app.Application;

/**
 * The app's Application type as the app-wide holders store it (AppManager.application).
 */
public class IApplication extends Application {
}
