/*
 * Connects a player mediator to an Android Lifecycle. It builds a LifecyclePlayerController with
 * the given start state, fills in its mediator and lifecycle fields, and then registers it with
 * both the mediator and the lifecycle.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

import androidx.lifecycle.Lifecycle;

import org.jetbrains.annotations.NotNull;

public final class LifecyclePlayerBinder {

    public static final void bind(@NotNull LiveCutPlayerMediator mediator, @NotNull Lifecycle lifecycle, @NotNull Lifecycle.State startAt) {
        LifecyclePlayerController lifecyclePlayerController = new LifecyclePlayerController(startAt);
        lifecyclePlayerController.mediator = mediator;
        lifecyclePlayerController.lifecycle = lifecycle;
        // Both fields are set before registration. addObserver replays lifecycle events up to the
        // current state at once, so the controller must already be fully wired when it is
        // registered.
        mediator.addController(lifecyclePlayerController);
        lifecycle.addObserver(lifecyclePlayerController);
    }
}
