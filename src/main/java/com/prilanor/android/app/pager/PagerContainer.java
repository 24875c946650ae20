/*
 * FrameLayout that hosts pager pages and tracks which page views, tagged with a FeatureActivity
 * under R.integer.pager_tag, are mid-transition, so drawing can swap them with page views added
 * during that transition. startViewTransition records disappearing page views, and addView records
 * page views added while any transition is open. endViewTransition and removeView clear that state
 * once their lists empty. While views are pending, drawChild draws a view from the opposite list
 * at the stored index, and both draw methods swallow exceptions so a failing child does not abort
 * the whole frame.
 */
package com.prilanor.android.app.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.pager.FeatureActivity;

import com.prilanor.android.data.MutablePair;
import com.prilanor.android.logcat.Logcat;

import java.util.ArrayList;

public final class PagerContainer extends FrameLayout {
    public Logcat logger;
    /**
     * Set when a page view is added during an open transition and cleared when the last transition
     * ends or the added list empties; it gates the swapped drawing.
     */
    public boolean hasPendingViews;
    /**
     * Page views this container started a view transition for and has not yet seen end.
     */
    public ArrayList<View> transitioningViews;
    /**
     * Page views added while transitioningViews was non-empty, used as swap partners in drawChild.
     */
    public ArrayList<View> addedViews;
    /**
     * The key indexes addedViews and the value indexes transitioningViews in drawChild; each
     * pending draw pass resets both to 0.
     */
    public MutablePair<Integer, Integer> swapIndices;

    public PagerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        logger = new Logcat(getClass().getSimpleName(), null);
        logger.setActive(false);
        transitioningViews = new ArrayList<>(1);
        addedViews = new ArrayList<>(1);
        swapIndices = new MutablePair<>(-1, -1);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only tagged page views are tracked, and only while a transition is open; every other
        // child is added normally.
        if (child.getTag(R.integer.pager_tag) instanceof FeatureActivity) {
            if (!transitioningViews.isEmpty()) {
                addedViews.add(child);
                hasPendingViews = true;
            }
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // Resetting both indices to 0 makes each pending pass pair a view with the first view of
        // the opposite list.
        if (hasPendingViews) {
            swapIndices = new MutablePair<>(0, 0);
            for (View view : transitioningViews) {
                final Object tag = view.getTag(R.integer.pager_tag);
                logger.debug("drawDisappearing: " + tag.getClass().getSimpleName());
            }
        }
        // If the normal pass throws, only the last child, which is drawn on top in default order,
        // is drawn, and a second failure is dropped.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // Fall back to drawing only the topmost child
            try {
                View ghostChild = getChildAt(getChildCount() - 1);
                super.drawChild(canvas, ghostChild, getDrawingTime());
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        // Example: with transitioning [A] and added [B], a call for A draws addedViews[0] = B and
        // a call for B draws transitioningViews[0] = A. A child that is in neither list is drawn
        // unchanged.
        if (hasPendingViews) {
            if (transitioningViews.contains(child)) {
                Integer index = swapIndices.key;
                child = addedViews.get(index);
            } else if (addedViews.contains(child)) {
                Integer index = swapIndices.value;
                child = transitioningViews.get(index);
            }
            Object tag = child.getTag(R.integer.pager_tag);
            if (tag instanceof FeatureActivity) {
                logger.debug("drawChild: " + tag.getClass().getSimpleName());
            }
        }
        // A child whose draw throws reports false instead of propagating the exception.
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void endViewTransition(@NonNull View view) {
        // Pending state and the added list are cleared only when the last tracked transition ends;
        // an untracked view just reaches super.
        if (transitioningViews.remove(view)) {
            if (transitioningViews.isEmpty()) {
                hasPendingViews = false;
                addedViews.clear();
            }
        }
        super.endViewTransition(view);
    }

    @NonNull
    @Override
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    public WindowInsets onApplyWindowInsets(@NonNull WindowInsets insets) {
        // Each child receives a fresh copy of the full insets, so every page sees them whatever a
        // sibling does with its copy; the original object is returned.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return insets;
    }

    @Override
    public void removeView(View child) {
        // Removing the last added view ends the swapped drawing even if transitions remain open.
        super.removeView(child);
        addedViews.remove(child);
        if (addedViews.isEmpty()) {
            hasPendingViews = false;
        }
    }

    @Override
    public void startViewTransition(@NonNull View view) {
        // Only direct children that carry a FeatureActivity tag are recorded, while super is
        // called for every view.
        if (view.getParent() == this) {
            Object tag = view.getTag(R.integer.pager_tag);
            if (tag instanceof FeatureActivity) {
                transitioningViews.add(view);
                logger.debug("startViewTransition: " + tag.getClass().getSimpleName());
            }
        }
        super.startViewTransition(view);
    }
}
