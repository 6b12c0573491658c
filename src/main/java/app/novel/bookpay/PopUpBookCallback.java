/*
 * Receives the book chosen for a popup and shows the popup with it; a failed load skips the popup
 * and continues HomePresenter's chain at checkNotificationPermission.
 */
package app.novel.bookpay;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;

import app.util2.async.DataCallback;

public class PopUpBookCallback implements DataCallback {
    public final HomePresenter presenter;
    public final PopUpInfo popUpInfo;
    public final FragmentActivity activity;


    public PopUpBookCallback(HomePresenter presenter, PopUpInfo popUpInfo, FragmentActivity activity) {
        this.presenter = presenter;
        this.popUpInfo = popUpInfo;
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        presenter.checkNotificationPermission(activity);
    }

    @Override
    public void onSuccess(Object data) {
        // The result is cast to BookSimpleInfo, the type PopUpBookPicker.apply returns, and the
        // shared PopUpInfo is changed in place: its image becomes the book's img1 and its param is
        // replaced by a new ParamInfo whose param_1 holds the book id as text, so 1024 becomes
        // "1024".
        BookSimpleInfo bookSimpleInfo = (BookSimpleInfo) data;
        popUpInfo.popup_image = bookSimpleInfo.img1;
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.param_1 = String.valueOf(bookSimpleInfo.book_id);
        popUpInfo.param = paramInfo;
        presenter.showPopUp(activity, popUpInfo);
    }
}
