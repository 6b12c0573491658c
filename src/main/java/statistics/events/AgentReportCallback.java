package statistics.events;

import com.syvitia.libs.statistics.IGGAgent;

import e.g_2;
import e.i_2;

public final class AgentReportCallback implements g_2 {
    public final IGGAgent agent;

    public AgentReportCallback(IGGAgent iGGAgent) {
        this.agent = iGGAgent;
    }

    @Override
    public final Object a(i_2 task) {
        agent.checkAppAndDeviceVersion(task);
        return null;
    }
}
