/*
 * A deferred action on a border view. Kind 0 clears its magnet flag. Any other kind only checks
 * that the owner is non-null, throwing NullPointerException if it is not.
 */
package com.prilanor.android.common.widget;

import java.util.Objects;

public final class ResetFlagRunnable implements Runnable {
    public final int kind;
    public final RemovableView.BorderView owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.isMagnetActive = false;
                return;
            default:
                Objects.requireNonNull(this.owner);
                return;
        }
    }

    public ResetFlagRunnable(RemovableView.BorderView borderView, int kind) {
        this.kind = kind;
        this.owner = borderView;
    }
}
