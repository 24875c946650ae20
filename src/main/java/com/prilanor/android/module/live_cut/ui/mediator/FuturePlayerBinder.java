/*
 * Attaches a player mediator to a Future by handing both to a newly created
 * FuturePlayerController, which does all the binding work.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

import com.prilanor.android.data.Future;

import org.jetbrains.annotations.NotNull;

public final class FuturePlayerBinder {

    public static final void bind(@NotNull LiveCutPlayerMediator mediator, @NotNull Future<?> future) {
        new FuturePlayerController().attach(mediator, future);
    }
}
