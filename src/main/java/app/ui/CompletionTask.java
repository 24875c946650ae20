/*
 * Gives the same three listener outcomes as CompletionRunnable, but for an UploadListenerHolder
 * and with different numbering: kind 0 reports success with the configured URL and key, 1 reports
 * cancel, and any other value reports failure with "unknown".
 */
package app.ui;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class CompletionTask implements Runnable {

    public final int kind;

    public final AlibabaRepository.UploadListenerHolder owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.repository.listener.onSuccess(owner.repository.config.getUrl(), owner.repository.config.getKey());
                break;
            case 1:
                owner.repository.listener.onCancel();
                break;
            default:
                owner.repository.listener.onFailure("unknown");
                break;
        }
    }

    public CompletionTask(AlibabaRepository.UploadListenerHolder owner, int kindIndex) {
        this.kind = kindIndex;
        this.owner = owner;
    }
}
