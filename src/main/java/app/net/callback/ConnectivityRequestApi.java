/*
 * Guards every request with a network check: each of the four RequestApi methods asks DeviceUtils
 * whether the network is available, and if not, posts error -1002 to the callback on the main
 * looper instead of sending. When online, it forwards the same arguments unchanged to the static
 * delegate, which is a RetrofitRequestApi by default. getInstance lazily creates one shared
 * instance.
 */
package app.net.callback;

import android.os.Handler;
import android.os.Looper;

import app.device.util.DeviceUtils;

import java.util.Map;

public class ConnectivityRequestApi implements RequestApi {

    /**
     * Set here only by getInstance, but it is public and non-final, so other code can read or
     * replace it.
     */
    public static ConnectivityRequestApi instance;

    /**
     * Bound to the main looper, so an offline error reaches the callback on the main thread, and
     * only after the request method has returned, whichever thread made the request.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ConnectivityRequestApi getInstance() {
        // The null check and the creation share the class lock, so concurrent first calls create a
        // single instance.
        synchronized (ConnectivityRequestApi.class) {
            if (instance == null) {
                instance = new ConnectivityRequestApi();
            }
        }
        return instance;
    }

    /**
     * Static, so every instance forwards here, and reassigning it redirects all of them.
     */
    public static RequestApi delegate = new RetrofitRequestApi();
    @Override
    public void postRaw(String tag, Map<String, Object> params, final ResponseCallback callback) {
        // Availability is checked afresh on every call and nothing is cached, so each request
        // reflects the connection state at the moment it is made.
        if (!DeviceUtils.isNetworkAvailableAppContext(DeviceUtils.getApplicationContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1002, "Network connection failed. Please connect to the network", null);
                }
            });
        } else {
            delegate.postRaw(tag, params, callback);
        }
    }

    @Override
    public void getWithHeaders(String tag, Map<String, String> headers, Map<String, Object> params, final ResponseCallback callback) {
        if (!DeviceUtils.isNetworkAvailableAppContext(DeviceUtils.getApplicationContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1002, "Network connection failed. Please connect to the network", null);
                }
            });
        } else {
            delegate.getWithHeaders(tag, headers, params, callback);
        }
    }

    @Override
    public void post(String tag, Map<String, Object> params, final ResponseCallback callback) {
        if (!DeviceUtils.isNetworkAvailableAppContext(DeviceUtils.getApplicationContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1002, "Network connection failed. Please connect to the network", null);
                }
            });
        } else {
            delegate.post(tag, params, callback);
        }
    }

    @Override
    public void postRawWithHeaders(String tag, Map<String, String> headers, Map<String, Object> params, final ResponseCallback callback) {
        if (!DeviceUtils.isNetworkAvailableAppContext(DeviceUtils.getApplicationContext())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1002, "Network connection failed. Please connect to the network", null);
                }
            });
        } else {
            delegate.postRawWithHeaders(tag, headers, params, callback);
        }
    }
}
