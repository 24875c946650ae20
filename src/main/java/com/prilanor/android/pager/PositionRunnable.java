/*
 * Runnable that calls VerticalViewPager.runPendingTask on its pager when run, whatever its stored
 * position.
 */
package com.prilanor.android.pager;

public final class PositionRunnable implements Runnable {
    public final int position;
    public final VerticalViewPager pager;

    public PositionRunnable(VerticalViewPager pager, int position) {
        this.position = position;
        this.pager = pager;
    }

    @Override
    public final void run() {
        switch (position) {
            default:
                VerticalViewPager.runPendingTask(pager);
                break;
        }
    }
}
