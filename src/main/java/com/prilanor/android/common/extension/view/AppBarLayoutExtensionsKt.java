/*
 * Collapses an app bar at once, with no animation, by setting its behavior's offset to minus the
 * total scroll range.
 */
package com.prilanor.android.common.extension.view;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.FixAppBarLayout;

import org.jetbrains.annotations.NotNull;

public final class AppBarLayoutExtensionsKt {
    public static final void collapseAppBar(@NotNull FixAppBarLayout fixAppBarLayout) {
        AppBarLayout.Behavior behavior = fixAppBarLayout.getBehavior();
        // Skips work when already collapsed; e.g. with a scroll range of 300 the target offset is
        // -300, and layout is requested only if the offset differs.
        if (behavior.getTopAndBottomOffset() != (-fixAppBarLayout.getTotalScrollRange())) {
            behavior.setTopAndBottomOffset(-fixAppBarLayout.getTotalScrollRange());
            fixAppBarLayout.requestLayout();
        }
    }
}
