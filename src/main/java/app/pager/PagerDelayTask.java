package app.pager;

import com.prilanor.android.app.pager.PagerFragment2;

public final class PagerDelayTask implements Runnable {
    public final int id;
    public final PagerFragment2 pager;

    public PagerDelayTask(PagerFragment2 pager, int id) {
        this.id = id;
        this.pager = pager;
    }

    @Override
    public final void run() {
        // Id 0 reposts the pending transition task with no delay; every other id clears the
        // sliding flag.
        switch (id) {
            case 0:
                this.pager.postDelay(pager.transition.finishTask, 0);
                return;
            default:
                this.pager.sliding = false;
                return;
        }
    }
}
