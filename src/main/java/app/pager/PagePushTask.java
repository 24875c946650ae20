package app.pager;

import com.prilanor.android.app.pager.PagerManager2;

/**
 * Runnable that pushes one page onto the pager stack when run; id is stored but not read here.
 */
public final class PagePushTask implements Runnable {
    public final int id;
    public final PagerManager2 pager;
    public final FeatureActivity page;

    public PagePushTask(PagerManager2 pager, FeatureActivity page, int id) {
        this.id = id;
        this.pager = pager;
        this.page = page;
    }

    @Override
    public final void run() {
        pager.stack.pushPage(page);
    }
}
