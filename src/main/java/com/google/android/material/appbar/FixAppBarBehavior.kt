package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The app bar behavior that FixAppBarLayout hands out and DragViewBehavior extends (written from
 * them): AppBarLayout's own behavior, whose package members (scroller, fling, scroll,
 * canDragView) its subclasses reach from this package.
 */
open class FixAppBarBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs)

/**
 * A view whose CoordinatorLayout behavior is of type [T].
 */
interface AppBarAttachedBehavior<T : CoordinatorLayout.Behavior<*>> : CoordinatorLayout.AttachedBehavior {
    override fun getBehavior(): T
}
