/*
 * Turns an action code into one listener event, so UploadTask can post the event to its event
 * handler instead of calling it on the current thread.
 */
package app.upload;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final UploadTask task;
    public TaskRunnable(UploadTask task,int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        // Codes 0 to 2 report an error for a missing config, a missing entity or an invalid file
        // path. Code 3 cancels.
        switch (action) {
            case 0:
                task.listener.onError("配置不存在");
                break;
            case 1:
                task.listener.onError("无传输体");
                break;
            case 2:
                task.listener.onError("文件不存在, 路径 = "+task.entity.filePath);
                break;
            case 3:
                // The listener's cancel() runs onCanceled only once.
                task.listener.cancel();
                break;
            case 4:
            // Any code not listed, including 4, falls through to onStart.
            default:
                task.listener.onStart();
                break;

        }
    }
}
