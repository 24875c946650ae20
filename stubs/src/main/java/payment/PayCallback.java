package payment;

/** Stand-in of the payment library's result listener (the pay SDKs are not served): what a provider tells of one purchase. */
public interface PayCallback {
    void onSuccess(String channel, String orderNo);

    void onError(int type, String error);

    void onCancel();
}
