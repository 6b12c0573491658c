/*
 * Posts one user feedback entry to /feedback/saveUserFeedback through NovelHttpClient and relays
 * the outcome to a Callback2. attachmentUrls is shared state: UploadProgressListener appends
 * uploaded URLs to it, and DelayedSubmitTask passes it in as attachUrls.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.userinfo.entity.FeedBackInfo;

import java.util.HashMap;

import app.net.callback.JsonResponseCallback;
import app.novel.config.ApiConfig;
import app.novel.http.NovelHttpClient;
import app.ui.callback.Callback2;
import app.util2.StringUtils;

public class FeedbackSubmitter {

    /**
     * A comma-separated list that starts empty. Writers in UploadProgressListener synchronise on
     * this object.
     */
    public String attachmentUrls = "";

    public void submitFeedback(String content, String attachUrls, String email, final Callback2<FeedBackInfo> callback2) {
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        // The attach field is left out entirely when there are no URLs, for example when every
        // upload failed.
        if (!StringUtils.isEmpty(attachUrls)) {
            map.put("attach", attachUrls);
        }
        map.put("email", email);
        NovelHttpClient.getInstance().post("/feedback/saveUserFeedback", map, new JsonResponseCallback<FeedBackInfo>() {

            @Override
            public void onFailure(int i, String msg) {
                Callback2 callback = callback2;
                if (callback != null) {
                    // The failure code is replaced with -1, and only the message is forwarded.
                    callback.onError(-1, msg);
                }
            }

            @Override
            public void onResult(FeedBackInfo feedBackInfo, int i, String msg) {
                Callback2 callback = callback2;
                if (callback != null) {
                    callback.onSuccess(feedBackInfo);
                }
            }
        });
    }
}
