/*
 * Casts a LiveVideoTab to LiveVideoComplexTab when it is one, and otherwise returns null.
 */
package com.prilanor.android.module.live_cut.detail.video;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveVideoTabKt {
    @Nullable
    public static final LiveVideoComplexTab asComplexTab(@NotNull LiveVideoTab tab) {
        return tab instanceof LiveVideoComplexTab ? (LiveVideoComplexTab) tab : null;
    }
}
