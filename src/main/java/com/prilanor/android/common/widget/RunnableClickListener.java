/*
 * Wraps a Runnable as a click listener that runs it on each click.
 */
package com.prilanor.android.common.widget;

import android.view.View;

/**
 * Every kind just runs the wrapped action on click.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.run();
                return;
            case 1:
                this.action.run();
                return;
            case 2:
                this.action.run();
                return;
            default:
                this.action.run();
                return;
        }
    }

    /**
     * Both switch branches store the same runnable, so kind never changes behaviour. A null
     * runnable makes each click throw NullPointerException.
     */
    public RunnableClickListener(Runnable runnable, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 0:
                this.action = runnable;
                return;
            default:
                this.action = runnable;
                return;
        }
    }
}
