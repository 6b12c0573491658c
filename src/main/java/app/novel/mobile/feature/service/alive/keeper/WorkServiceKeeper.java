/*
 * Keeps a work service running through static, shared state. startAndBind starts the given service
 * class and, when no connection is recorded for it, binds with a connection that reacts to a
 * disconnect or a dead binding. In that case it removes its map entry, starts the service again
 * and rebinds while enabled stays true. The enabled switch gates every start and bind, and
 * appContext must be set whenever it is true, since both methods call through it. startSafely
 * swallows any start failure, so a refused start never reaches the caller.
 */
package app.novel.mobile.feature.service.alive.keeper;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cylerix.android.novel.service.alive.wakeup.AbsWorkService;

import java.util.HashMap;
import java.util.Map;

public final class WorkServiceKeeper {
    public static boolean enabled;
    public static int intervalMillis = 60000;
    public static Class<? extends AbsWorkService> workServiceClass;
    public static Context appContext;
    /**
     * Holds one connection per service class once it has connected; an entry here is what stops
     * startAndBind from binding again.
     */
    public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

    /**
     * Applies a floor of 30000 ms: an intervalMillis of 10000 yields 30000, while the default
     * 60000 is returned unchanged.
     */
    public static int getInterval() {
        return Math.max(intervalMillis, 30000);
    }

    public static void startAndBind(Class<? extends Service> cls) {
        if (enabled) {
            Intent intent = new Intent(appContext, cls);
            WorkServiceKeeper.startSafely(intent);
            // Binds only when no connection is recorded for this class, so repeated watchdog ticks
            // restart the service without piling up bindings.
            if (((ServiceConnection) connections.get(cls)) == null) {
                try {
                    appContext.bindService(intent, new ServiceConnection() {
                        public void onBindingDied(ComponentName componentName) {
                            // A dead binding takes the same path as a disconnect: the entry is
                            // dropped and the service is restarted and rebound.
                            onServiceDisconnected(componentName);
                        }

                        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                            connections.put(cls, this);
                        }

                        // Restart and rebind whenever the connection drops
                        public void onServiceDisconnected(ComponentName componentName) {
                            connections.remove(cls);
                            WorkServiceKeeper.startSafely(intent);
                            if (WorkServiceKeeper.enabled) {
                                // Flag 1 is Context.BIND_AUTO_CREATE; the connection passes itself
                                // again, so the same object keeps handling later drops.
                                appContext.bindService(intent, this, 1);
                            }
                        }
                    }, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void startSafely(Intent intent) {
        if (enabled) {
            try {
                appContext.startService(intent);
            } catch (Exception unused) {
            }
        }
    }
}
