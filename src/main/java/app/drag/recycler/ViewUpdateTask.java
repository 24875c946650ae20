/*
 * Applies one fixed change to a RecyclerViewWrapper, chosen by an integer code given at
 * construction. The change is a data refresh, a show or hide of its loading, empty or state view,
 * a divider update or a header container. Each run executes one switch case, and codes 4, 9 and
 * any unknown code all call setDividerVisible.
 */
package app.drag.recycler;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Runs one of several view updates on the target, chosen by the action code.
 */
public final class ViewUpdateTask implements Runnable {
    /**
     * Codes 0 to 12 select a case; any other value takes the default branch.
     */
    public final int action;
    public final RecyclerViewWrapper target;

    public ViewUpdateTask(RecyclerViewWrapper target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 1, 3, 6, 8, 10 and 12 use their view without a null check, so that view must be
        // set. Cases 2, 7 and 11 skip any view that is null.
        switch (this.action) {
            case 0: {
                // With no adapter the view is only asked to lay out again.
                if (target.getAdapter() != null) {
                    target.getAdapter().notifyDataSetChanged();
                } else {
                    target.requestLayout();
                }
                break;
            }
            case 1:
                target.stateView.setVisibility(View.VISIBLE);
                break;
            case 2: {
                if (target.loadingView != null) {
                    target.loadingView.setVisibility(View.GONE);
                }
                if (target.emptyView != null) {
                    target.emptyView.setVisibility(View.GONE);
                }
                break;
            }
            case 3:
                target.stateView.setVisibility(View.GONE);
                break;
            case 4:
                RecyclerViewWrapper.setDividerVisible(target);
                break;
            case 5:
                RecyclerViewWrapper.addHeaderContainer(this.target);
                break;
            case 6:
                target.loadingView.setVisibility(View.VISIBLE);
                break;
            case 7: {
                if (target.emptyView != null) {
                    target.emptyView.setVisibility(View.GONE);
                }
                if (target.stateView != null) {
                    target.stateView.setVisibility(View.GONE);
                }
                break;
            }
            case 8:
                target.loadingView.setVisibility(View.GONE);
                break;
            case 9:
                RecyclerViewWrapper.setDividerVisible(target);
                break;
            case 10:
                target.emptyView.setVisibility(View.VISIBLE);
                break;
            case 11: {
                if (target.loadingView != null) {
                    target.loadingView.setVisibility(View.GONE);
                }
                if (target.stateView != null) {
                    target.stateView.setVisibility(View.GONE);
                }
                break;
            }
            case 12:
                target.emptyView.setVisibility(View.GONE);
                break;
            default:
                RecyclerViewWrapper.setDividerVisible(target);
                break;
        }
    }
}
