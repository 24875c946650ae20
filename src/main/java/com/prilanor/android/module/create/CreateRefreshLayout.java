/*
 * Pull-to-refresh container for the create screen that holds up to three lazily built module views
 * in one FrameLayout. createOriginView supplies that frame as the content view, and
 * setModuleVisible adds a module's view to it the first time the module must be shown.
 * updateVisible maps a CreateVisible value to one module and hides the rest. This layout is itself
 * the state listener that runs onPreRefresh on PreRefresh, and the start-edge indicator is a
 * Lottie header.
 */
package com.prilanor.android.module.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

import app.ui.refresh.LottieRefreshHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import refresh.IndicatorBase;
import refresh.StateListener;

public final class CreateRefreshLayout extends DragToRefreshBase implements StateListener {

    @Nullable
    public Function0<Unit> onPreRefresh;

    /**
     * Set in createOriginView and used by setModuleVisible as the parent for module views, so that
     * view must exist before any module is shown.
     */
    public FrameLayout container2;

    @Nullable
    public LazyModuleView firstModule;

    @Nullable
    public LazyModuleView secondModule;

    @Nullable
    public LazyModuleView thirdModule;

    @Override
    public View createOriginView(Context context, AttributeSet attrs) {
        this.container2 = new FrameLayout(context);
        // -1 by -1 is MATCH_PARENT in both directions.
        this.container2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return this.container2;
    }

    @Override
    @NotNull
    public IndicatorBase createIndicator(@NotNull Mode endMode) {
        // Only the start edge gets the Lottie header, which is also handed this layout; other
        // edges keep the base indicator.
        return endMode == Mode.Start ? new LottieRefreshHeader(this.getContext(), endMode, this.getDefaultOrientation(), this) : super.createIndicator(endMode);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // setMinTriggerDis is given 30dp converted to pixels on every layout pass.
        this.setMinTriggerDis(ViewUtils.dpToPx(this.getContext(), 30.0F));
    }

    @Override
    public void onStateChanged(@NotNull View refreshView, @NotNull State state) {
        if (state == State.PreRefresh) {
            Function0<Unit> callback = this.onPreRefresh;
            if (callback != null) {
                callback.invoke();
            }
        }

    }

    public CreateRefreshLayout(@NotNull Context context) {
        super(context, null, Mode.Start, null);
        this.preListeners.add(this);
    }

    public final void setModuleVisible(LazyModuleView module, boolean isVisible) {
        ViewGroup parent = this.container2;
        boolean justAdded;
        if (isVisible && module.view == null) {
            justAdded = true;
        } else {
            justAdded = false;
        }

        // the module view is only created the first time it has to be shown
        if (justAdded) {
            View moduleView = module.viewFactory.invoke(parent);
            parent.addView(moduleView);
            module.view = moduleView;
        }

        // A module that was never shown has no view, so asking to hide it builds nothing and does
        // nothing.
        View moduleView = module.view;
        if (moduleView != null) {
            // Visibility 0 is View.VISIBLE; it is written only when it differs from the wanted
            // state or the view was just created, so an already hidden view asked to hide is left
            // alone.
            boolean visibilityChanged = (moduleView.getVisibility() == 0) != isVisible;

            if (justAdded || visibilityChanged) {
                moduleView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
            }
        }

    }

    /**
     * Shows the module of the given state (LOADING first, CONTENT second, FAILURE third) and hides
     * the others; NONE hides all.
     */
    public final void updateVisible(@NotNull CreateVisible visible) {
        LazyModuleView shown = visible == CreateVisible.LOADING ? firstModule
                : visible == CreateVisible.CONTENT ? secondModule
                : visible == CreateVisible.FAILURE ? thirdModule : null;
        // Null module slots are skipped, so any of the three may be left unset.
        for (LazyModuleView module : new LazyModuleView[]{firstModule, secondModule, thirdModule}) {
            if (module != null) {
                setModuleVisible(module, module == shown);
            }
        }
    }

    /**
     * Same effect as updateVisible with a value that matches no module.
     */
    public final void hideAllModules() {
        LazyModuleView firstModule = this.firstModule;
        if (firstModule != null) {
            this.setModuleVisible(firstModule, false);
        }

        LazyModuleView secondModule = this.secondModule;
        if (secondModule != null) {
            this.setModuleVisible(secondModule, false);
        }

        LazyModuleView thirdModule = this.thirdModule;
        if (thirdModule != null) {
            this.setModuleVisible(thirdModule, false);
        }

    }


}
