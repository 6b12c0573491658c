package statistics.events;

import android.content.Context;

import com.syvitia.libs.statistics.AppsFlyerHelper;

import e.g_2;
import e.i_2;

public final class AppsFlyerCallback implements g_2 {
    public final Context context;
    public final String name;

    public AppsFlyerCallback(Context context, String str) {
        this.context = context;
        this.name = str;
    }

    @Override
    public final Object a(i_2 task) throws Exception {
        AppsFlyerHelper.logAndroid6AndAbove(context, name, task);
        return null;
    }
}
