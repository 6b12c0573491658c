/*
 * Callback that hands a loaded BookInfo to the presenter's view through BookDataCallback.showBook,
 * but only while the view holder still returns a view.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.launch.BookDataCallback;
import app.ui.callback.Callback2;

public class BookInfoCallback implements Callback2 {
    public final HomePresenter presenter;


    public BookInfoCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {

        // An error has no effect, whatever the view state.
        if(presenter.view!=null
                &&presenter.view.get()==null)
        {


        }
    }

    @Override
    public void onSuccess(Object o) {
        // The attached view must implement BookDataCallback, or the cast below throws
        // ClassCastException.
        BookInfo bookInfo = (BookInfo) o;
        if(presenter.view!=null&&
                presenter.view.get()!=null)
        {
            ((BookDataCallback)(presenter.view.get())).showBook(bookInfo);


        }

    }


}
