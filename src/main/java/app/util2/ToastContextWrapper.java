/*
 * Hands out an application context whose window manager is a proxy. Each call on the proxy is
 * forwarded to the real service, and a BadTokenException from that call becomes a null return. Any
 * other exception is rethrown as its original type. All other system services pass through
 * unchanged.
 */
package app.util2;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Context for toasts on Android 7.1: its window manager swallows the BadTokenException that a
 * toast whose window token has expired throws there.
 */
public class ToastContextWrapper extends ContextWrapper {

    public ToastContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A fresh wrapper around the real application context is built on every call, so nothing
        // is cached between calls.
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                if (!WINDOW_SERVICE.equals(name)) {
                    return service;
                }
                // The proxy implements only the WindowManager interface. Calls are made
                // reflectively on the service captured from the real context.
                return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class[]{WindowManager.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(service, args);
                    } catch (InvocationTargetException e) {
                        // method.invoke wraps whatever the service throws in
                        // InvocationTargetException, so the cause is checked. For void methods
                        // such as addView, the null return is simply ignored.
                        if (e.getCause() instanceof WindowManager.BadTokenException) {
                            return null;
                        }
                        // Throwing the cause rather than the wrapper lets callers see the
                        // service's own exception type.
                        throw e.getCause();
                    }
                });
            }
        };
    }
}
