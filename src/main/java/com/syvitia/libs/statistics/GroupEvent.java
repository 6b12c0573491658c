/*
 * Wraps one ReportEventGroup as an event sent at once. getBody parses the stored JSON text of each
 * event into one array. success and failed hand the same group back to
 * EventController.updateEventCache, with true or false. setData must be called before sending,
 * because getBody and both outcome methods read the group.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.syvitia.libs.statistics.bean.ReportEventGroup;
import com.syvitia.libs.statistics.db.ReportData;

/**
 * One upload of queued events. The outcome goes back to EventController, which removes the sent
 * events or keeps them for a retry.
 */
public class GroupEvent extends BaseEvent {
    private ReportEventGroup data;

    public void setData(ReportEventGroup data) {
        this.data = data;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray array = new JsonArray();
        for (ReportData d : data.getReportDatas()) {
            // A row whose text does not parse is left out of the body instead of failing the whole
            // batch, yet it stays in the group passed on in success or failed.
            try {
                array.add(JsonParser.parseString(d.event));
            } catch (Exception ignored) {
            }
        }
        return array;
    }

    @Override
    public void success(Context context) {
        EventController.getInstance().updateEventCache(context, data, true);
    }

    @Override
    public void failed(Context context, String msg) {
        EventController.getInstance().updateEventCache(context, data, false);
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public boolean autoRetry() {
        return false;
    }
}
