/*
 * Wraps one of three ApplicationBase static hooks in a Runnable, picked by an integer code: 0 for
 * the attach task, 1 for the asynchronous init task, and any other value for the exit task.
 */
package app.callback;

import com.prilanor.android.app.core.ApplicationBase;

public final class ApplicationTask implements Runnable {

    public final int action;
    public final ApplicationBase application;

    public ApplicationTask(ApplicationBase application, int action) {
        this.action = action;
        this.application = application;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ApplicationBase.invokeAttachTask(application);
                break;
            case 1:
                ApplicationBase.invokeAsyncInitTask(application);
                break;
            default:
                ApplicationBase.invokeExitTask(application);
                break;
        }
    }
}
