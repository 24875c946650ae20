package app.pager;

import com.prilanor.android.app.pager.PagerFragment2;

public final class TransitionWatchTask implements Runnable {
    public final int id;
    public final PagerFragment2.TransitionListener watcher;

    public TransitionWatchTask(PagerFragment2.TransitionListener watcher, int id) {
        this.id = id;
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        // Id 0 clears sliding. Id 1 is the timeout check: it forces the transition to stop and
        // completes it if cancelTransition reports nothing done. Other ids end a transition on a
        // finishing, hidden page.
        switch (id) {
            case 0:
                this.watcher.outer.sliding = false;
                return;
            case 1:
                // Forced completion happens unless the page is sliding and the transition is still
                // running.
                if (!(this.watcher.outer.sliding && this.watcher.isTransitioning())) {
                    this.watcher.outer.logcat.debug("过场动画超时--->" + this.watcher.isTransitioning());
                    this.watcher.unlockTouch();
                    if (!this.watcher.cancelTransition()) {
                        this.watcher.outer.onTranslationEnd();
                    }
                }
                return;
            default:
                if (this.watcher.outer.isFinishing() && this.watcher.outer.isHidden()) {
                    this.watcher.outer.logcat.debug("watchTransition-->检测到无效过场动画");
                    this.watcher.cancelTransition();
                }
                return;
        }
    }
}
