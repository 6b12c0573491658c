/*
 * View contract for the translate screen: a progress display plus result or error display.
 */
package app.novel.translate.view;

import app.ui.adapter.ProgressView;

public interface TranslateView extends ProgressView {
    void showTranslateError();

    void showTranslateResult();
}
