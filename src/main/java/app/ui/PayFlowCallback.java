package app.ui;

/**
 * Outcome of a purchase started for a pay scene (AppHelper.queryProducts).
 */
public interface PayFlowCallback {
    /** The purchase or its acknowledgement failed. */
    void onPayFailed();

    /** No product to buy, or billing is unavailable. */
    void onProductError();

    /** The server confirmed the order. */
    void onCheckSuccess();

    void onError();

    void onMessage();

    void onFailure();
}
