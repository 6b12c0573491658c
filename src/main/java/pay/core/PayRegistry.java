/*
 * Process-wide registry mapping a key string to the PayHandler that serves it; request objects
 * look their handler up through the shared instance.
 */
package pay.core;

import android.text.TextUtils;

import pay.task.PayHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 所有支付方式的处理器
 */
public final class PayRegistry {
    public static final PayRegistry instance = new PayRegistry();
    public final ArrayList<String> names = new ArrayList<>();
    public final Map<String, PayHandler> handlers = new ConcurrentHashMap<>();

    public PayHandler getHandler(String company) {
        PayHandler handler = null;
        // The emptiness check keeps null out of ConcurrentHashMap.get, which would throw; a null,
        // empty or unregistered key yields a null handler.
        if (!TextUtils.isEmpty(company)) {
            handler = this.handlers.get(company);
        }
        return handler;
    }
}
