/*
 * Bolts continuation that passes the completed task to checkAppAndDeviceVersion on the stored
 * IGGAgent and returns null for the next link.
 */
package statistics.events;

import com.syvitia.libs.statistics.IGGAgent;

import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;

public final class AgentReportCallback implements Continuation {
    public final IGGAgent agent;

    public AgentReportCallback(IGGAgent iGGAgent) {
        this.agent = iGGAgent;
    }

    @Override
    public final Object then(Task task) {
        agent.checkAppAndDeviceVersion(task);
        return null;
    }
}
