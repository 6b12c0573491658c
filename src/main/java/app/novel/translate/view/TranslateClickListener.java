/*
 * Click handler that has the host activity's presenter, cast to TranslatePresenter, translate the
 * text with the fixed id 2.
 */
package app.novel.translate.view;

import android.view.View;

import com.cylerix.android.novel.test.view.Test1Activity;

import app.novel.translate.presenter.TranslatePresenter;

public final class TranslateClickListener implements View.OnClickListener {
    public TranslateClickListener(Test1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ((TranslatePresenter)activity.presenter).translateText(2);
    }

    public final Test1Activity activity;

}
