package app.upload;

import androidx.annotation.NonNull;

/**
 * Forwards each event to the delegate after updating its own state, and removes the registry entry
 * when the upload ends.
 */
public class ForwardingUploadListener extends UploadListener {

    public final UploadListener delegate;

    public ForwardingUploadListener(UploadListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onFetchSession2() {
        super.onFetchSession2();
        delegate.onFetchSession2();
    }

    @Override
    public void onPrepare2(@NonNull UploadEntity entity) {
        super.onPrepare2(entity);
        delegate.onPrepare2(entity);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onProgress2(double percent) {
        super.onProgress2(percent);
        delegate.onProgress2(percent);
    }

    @Override
    public void onSuccess(String sessionId,String remoteUrl) {
        super.onSuccess(sessionId,remoteUrl);
        delegate.onSuccess(sessionId,remoteUrl);
        // The key is this wrapper's sessionId, which UploadTask.summit replaces with the task id.
        UploadRegistry.tasks.remove(this.sessionId);
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        delegate.onError(error);
        UploadRegistry.tasks.remove(sessionId);
    }

    @Override
    public void onCanceled2() {
        super.onCanceled2();
        delegate.onCanceled2();
        UploadRegistry.tasks.remove(sessionId);
    }
}
