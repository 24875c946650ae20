/*
 * Pushes the given page onto a dispatcher's stack when run, whatever the id. The push throws
 * IllegalStateException if a page with the same describe() key is already held.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerDispatcher;

public final class PagePushTask implements Runnable {
    public final int id;
    public final PagerDispatcher pager;
    public final FeatureActivity page;

    public PagePushTask(PagerDispatcher pager, FeatureActivity page, int id) {
        this.id = id;
        this.pager = pager;
        this.page = page;
    }

    @Override
    public final void run() {
        pager.stack.pushPage(page);
    }
}
