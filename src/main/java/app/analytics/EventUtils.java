package app.analytics;

/**
 * A page's user actions: the event is named by the page and carries the action under "action".
 */
public class EventUtils {
    public static void onEvent(String page, String action) {
        AgentHelper.getInstance().logSubEvent(page, "action", action);
    }
}
