/*
 * Runnable that holds one OverlayPage and an action code and performs that action on the page when
 * run. Codes 0 and 1 refresh the layout, 2 starts the exit and posts code 4, 3 and 4 lock exit and
 * run the exit handler's finish callback, and any other code unlocks exit.
 */
package app.pager;

public final class DelayedTask implements Runnable {
    public final int action;
    public final OverlayPage host;

    public DelayedTask(OverlayPage page, int action) {
        this.action = action;
        this.host = page;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            this.host.updateLayout();
        } else if (this.action == 1) {
            this.host.updateLayout();
        } else if (this.action == 2) {
            OverlayPage page = this.host;
            // exitPending ends up as the inverse of exitRequested before performFinish runs; e.g.
            // exitRequested false leaves exitPending true.
            page.exitPending = false;
            if (!page.exitRequested) {
                page.exitPending = true;
            }
            page.performFinish(null);
            // Action 4 is posted on the page handler instead of being run inline, so the finish
            // callback runs in a later message, after performFinish has returned.
            page.handler.post(new DelayedTask(page, 4));
        } else if (this.action != 3) {
            if (this.action == 4) {
                OverlayPage page2 = this.host;
                page2.exitLocked = true;
                page2.exitHandler.onFinish.run();
            } else {
                this.host.exitLocked = false;
            }
        } else {
            OverlayPage page3 = this.host;
            page3.exitLocked = true;
            page3.exitHandler.onFinish.run();
        }
    }
}
