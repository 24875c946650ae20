/*
 * Posted tasks that reset or undo a swipe-back. Type 0 clears the gesture flags after every
 * gesture end. Type 1 returns the top page to zero and hides the lower page in a transaction whose
 * commit callbacks restore the pages, then posts type 2. Type 2 makes a last silent move and
 * clears pagePair.
 */
package app.pager;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.pager.PagerDispatcher;
import com.prilanor.android.data.KeyValuePair;

public final class SwipeSettleTask implements Runnable {
    public final int type;
    public final PagerSwipeBack.SwipeGestureListener owner;

    public SwipeSettleTask(PagerSwipeBack.SwipeGestureListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        PagerSwipeBack.SwipeGestureListener listener;
        switch (type) {
            case 0:
                listener = owner;
                // Clearing both flags lets the next edge ACTION_DOWN start tracking and the next
                // first scroll set up a new pair.
                listener.outer.tracking = false;
                listener.outer.scrolling = false;
                break;
            case 1:
                listener = owner;
                // A last notified move to 0, so the top page ends exactly in place.
                listener.moveContent(0.0f, 0.0f, true);
                listener.outer.pagePair.key.onSlideFinish();
                listener.outer.pagePair.value.onSlideFinish();
                PagerDispatcher pagerManager = listener.outer.activity.pagerDispatcher;
                KeyValuePair<FeatureActivity, FeatureActivity> pair = listener.outer.pagePair;
                FeatureActivity top = pair.key;
                FeatureActivity bottom = pair.value;

                FragmentTransaction tx = pagerManager.stack.beginTransaction();
                // The three callbacks run only after the commit, in the order they were added.
                tx.runOnCommit(new LifecycleTask(top, 4));
                tx.runOnCommit(new LifecycleTask(bottom, 5));
                tx.hide(bottom);
                tx.runOnCommit(new PagePushTask(pagerManager, top, 4));
                pagerManager.stack.commitTransaction();

                // Posted, so pagePair is still set while this task finishes.
                SwipeSettleTask clearTask = new SwipeSettleTask(listener, 2);
                if (listener.outer.activity.getView() != null) {
                    listener.outer.activity.getView().post(clearTask);
                }
                break;
            default:
                listener = owner;
                // Moves before clearing pagePair, since moveContent does nothing once it is null.
                listener.moveContent(0.0f, 0.0f, false);
                listener.outer.pagePair = null;
                break;
        }
    }
}
