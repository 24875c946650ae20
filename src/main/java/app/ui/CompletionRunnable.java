/*
 * Reports the end of an upload to the listener of the repository behind an
 * UploadCompletedCallback: kind 0 reports cancel, 1 reports failure with the message "unknown",
 * and any other value reports success with the configured URL and key. The numbering differs from
 * CompletionTask's.
 */
package app.ui;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class CompletionRunnable implements Runnable {

    public final int kind;

    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.repository.listener.onCancel();
                break;
            case 1:
                owner.repository.listener.onFailure("unknown");
                break;
            default:
                owner.repository.listener.onSuccess(owner.repository.config.getUrl(), owner.repository.config.getKey());
                break;
        }
    }

    public CompletionRunnable(AlibabaRepository.UploadCompletedCallback owner, int kindIndex) {
        this.kind = kindIndex;
        this.owner = owner;
    }
}
