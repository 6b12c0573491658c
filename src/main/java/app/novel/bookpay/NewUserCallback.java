/*
 * Acts on the result of a new-user book request by choosing where to send the user: a book's
 * details page, the reader, or HomePresenter.showRecommendBook. Both outcomes act only while the
 * presenter's view holder still returns a view; otherwise the result is dropped and nothing opens.
 */
package app.novel.bookpay;

import android.content.Context;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookNewUser;
import com.google.android.gms.common.util.CollectionUtils;

import app.analytics.AgentHelper;
import app.novel.config.PrefStore;
import app.ui.callback.Callback2;
import app.util.logger.NovelLog;
import app.util2.SharedPrefsHelper;

public class NewUserCallback implements Callback2 {
    public final HomePresenter presenter;
    public final Context context;


    public NewUserCallback(HomePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int i, String s) {
        NovelLog.error("Novel","跳转=======================检测requestListBookByNewUser结果onError");
        // A failed request still goes on to the recommendation check, which may itself fall back
        // to reopening the last book read.
        if(presenter.view!=null
                &&presenter.view.get()!=null)
        {
            presenter.showRecommendBook(context);

        }

    }

    @Override
    public void onSuccess(Object o) {
        BookNewUser bookNewUser = (BookNewUser) o;

        NovelLog.error("Novel","跳转=======================检测requestListBookByNewUser结果onSuccess");
        if(presenter.view!=null
                &&presenter.view.get()!=null)
        {

            AgentHelper.getInstance().logSimpleEvent("server_jump_get");

            // CollectionUtils.isEmpty treats a null and an empty list alike, and either case goes
            // to showRecommendBook.
            if (bookNewUser != null && !CollectionUtils.isEmpty(bookNewUser.books)) {

                PrefStore prefStore = PrefStore.getInstance();
                // The flag is set in PrefStore and persisted under save_book_new_user before the
                // jump type is checked, so it is saved even when no screen opens.
                prefStore.savedBookNewUser = true;
                SharedPrefsHelper.getInstance(context).prefs.edit().putBoolean("save_book_new_user", prefStore.savedBookNewUser).apply();
                NovelLog.error("Novel","跳转=======================检测requestListBookByNewUser的jump_type===="+bookNewUser.jump_type);
                // Only jump_type 1 (details page) and 2 (reader given the book info) open a
                // screen, each for the first book; any other value opens nothing and does not fall
                // back to showRecommendBook.
                if(bookNewUser.jump_type==1) {
                    AgentHelper.getInstance().logSimpleEvent("server_jump_suc");

                    NovelDetailsActivity.openByBook(context, bookNewUser.books.get(0));

                }
                else if(bookNewUser.jump_type==2)
                {
                    AgentHelper.getInstance().logSimpleEvent("server_jump_suc");
                    ReadActivity.launchBookInfoOnly(context,bookNewUser.books.get(0));
                }
            }
            else {

                presenter.showRecommendBook(context);
            }
        }
    }
}
