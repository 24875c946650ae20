/*
 * Wraps another UploadListener so that each event first updates this listener's own state and
 * timeout, then goes to the wrapped one. On success, error or cancel it also removes the registry
 * entry keyed by its own sessionId.
 */
package app.upload;

import androidx.annotation.NonNull;

public class ForwardingUploadListener extends UploadListener {

    /**
     * Has its own flags, sessionId and timeout, separate from this wrapper's.
     */
    public final UploadListener delegate;

    public ForwardingUploadListener(UploadListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onFetchSession() {
        super.onFetchSession();
        delegate.onFetchSession();
    }

    @Override
    public void onPrepare(@NonNull UploadEntity entity) {
        super.onPrepare(entity);
        delegate.onPrepare(entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onProgress(double percent) {
        // If this listener has not started, the base call runs onStart first through the override,
        // so the delegate gets onStart before this progress value.
        super.onProgress(percent);
        delegate.onProgress(percent);
    }

    @Override
    public void onSuccess(String sessionId,String remoteUrl) {
        super.onSuccess(sessionId,remoteUrl);
        delegate.onSuccess(sessionId,remoteUrl);
        // Removal uses this listener's sessionId field, not the sessionId argument, so entries
        // must be stored under the field's value.
        UploadRegistry.tasks.remove(this.sessionId);
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        delegate.onError(error);
        UploadRegistry.tasks.remove(sessionId);
    }

    @Override
    public void onCanceled() {
        super.onCanceled();
        delegate.onCanceled();
        UploadRegistry.tasks.remove(sessionId);
    }
}
