/*
 * Runs one deferred step on a component fragment, chosen by the action code fixed at construction:
 * 0 runs post-prepare, 1 runs post-resume, 2 unlocks, and any other value relayouts styles.
 */
package app.callback;

import com.prilanor.android.app.core.ComponentFragment;

public final class RunnableTask implements Runnable {
    public final int action;
    public final ComponentFragment target;

    public RunnableTask(ComponentFragment target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (action){
            case 0:
                ComponentFragment.invokePostPrepared(target);
                break;
            case 1:
                target.onPerformPostResume();
                break;
            case 2:
                target.unlock();
                break;
            default:
                ComponentFragment.invokeRelayoutStyles(target);
                break;
        }
    }
}
