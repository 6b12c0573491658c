/*
 * Created by HomePresenter.requestAppVersion for the /sys/version request; on success it casts the
 * result to VersionInfo and passes it to the view's showVersion while the view is attached, and
 * errors are ignored.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.launch.BookDataCallback;
import app.ui.callback.Callback2;

public class VersionResultCallback implements Callback2 {
    public final HomePresenter presenter;


    public VersionResultCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {


    }

    @Override
    public void onSuccess(Object o) {
        VersionInfo versionInfo = (VersionInfo) o;
        if(presenter.view!=null
                &&presenter.view.get()!=null)
        {
            ((BookDataCallback)(presenter.view.get())).showVersion(versionInfo);
        }
    }
}
