/*
 * Fetches book categories and ranking pages with NovelHttpClient POST calls and reports them
 * through Callback2. For the category list, each entry's category_name JSON is parsed into a
 * language-to-name map. The current app language picks the display name, which is written into the
 * entry and into a shared static map keyed by category id. The whole result is then posted to a
 * static cache. Both requests pass failures unchanged to onError and results, even null ones, to
 * onSuccess.
 */
package app.book.category;

import app.novel.config.ApiConfig;
import app.novel.core.BaseModule;
import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.novel.userfeedback.RefreshableLiveData;
import app.novel.http.NovelHttpClient;
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCategoryApi extends BaseModule {
    /**
     * Shared by all instances; it receives the full category result only after a response with at
     * least one category has been localized.
     */
    public static RefreshableLiveData<BookCategoryInfo> categoryCache = new RefreshableLiveData<>();

    /**
     * Static lookup from category id to localized name, filled as categories load; a later load
     * overwrites entries with the same id and never removes old ones.
     */
    public static Map<Integer, String> categoryNameById = new HashMap<Integer, String>();

    public void getCategoryList(Callback2<BookCategoryInfo> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        // Sends an empty parameter map; onResult receives the response as a BookCategoryInfo.
        NovelHttpClient.getInstance().post("/bookCategory/list", params, new JsonResponseCallback<BookCategoryInfo>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onResult(BookCategoryInfo result, int err_code, String msg) {
                BookCategoryInfo data = (BookCategoryInfo) result;

                if (data != null) {
                    List<BookCategoryListInfo> bookCategoryList = data.book_category_list;
                    if (bookCategoryList != null) {
                        // A null or empty list skips both localization and the cache post, so
                        // categoryCache keeps its previous value.
                        if (bookCategoryList.size() > 0) {
                            for (BookCategoryListInfo categoryListInfo : data.book_category_list) {
                                CategoryNameMapType ct = new CategoryNameMapType();

                                // A new TypeToken subclass instance for each entry supplies the
                                // HashMap<String, String> Type that Gson needs.
                                Type type = ct.getType();

                                // category_name holds a JSON map of language -> localized name
                                HashMap<String, String> categoryNames = GsonHolder.gson.fromJson(categoryListInfo.category_name, type);

                                String appLang = AppHelper.getAppLanguage();

                                // If the map has no key for the app language, category becomes
                                // null and that null is also stored in categoryNameById; for
                                // example, a map with only en and fr under app language de gives
                                // null.
                                categoryListInfo.category = categoryNames.get(appLang);

                                categoryNameById.put(categoryListInfo.category_id, categoryListInfo.category);
                            }

                            // Posted after the loop, so observers see every entry already
                            // localized.
                            categoryCache.postValue(data);
                        }
                    }
                }

                // Runs whether or not localization happened, so the caller also gets null or empty
                // results.
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

        });
    }

    /**
     * Requests one page of a ranking: rankType is sent as type, lastDay as last_day, pageNumber as
     * p and pageSize as l, and the result goes straight to onSuccess with no caching.
     */
    public void getBookRank(int rankType, int lastDay, int pageNumber, int pageSize, Callback2<BookRankResultInfo> callback) {
        String baseUrl = ApiConfig.baseUrl;

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("type", rankType);
        params.put("last_day", lastDay);
        params.put("p", pageNumber);
        params.put("l", pageSize);

        NovelHttpClient.getInstance().post("/book/rank", params, new JsonResponseCallback<BookRankResultInfo>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }

            @Override
            public void onResult(BookRankResultInfo result, int err_code, String msg) {
                BookRankResultInfo data = (BookRankResultInfo) result;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
