/*
 * Copies the system display's xdpi into the app's DisplayMetrics and into each DisplayMetrics held
 * in fields of the system Resources object, reading even private fields through reflection. The
 * first run walks the Resources class and its superclasses. It caches in AppHelper.hiddenFields
 * each field that currently holds a non-null DisplayMetrics and sets xdpi on each one. Later runs
 * reuse that cached list.
 */
package app.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;

public final class ScreenAdaptTask implements Runnable {//屏幕适配
    @Override
    public void run() {

        Resources systemResources = Resources.getSystem();
        float targetDensitiesDpi = Resources.getSystem().getDisplayMetrics().xdpi;
        systemResources.getDisplayMetrics().xdpi = targetDensitiesDpi;

        // Gives the app's Resources the system value, so both report the same xdpi.
        App.getApp().getResources().getDisplayMetrics().xdpi = targetDensitiesDpi;
        List<Field> metricsFields = AppHelper.hiddenFields;
        if (metricsFields == null) {
            // first run: collect the DisplayMetrics fields of the whole Resources class hierarchy
            AppHelper.hiddenFields = new ArrayList<>();
            Class<?> resClass = systemResources.getClass();
            // The walk ends when a class declares no fields, or through the return below when the
            // superclass chain runs out.
            for (Field[] declaredFields = resClass.getDeclaredFields(); declaredFields != null && declaredFields.length > 0; declaredFields = resClass.getDeclaredFields()) {
                for (Field field : declaredFields) {
                    // Matches any field whose declared type can hold a DisplayMetrics, which
                    // includes Object fields. A value that is not a DisplayMetrics fails the cast
                    // inside the try and is skipped.
                    if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                        field.setAccessible(true);
                        DisplayMetrics metrics = null;
                        try {
                            metrics = (DisplayMetrics) field.get(systemResources);
                        } catch (Exception ignored) {
                            // unreadable field is skipped
                        }
                        if (metrics != null) {
                            // Only fields holding a value on the first run are cached. A field
                            // that was null then is not revisited later.
                            AppHelper.hiddenFields.add(field);
                            metrics.xdpi = targetDensitiesDpi;
                        }
                    }
                }
                resClass = resClass.getSuperclass();
                if (resClass == null) {
                    return;
                }
            }
            return;
        }
        // Later runs read the cached fields from the current system Resources. Each failure is
        // logged, and the remaining fields are still updated.
        for (Field field : metricsFields) {
            try {
                DisplayMetrics metrics = (DisplayMetrics) field.get(systemResources);
                if (metrics != null) {
                    metrics.xdpi = targetDensitiesDpi;
                }
            } catch (Exception e) {
                Log.e("AdaptScreenUtils", "applyMetricsFields: " + e);
            }
        }
    }
}
