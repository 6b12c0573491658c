/*
 * Provides three search calls; each builds a POST parameter map, sends it through the
 * NovelHttpClient singleton and relays the outcome to a typed Callback2. Keyword and author-book
 * searches send the same five parameters and differ only in path, while author search sends the
 * keyword plus paging. No state is kept between calls: failures go to onError unchanged and
 * results, null included, go to onSuccess.
 */
package app.book.search;

import app.novel.config.ApiConfig;
import app.novel.core.BaseModule;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import app.novel.http.NovelHttpClient;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class BookSearchApi extends BaseModule {
    /**
     * Posts to /search/keyword; p and l are the page number and page size, passed as given with no
     * range check.
     */
    public void searchBooksByKeyword(String lang, String keyword, long authorUserId, int pageNumber, int pageSize, Callback2<ArrayList<BookInfo>> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("keyword", keyword);
        // authorUserId is sent as a long even when it is zero or negative, since no value is
        // filtered here.
        params.put("author_user_id", authorUserId);
        params.put("lang", lang);
        params.put("p", pageNumber);
        params.put("l", pageSize);

        NovelHttpClient.getInstance().post("/search/keyword", params, new JsonResponseCallback<ArrayList<BookInfo>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onResult(ArrayList<BookInfo> result, int err_code, String msg) {
                // A null list from the response reaches onSuccess as null.
                ArrayList<BookInfo> dataList = (ArrayList<BookInfo>) result;
                if (callback != null) {
                    callback.onSuccess(dataList);
                }
            }
        });
    }

    /**
     * Builds exactly the same parameters as searchBooksByKeyword but posts to /search/book, so a
     * parameter change has to be made in both methods.
     */
    public void searchBooksByAuthor(String lang, String keyword, long authorUserId, int pageNumber, int pageSize, Callback2<ArrayList<BookInfo>> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("keyword", keyword);
        params.put("author_user_id", authorUserId);
        params.put("lang", lang);
        params.put("p", pageNumber);
        params.put("l", pageSize);

        NovelHttpClient.getInstance().post("/search/book", params, new JsonResponseCallback<ArrayList<BookInfo>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onResult(ArrayList<BookInfo> result, int err_code, String msg) {
                ArrayList<BookInfo> dataList = (ArrayList<BookInfo>) result;
                if (callback != null) {
                    callback.onSuccess(dataList);
                }
            }
        });
    }

    /**
     * Posts only keyword, p and l to /search/author and returns a single SearchAuthorResultInfo
     * rather than a list.
     */
    public void searchAuthors (String keyword,
            int pageNumber, int pageSize, Callback2<SearchAuthorResultInfo> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("keyword", keyword);
        params.put("p", pageNumber);
        params.put("l", pageSize);

        NovelHttpClient.getInstance().post("/search/author", params, new JsonResponseCallback<SearchAuthorResultInfo>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onResult(SearchAuthorResultInfo result, int err_code, String msg) {
                SearchAuthorResultInfo data = (SearchAuthorResultInfo) result;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
