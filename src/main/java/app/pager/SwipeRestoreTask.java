/*
 * Completes a swipe-back that passed the threshold, run as pendingAction when the animation ends.
 * Type 0 pins the top page at full width, finishes and removes it, hands its result to the lower
 * page and resumes that page, then posts type 1. Type 1 makes a last silent move and clears
 * pagePair, which stops the frame loop.
 */
package app.pager;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.pager.PagerDispatcher;
import com.prilanor.android.data.KeyValuePair;

public final class SwipeRestoreTask implements Runnable {
    public final int type;
    public final PagerSwipeBack.SwipeGestureListener owner;
    public final View target;

    public SwipeRestoreTask(PagerSwipeBack.SwipeGestureListener owner, View view, int type) {
        this.type = type;
        this.owner = owner;
        this.target = view;
    }

    @Override
    public final void run() {
        PagerSwipeBack.SwipeGestureListener listener;
        switch (type) {
            case 0:
                listener = owner;
                // A last notified move to full width, so the final frame lands exactly off-screen
                // whatever the scroller reached.
                listener.moveContent((float) target.getMeasuredWidth(), 0.0f, true);
                listener.outer.pagePair.value.onSlideFinish();
                PagerDispatcher pagerManager = listener.outer.activity.pagerDispatcher;
                KeyValuePair<FeatureActivity, FeatureActivity> pair = listener.outer.pagePair;
                FeatureActivity top = pair.key;
                FeatureActivity bottom = pair.value;

                top.onFinishing();
                // Index 1 is passed as the result code on both branches; index 0 is used only by
                // onPerformResult.
                int[] result = top.getResultRequest();
                Intent data = top.resultIntent;
                top.onPagerFocusChanged(false, false);
                top.markReused(false);
                pagerManager.stack.beginTransaction().remove(top);
                pagerManager.stack.commitTransaction();
                // Hand the finished page's result to the page that is shown again
                if (result != null) {
                    // When the lower page has a target fragment, the result goes there with the
                    // stored request code, and both are then cleared so it cannot be delivered
                    // twice.
                    Fragment requester = bottom.targetFragment;
                    if (requester != null) {
                        requester.onActivityResult(bottom.targetRequestCode, result[1], data);
                        bottom.targetFragment = null;
                        bottom.targetRequestCode = 0;
                    } else {
                        bottom.onPerformResult(result[0], result[1], data);
                    }
                }
                pagerManager.callback.onPageStarting(top, bottom);
                bottom.setUserVisibleHint(true);
                bottom.onPagerFocusChanged(true, false);
                bottom.dispatchResume();

                // Posted rather than run inline, so pagePair stays set until the current message
                // has finished.
                SwipeRestoreTask clearTask = new SwipeRestoreTask(listener, target, 1);
                if (listener.outer.activity.getView() != null) {
                    listener.outer.activity.getView().post(clearTask);
                }
                break;
            default:
                listener = owner;
                // Moves without notify before clearing pagePair, because moveContent does nothing
                // once it is null.
                listener.moveContent((float) target.getMeasuredWidth(), 0.0f, false);
                listener.outer.pagePair = null;
                break;
        }
    }
}
