/*
 * Static helpers that take a Fragment's view lifecycle and its coroutine scope, and build a
 * lifecycle-bound flow launcher. The view lifecycle owner exists only while the fragment has a
 * view, so these helpers must be called between view creation and destruction.
 */
package com.prilanor.android.common.coroutine;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class CoroutineLauncher {
    @NotNull
    public static final Lifecycle getViewLifecycle(@NotNull Fragment fragment) {
        return fragment.getViewLifecycleOwner().getLifecycle();
    }

    @NotNull
    public static final CoroutineScope getViewLifecycleScope(@NotNull Fragment fragment) {
        return LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner());
    }

    public static <T> LifecycleFlowLauncher<T> flowWithLifecycle(Flow<? extends T> flow, Lifecycle lifecycle, Lifecycle.State minActiveState, int access) {
        // Bit 2 of access forces STARTED and ignores the state that was passed in. For example,
        // access 2 gives STARTED, while access 0 or 1 keeps minActiveState.
        if((access & 2) != 0) {
            minActiveState = Lifecycle.State.STARTED;
        }

        return new LifecycleFlowLauncher<>(flow, lifecycle, minActiveState);
    }
}
