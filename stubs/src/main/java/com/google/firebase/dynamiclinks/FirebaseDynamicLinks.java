// Stand-in for Firebase Dynamic Links: there is no link service; a launch intent whose data is a long dynamic link
// (a "link" query parameter naming the deep link) yields that deep link, any other intent has none.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        String link = intent == null || intent.getData() == null || !intent.getData().isHierarchical()
                ? null : intent.getData().getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(android.net.Uri.parse(link)));
    }
}
