/*
 * An indicator for a RefreshBase host that shows no content of its own. It centers one blank child
 * view 60 dp tall and reports itself as always focused.
 */
package com.prilanor.android.module.graphic.widget.drag;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

import com.prilanor.android.view.common.ViewUtils;

import org.jetbrains.annotations.NotNull;

import refresh.IndicatorBase;
import refresh.RefreshBase;

public final class DragPlaceholderView extends IndicatorBase {

    public DragPlaceholderView(@NotNull Context context, @NotNull Mode mode,
                               @NotNull Orientation orientation, @NotNull RefreshBase<?> host) {
        super(context, mode, orientation, host);
        setGravity(Gravity.CENTER);
        setMinimumHeight(ViewUtils.dpToPx(60));
        View target = new View(context);
        // Width -1 is MATCH_PARENT, so the blank child fills the width at a fixed 60 dp height,
        // matching the minimum height set above.
        addView(target, -1, ViewUtils.dpToPx(60));
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
