/*
 * Result callback for a payment step, where onFailure carries an integer code.
 */
package pay.task;

/**
 * title: 支付操作的回调
 */
public interface PayCallback {
    void onFailure(int code);

    void onSuccess();
}
