package app.toast;

/**
 * Callback with a readiness query plus confirm and cancel notifications.
 */
public interface ToastCallback {
    boolean isReady();
    
    void onConfirm();
    
    void onCancel();
}
