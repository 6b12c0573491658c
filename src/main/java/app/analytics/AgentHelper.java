package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;

import java.util.Map;

import app.analytics.event.ClientBehaviorEvent;
import app.analytics.event.ModuleActionEvent;
import app.analytics.event.ModuleTimeEvent;
import app.novel.core.CoreModule;

/**
 * Analytics facade: named events go to Firebase Analytics and, as client behaviour events, to the
 * statistics agent (IGGAgent); event objects go to the statistics agent; AppsFlyer events through
 * the agent's AppsFlyer reporting.
 */
public class AgentHelper {
    public static final AgentHelper instance = new AgentHelper();

    public static AgentHelper getInstance() {
        return instance;
    }

    /** Firebase only. */
    public void logFirebaseEventWithBundle(String name, Bundle params) {
        if (CoreModule.appContext != null) {
            FirebaseAnalytics.getInstance(CoreModule.appContext).logEvent(name, params);
        }
    }

    public void logFirebaseEvent(String name) {
        logFirebaseEventWithBundle(name, null);
    }

    public void logFirebaseAnalyticsEvent(String name) {
        logFirebaseEvent(name);
    }

    public void logDebugEvent(String name) {
        logFirebaseEvent(name);
    }

    /** Statistics agent only; dropped while the agent is not initialised. */
    public void logIggEvent(BaseEvent event) {
        IGGAgent agent = IGGAgent.getIGGAgent();
        if (agent != null && CoreModule.appContext != null) {
            agent.onEvent(event);
        }
    }

    public void logEvent(BaseEvent event) {
        logIggEvent(event);
    }

    public void logModuleEvent(ModuleActionEvent event) {
        logIggEvent(event);
    }

    public void logActionEvent(ModuleActionEvent event) {
        logIggEvent(event);
    }

    public void logTimeEvent(ModuleTimeEvent event) {
        logIggEvent(event);
    }

    public void logModuleTimeEvent(ModuleTimeEvent event) {
        logIggEvent(event);
    }

    /** Firebase event plus a client behaviour event of the same name. */
    public void logSimpleEvent(String name) {
        logFirebaseEvent(name);
        logIggEvent(new ClientBehaviorEvent(name, "android"));
    }

    public void logEvent(String name) {
        logSimpleEvent(name);
    }

    public void onEvent(String name) {
        logSimpleEvent(name);
    }

    public void reportEvent(String name) {
        logSimpleEvent(name);
    }

    public void reportAppBehavior(String name) {
        logSimpleEvent(name);
    }

    public void logErrorEvent(String name) {
        logSimpleEvent(name);
    }

    /** An event with one parameter: Firebase bundle {key: value}, behaviour event name/key/value. */
    public void logSubEvent(String name, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        logFirebaseEventWithBundle(name, bundle);
        logIggEvent(new ClientBehaviorEvent(name, key, value));
    }

    public void logEvent(String name, String key, String value) {
        logSubEvent(name, key, value);
    }

    /** Logged only when the activity is of the given class. */
    public void logEventIfAllowed(String name, Class<?> cls, Activity activity) {
        if (cls.isInstance(activity)) {
            logSimpleEvent(name);
        }
    }

    public void logAppsFlyerEvent(String name, Map<String, Object> values) {
        if (CoreModule.appContext != null) {
            IGGAgent.reportAFEvent(CoreModule.appContext, name, values);
        }
    }

    public void logEvent(String name, Map<String, Object> values) {
        logAppsFlyerEvent(name, values);
    }

    public void onEvent(String name, Map<String, Object> values) {
        logAppsFlyerEvent(name, values);
    }

    /** Sends what is queued before the process restarts. */
    public void onAppRestart(Activity activity) {
        IGGAgent agent = IGGAgent.getIGGAgent();
        if (agent != null) {
            agent.reportFinal();
        }
    }
}
