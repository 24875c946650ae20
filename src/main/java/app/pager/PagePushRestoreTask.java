/*
 * Adds a page to a dispatcher's stack as a posted Runnable. Id 0 pushes the page and records its
 * restore state, and either push throws if that key or state is already held. Any other id does
 * nothing when the page is already on top; otherwise it pushes the page and removes the matching
 * state from the pending restore states.
 */
package app.pager;

import com.prilanor.android.app.pager.PagerDispatcher;
import com.prilanor.android.app.pager.PagerState;

public final class PagePushRestoreTask implements Runnable {
    public final int id;
    public final PagerDispatcher pager;
    public final FeatureActivity page;
    public final PagerState state;

    public PagePushRestoreTask(PagerDispatcher pager, FeatureActivity page, PagerState state, int id) {
        this.id = id;
        this.pager = pager;
        this.page = page;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                pager.stack.pushPage(page);
                pager.stack.pushState(state);
                return;
            default:
                if (pager.stack.currentPage() == page) {
                    return;
                }
                pager.stack.pushPage(page);
                if (!pager.stack.pageStates.isEmpty() && state != null) {
                    pager.stack.pageStates.remove(state);
                }
                return;
        }
    }
}
