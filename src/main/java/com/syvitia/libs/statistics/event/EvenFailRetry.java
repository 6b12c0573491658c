/*
 * Resends a failed event three times through the agent. The resends fire 2, 4 and 6 minutes after
 * retry is called. One isSuccess flag is shared by all three delayed callbacks, and each callback
 * checks it when it fires. setSuccess(true) suppresses any resend that has not fired yet.
 */
package com.syvitia.libs.statistics.event;

import com.syvitia.libs.statistics.BaseEvent;
import com.syvitia.libs.statistics.IGGAgent;

import com.facebook.bolts.Task;

import app.sdk.common.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件失败重试类
 */

public class EvenFailRetry {
    public List<Long> retrySplit;
    private boolean isSuccess = false;

    public EvenFailRetry() {
        retrySplit = new ArrayList(3); //重试时间间隔数组并给初值
        retrySplit.add(1000L * 60L * 2L); //2min
        retrySplit.add(1000L * 60L * 4L); //4min
        retrySplit.add(1000L * 60L * 6L); //6min
    }

    public void retry(final BaseEvent event) {
        for (Long delayRetry : retrySplit) {
            // All delays start from the same moment, so the resends come at 2, 4 and 6 minutes,
            // not 2, 6 and 12.
            Task.delay(delayRetry).continueWith(task -> resendIfPending(event, task));
        }
    }

    public Object resendIfPending(final BaseEvent event, final Task transfer) {
        Logger2.logDebug("Error: EvenFailRetry====pre");
        // Checked when each delay expires, not when it is scheduled.
        if (!isSuccess) {
            Logger2.logDebug("Error: EvenFailRetry====ing");
            IGGAgent.getIGGAgent().onEvent(event);
        }
        return null;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
