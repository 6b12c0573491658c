/*
 * Posts news click and show events to the /news/report endpoint. reportClick and reportShow turn
 * NewsInfo items into NewsReportInfo records that carry only category and news ids, and pass them
 * to sendReport without a callback. sendReport sends the event name and list through the shared
 * NovelHttpClient and relays the outcome to an optional Callback2.
 */
package g.g.a.e.news;

import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.cylerix.android.novelcore.news.entity.NewsReportInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import app.novel.core.BaseModule;
import app.novel.config.ApiConfig;
import app.novel.http.NovelHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused"})
public class NewsReporter extends BaseModule {

    /**
     * 上报点击
     * @param newsInfo NewsInfo
     */
    public void reportClick(NewsInfo newsInfo) {
        // A null item, or one whose news_id is zero or negative, sends nothing.
        if (newsInfo != null && newsInfo.news_id > 0) {
            List<NewsReportInfo> newsList = new ArrayList<>();
            NewsReportInfo newsReportInfo = new NewsReportInfo();
            newsReportInfo.category_id = newsInfo.category_id;
            newsReportInfo.news_id = newsInfo.news_id;
            newsList.add(0, newsReportInfo);
            this.sendReport("click", newsList, null);
        }
    }

    /**
     * 上报展示
     * @param newsList List<NewsInfo>
     */
    public void reportShow(List<NewsInfo> newsList) {
        // An empty list sends nothing. A non-empty list whose items all lack a positive news_id
        // still posts a show event, with an empty report list.
        if (newsList.size() > 0) {
            List<NewsReportInfo> newsReportList = new ArrayList<>();
            for (int i = 0; i < newsList.size(); i++) {
                NewsInfo newsInfo = newsList.get(i);
                if (newsInfo.news_id > 0) {
                    NewsReportInfo newsReportInfo = new NewsReportInfo();
                    newsReportInfo.category_id = newsInfo.category_id;
                    newsReportInfo.news_id = newsInfo.news_id;
                    newsReportList.add(newsReportInfo);
                }
            }
            this.sendReport("show", newsReportList, null);
        }
    }

    /**
     * 上报事件
     * @param event event
     * @param newsReportList newsReportList
     * @param callback callback
     */
    @SuppressWarnings("unchecked")
    public void sendReport(String event, List<NewsReportInfo> newsReportList, Callback2<Void> callback) {
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The body has two keys: event, such as "click" or "show", and report, the list of id
        // records.
        params.put("event", event);
        params.put("report", newsReportList);
        NovelHttpClient.getInstance().post("/news/report", params, new JsonResponseCallback<Void>() {
            @Override
            public void onFailure(int code, String msg) {
                // Both report methods pass a null callback, so for them the server's answer is
                // ignored, whether it is a success or a failure.
                Callback2<Void> cb = callback;
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onResult(Void result, int code, String msg) {
                Void data = (Void) result;
                Callback2<Void> cb = callback;
                if (cb != null) {
                    cb.onSuccess(data);
                }
            }
        });
    }

}
