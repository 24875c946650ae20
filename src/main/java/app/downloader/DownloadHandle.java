/*
 * Wraps one DownloadTask as a Cancelable: cancel forwards to that task's cancel, and the task
 * stays publicly reachable.
 */
package app.downloader;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.downloader.download.DownloadTask;

public class DownloadHandle implements Cancelable {
    
    public final DownloadTask task;

    public DownloadHandle(DownloadTask task) {
        this.task = task;
    }
    
    @Override
    public void cancel() {
        task.cancel();
    }
}
