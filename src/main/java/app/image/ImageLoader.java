/*
 * Builds Glide drawable requests from one shared recipe: a fresh GlideRequestOptions gets circle,
 * rounded-corner, placeholder and error settings from the flags, then is applied to a request from
 * the app's request manager. The three shorthand methods each pass a fixed set of flags to load.
 * Callers still start the load themselves on the returned builder.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.cylerix.android.novel.free.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.analytics.AgentHelper;
import app.util.AppHelper;

public class ImageLoader {

    /**
     * 带默认占位图
     */
    public static RequestBuilder<Drawable> loadWithDefaults(Context context, Object source) {
        // Turns on placeholder and error with resId -1, so both use the built-in drawable where
        // the SDK check allows it.
        return load(context, source, true, true, -1, false, false, 0);
    }

    /**
     * 加载圆形
     */
    public static RequestBuilder<Drawable> loadCircle(Context context, Object source) {
        return load(context, source, false, false, -1, false, true, 0);
    }

    /**
     * @param round 圆角尺寸(px)
     */
    public static RequestBuilder<Drawable> loadRounded(Context context, Object source, int round) {
        return load(context, source, false, false, -1, false, false, round);
    }

    /**
     * resId serves both placeholder and error, and -1 means none was given; round is the corner
     * radius in pixels and counts only when above 0.
     */
    public static RequestBuilder<Drawable> load(Context context, Object source
            , boolean placeholder, boolean error, int resId, boolean fade, boolean circle, int round
    ) {
        GlideRequestOptions options = new GlideRequestOptions();
        if (circle) {
            // The return value is discarded, so this relies on the call changing options itself,
            // which holds while options is unlocked.
            options.asCircle();
        }
        // 非主线程发起加载时上报
        if (!Thread.currentThread().getName().equals("main")) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_thread_child");
        }
        if (round > 0) {
            try {
                // Merged after any circle crop, so for the same resource types the rounded
                // transform takes its place.
                options.applyOptions(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(round)));
            } catch (Exception e) {
                e.printStackTrace();
                AgentHelper.getInstance().logFirebaseEvent("lmr_string_to_objectarr");
            }
        }
        if (placeholder) {
            if (resId != -1) {
                options.setPlaceholderResource(resId);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options.setPlaceholderResource(R.drawable.layer_not_load_v1);
            }
        }
        if (error) {
            if (resId != -1) {
                options.setErrorResource(resId);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                options.setErrorResource(R.drawable.layer_not_load_v1);
            }
        }
        RequestBuilder<Drawable> req;
        if (fade) {
            req = AppHelper.getGlideRequestManager(context).load(source)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options);
        } else {
            req = AppHelper.getGlideRequestManager(context).load(source)
                    .dontAnimate()
                    .apply(options);
        }
        return req;
    }
}
