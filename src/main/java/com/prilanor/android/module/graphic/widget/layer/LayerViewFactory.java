/*
 * Creates layer views from a context and binds them to a theme plus an optional layer, which the
 * annotation allows to be null.
 */
package com.prilanor.android.module.graphic.widget.layer;

import android.content.Context;
import android.view.View;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LayerViewFactory {

    @NotNull
    View createView(@NotNull Context context);

    void bindLayer(@NotNull MThemeInfo themeInfo, @Nullable Composition.Layer layer);
}
