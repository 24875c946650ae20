/*
 * Carries one progress reading to a static repository publisher as a Runnable. current and total
 * are copied at construction, so the task reports that snapshot whenever it runs. Kind 0 publishes
 * through publishCompleteProgress, and any other value through publishMultipartUploadProgress.
 */
package app.ui;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class RepositoryTask implements Runnable {

    public final int kind;

    public final AlibabaRepository repository;

    public final long current;

    public final long total;

    public RepositoryTask(AlibabaRepository repository, long current, long total, int kindIndex) {
        this.kind = kindIndex;
        this.repository = repository;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlibabaRepository.publishCompleteProgress(repository, current, total);
                break;
            default:
                AlibabaRepository.publishMultipartUploadProgress(repository, current, total);
                break;
        }
    }
}
