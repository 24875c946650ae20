/*
 * Adapts the OSS progress callback to static repository handlers chosen by kind. Kind 0 passes the
 * request through untyped to onPutProgress. Any other value casts it to PutObjectRequest for
 * onUploadProgress, so a request of another type fails there with ClassCastException.
 */
package app.ui;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class ProgressDispatcher implements OSSProgressCallback {

    public final int kind;

    public final AlibabaRepository repository;

    public ProgressDispatcher(AlibabaRepository repository, int kindIndex) {
        this.kind = kindIndex;
        this.repository = repository;
    }

    @Override
    public final void onProgress(Object request, long current, long total) {
        switch (kind) {
            case 0:
                AlibabaRepository.onPutProgress(repository, request, current, total);
                break;
            default:
                AlibabaRepository.onUploadProgress(repository, (PutObjectRequest) request, current, total);
                break;
        }
    }
}
