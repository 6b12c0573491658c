/*
 * Loads bookshelf data with NovelHttpClient POST calls: a list of recently liked books for a user,
 * and fixed-size pages of the shelf. Both methods pass failures unchanged to onError and the
 * parsed BookInfo list, null included, to onSuccess.
 */
package app.book.shelf;

import app.novel.config.ApiConfig;
import app.novel.core.BaseModule;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import app.novel.http.NovelHttpClient;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class BookShelfApi extends BaseModule {

    /**
     * Public flag that the constructor sets to false.
     */
    public boolean loaded;

    public BookShelfApi() {
        loaded = false;
    }

    public void listRecentLikedBooks(long userId, Callback2<ArrayList<BookInfo>> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        // user_id is sent only for a positive id; for zero or a negative id it is omitted and the
        // request goes out with an empty parameter map.
        if (userId > 0) {
            params.put("user_id", (long) userId);
        }

        NovelHttpClient.getInstance().post("/book/listBookLikeRecently", params, new JsonResponseCallback<ArrayList<BookInfo>>() {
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

    public void loadShelfPage(int page, Callback2<ArrayList<BookInfo>> callback) {
        // Page size is fixed at 20, so page 3 sends p=3 and l=20; callers choose only the page
        // number, which is not range-checked.
        int pageSize = 20;
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("p", page);
        params.put("l", pageSize);

        NovelHttpClient.getInstance().post("/bookShelf/pageList", params, new JsonResponseCallback<ArrayList<BookInfo>>() {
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
}
