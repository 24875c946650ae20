/*
 * Holds a factory for a module's view and the view once it has been built. The view field stays
 * null until a caller such as CreateRefreshLayout.setModuleVisible builds the view and stores it.
 */
package com.prilanor.android.module.create;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LazyModuleView {

    @NotNull
    public final Function1<ViewGroup, View> viewFactory;

    public LazyModuleView(@NotNull Function1<? super ViewGroup, ? extends View> viewFactory) {
        this.viewFactory = (Function1<ViewGroup, View>) viewFactory;
    }

    @Nullable
    public View view;

    public final void detachFrom(@NotNull ViewGroup viewGroup) {
        // Does nothing if the view was never built; the view field keeps its reference after
        // removal.
        View target = view;
        if (target != null) {
            viewGroup.removeView(target);
        }
    }

}
