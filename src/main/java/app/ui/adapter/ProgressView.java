/*
 * Contract for a view that can show and close a progress dialog.
 */
package app.ui.adapter;

public interface ProgressView {

    void showProgressDialog();

    void closeProgressDialog();

}
