/*
 * Runs a deferred finish on a pager, picked by id: ids 0 and 2 call finishSelf, ids 1 and 3 call
 * finishNow, and any other id calls performFinish. Each call passes the stored result data, which
 * may be null.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerFragment2;

import java.io.Serializable;

public final class PagerFinishTask implements Runnable {
    public final int id;
    public final PagerFragment2 pager;
    public final Serializable data;

    public PagerFinishTask(PagerFragment2 pager, Serializable data, int id) {
        this.id = id;
        this.pager = pager;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
            case 2:
                this.pager.finishSelf(this.data);
                return;
            case 1:
            case 3:
                this.pager.finishNow(this.data);
                return;
            default:
                this.pager.performFinish(this.data);
                return;
        }
    }
}
