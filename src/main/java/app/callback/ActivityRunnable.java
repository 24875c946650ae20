/*
 * Runs one activity action picked by an integer code, so a single Runnable type can be posted for
 * several deferred jobs.
 */
package app.callback;

import com.prilanor.android.app.core.ActivityBase;

public final class ActivityRunnable implements Runnable {
    public final int action;
    public final ActivityBase activity;

    public ActivityRunnable(ActivityBase activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.locked = false;
                break;
            case 1:
                activity.applyStatusBarInset();
                break;
            case 2:
                ActivityBase.exitNow(activity);
                break;
            // Every code other than 0, 1 and 2 lands here and clears requestingFinish.
            default:
                activity.requestingFinish = false;
        }
    }
}
