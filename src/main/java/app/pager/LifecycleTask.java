/*
 * Runs one fixed sequence of page lifecycle calls picked by an integer id, so a caller can post it
 * as a single Runnable. Ids 0 and 5 stop the page, 2 and 4 resume it, 1 reports it visible but
 * unfocused, 3 does that and then resumes, and 6 sets the user-visible hint and then reports
 * focus.
 */
package app.pager;

public final class LifecycleTask implements Runnable {
    public final int id;
    public final FeatureActivity page;

    public LifecycleTask(FeatureActivity page, int id) {
        this.id = id;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
            case 5:
                this.page.dispatchStop();
                return;
            case 1:
                this.page.onPagerFocusChanged(true, false);
                return;
            case 2:
            case 4:
                this.page.dispatchResume();
                return;
            case 3:
                this.page.onPagerFocusChanged(true, false);
                this.page.dispatchResume();
                return;
            case 6:
                this.page.setUserVisibleHint(true);
                this.page.onPagerFocusChanged(true, false);
                return;
            // Any unlisted id, negative ones included, runs the full sequence: hint, then focus,
            // then resume.
            default:
                this.page.setUserVisibleHint(true);
                this.page.onPagerFocusChanged(true, false);
                this.page.dispatchResume();
                return;
        }
    }
}
