/*
 * Pairs a timeline state, fixed at construction, with a mutable touch target that starts null;
 * hasTarget reports whether a target is currently set.
 */
package com.prilanor.android.module.live_cut.widget.mcv.touch;

import app.cut.widget.TouchableItem;

import com.prilanor.android.module.live_cut.widget.mcv.TimelineState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TouchController {
    @Nullable
    public TouchableItem target;
    @NotNull
    public final TimelineState host;

    public TouchController(@NotNull TimelineState host) {
        this.host = host;
    }

    public final boolean hasTarget() {
        return target != null;
    }
}
