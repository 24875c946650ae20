/*
 * Delivers one event from a download task to each of its listeners when run, passing the task's
 * cache-state object. The event code picks the callback: 0 calls onCacheStart, 1 calls
 * onCacheStop, and any other value calls onCacheChange.
 */
package app.downloader;

import app.download.CacheStateListener;

import com.prilanor.android.downloader.download.DownloadTask;

public final class StateNotifier implements Runnable {

    public final DownloadTask task;
    public final int eventType;

    public StateNotifier(DownloadTask task, int eventType) {
        this.eventType = eventType;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                DownloadTask task = this.task;
                // Listeners are called in list order on whichever thread runs this.
                for (CacheStateListener car : task.listeners) {
                    car.onCacheStart(task.cacheState);
                }
                break;
            case 1:
                DownloadTask task2 = this.task;
                for (CacheStateListener car : task2.listeners) {
                    car.onCacheStop(task2.cacheState);
                }
                break;
            default:
                DownloadTask task3 = this.task;
                for (CacheStateListener car : task3.listeners) {
                    car.onCacheChange(task3.cacheState);
                }
                break;
        }
    }
}
