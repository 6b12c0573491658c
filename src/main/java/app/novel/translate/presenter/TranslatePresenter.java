/*
 * Presenter for the translate screen that runs two requests and reports to its view. Each request
 * shows a progress dialog, then a callback shows the result or the error and closes the dialog.
 * loadPersons goes through a loader and adapter run by IndicatorBinder; translateText posts the id
 * through the network API, with PersonCallback passing the outcome to the callback. Returned data
 * is never handed to the view.
 */
package app.novel.translate.presenter;

import com.cylerix.android.novelcore.test.entity.PersonBean;

import app.ui.callback.Callback2;
import app.ui.presenter.BasePresenter;
import app.net.callback.ConnectivityRequestApi;
import app.framework.core.util.task.IndicatorBinder;
import app.person.DefaultPersonSource;
import app.person.PersonCallback;
import app.person.PersonSource;
import app.novel.task.ListCallbackAdapter;
import app.novel.task.QueryCallback;
import app.novel.task.TestBeanLoader;
import app.novel.translate.view.TranslateView;

import java.util.HashMap;
import java.util.List;

public class TranslatePresenter<T extends TranslateView> extends BasePresenter<T> {
    /**
     * translateText casts this field to DefaultPersonSource, so assigning another PersonSource
     * type makes that call throw ClassCastException.
     */
    public PersonSource model = new DefaultPersonSource();

    public void loadPersons() {
        // Returns early only when the held view reference yields null; the callbacks repeat the
        // check because the view can go away while the request runs.
        if (view != null && view.get() == null) {
            return;
        }
        view.get().showProgressDialog();
        QueryCallback<List<PersonBean>> callback = new QueryCallback<List<PersonBean>>() {
            @Override
            public void onSuccess(List<PersonBean> data) {
                if (view != null && view.get() == null) {
                    return;
                }
                view.get().showTranslateResult();
                view.get().closeProgressDialog();
            }

            @Override
            public void onFailure() {
                if (view != null && view.get() == null) {
                    return;
                }
                view.get().showTranslateError();
                view.get().closeProgressDialog();
            }
        };
        TestBeanLoader beanLoader = new TestBeanLoader();
        ListCallbackAdapter delegate = new ListCallbackAdapter(callback);
        // The adapter wraps the callback so that the loader's outcome reaches it.
        IndicatorBinder.executeRequest(beanLoader, delegate);
    }

    public void translateText(int id) {
        if (view != null && view.get() == null) {
            return;
        }
        view.get().showProgressDialog();
        Callback2<PersonBean> callback = new Callback2<PersonBean>() {
            @Override
            public void onSuccess(PersonBean data) {
                if (view != null && view.get() == null) {
                    return;
                }
                view.get().showTranslateResult();
                view.get().closeProgressDialog();
            }

            @Override
            public void onError(int code, String info) {
                if (view != null && view.get() == null) {
                    return;
                }
                view.get().showTranslateError();
                view.get().closeProgressDialog();
            }
        };
        DefaultPersonSource source = (DefaultPersonSource) model;
        HashMap<String, Object> params = new HashMap<>();
        // Sent as the request parameters; for example {id=2} for the id the translate button uses.
        params.put("id", id);
        ConnectivityRequestApi.getInstance().post("/translate/text", params, new PersonCallback(source, callback));
    }
}
