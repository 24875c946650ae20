/*
 * Shared Cancelable whose cancel does nothing, returned when no task was started so callers can
 * cancel without a null check.
 */
package com.prilanor.android.common.upload;

import com.prilanor.android.data.Cancelable;

public final class NoOpCancelable implements Cancelable {

    public static final NoOpCancelable INSTANCE = new NoOpCancelable();

    @Override
    public final void cancel() {
    }
}
