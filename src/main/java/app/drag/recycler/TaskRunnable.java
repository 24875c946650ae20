/*
 * Runs deferred UI work for one of two owners. For a refresh RecyclerView it updates the
 * auto-loading footer: at the end of the list the footer views are only hidden; otherwise they are
 * hidden, the hint text is shown and the footer stops taking clicks. For a message handler it only
 * calls flush.
 */
package app.drag.recycler;

import android.view.View;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.runner.MessageHandler;
import refresh.AutoLoadingView;

/**
 * One runnable for two targets; kind is fixed by the constructor used and picks the branch in
 * run().
 */
public final class TaskRunnable implements Runnable {

    public final Object target;

    /**
     * 0 for the refresh view, 1 for the message handler; run() casts target by this value, so the
     * two must match, as both constructors ensure.
     */
    public final int kind;

    public TaskRunnable(DragRefreshRecyclerView target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskRunnable(MessageHandler target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DragRefreshRecyclerView target = (DragRefreshRecyclerView) this.target;
                if (((RecyclerViewWrapper) target.originView).isAtEnd()) {
                    ((AutoLoadingView) target.loadLayout).hideViews();
                }
                else {
                    AutoLoadingView loadingView = (AutoLoadingView) target.loadLayout;
                    loadingView.hideViews();
                    loadingView.hintView.setText(loadingView.hintText);
                    loadingView.hintView.setVisibility(View.VISIBLE);
                    loadingView.setClickable(false);
                }
                break;
            }
            case 1:
                ((MessageHandler) this.target).flush();
                break;
        }
    }
}
