/*
 * Click handler that asks the host activity's presenter, cast to TranslatePresenter, to load the
 * person list.
 */
package app.novel.translate.view;

import android.view.View;

import com.cylerix.android.novel.test.view.Test1Activity;

import app.novel.translate.presenter.TranslatePresenter;

public final class LoadClickListener implements View.OnClickListener {
    public LoadClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ((TranslatePresenter)activity.presenter).loadPersons();
    }

    public final Test1Activity activity;

}
