/*
 * Handler.Callback that routes each incoming Message to a reflected method on a stored target
 * object.
 */
package hook;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 本地消息的代理处理
 */
public class HookCallback implements Handler.Callback {
    public Object target;
    public Method method;

    public HookCallback(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    @Override
    public boolean handleMessage(Message msg) {

        try {
            // Any invocation error is logged, not rethrown.
            method.invoke(target, msg);
        } catch (Exception e) {
            Log.e("IActivityThreadHook", " MyCallBack err : " + e);
        }
        // Returning true tells the Handler the message is handled, so its own handleMessage is
        // skipped, even when the invoke failed.
        return true;
    }
}
