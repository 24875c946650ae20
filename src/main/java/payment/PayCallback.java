package payment;

/**
 * What a payment provider tells of one purchase: started (its payment page opened), paid, failed
 * (type: -1 not started, -2 invalid, -3 failed, -4 cancelled by the user, -5 unknown) or cancelled.
 */
public interface PayCallback {
    default void onStart() {
    }

    void onSuccess(String channel, String orderNo);

    void onError(int type, String error);

    void onCancel();
}
