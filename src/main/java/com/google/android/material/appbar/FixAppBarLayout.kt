/*
 * An AppBarLayout that always supplies a FixAppBarBehavior and caches it. It uses the behavior set
 * on its CoordinatorLayout params if that is one, and otherwise builds a new one from the same
 * attrs. The with-functions run a block on it, and the typed version does so only when it matches
 * the given subtype.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

open class FixAppBarLayout @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attrs, defStyleAttr), AppBarAttachedBehavior<FixAppBarBehavior> {

    private var mBehavior: FixAppBarBehavior? = null

    fun withBehavior(block: FixAppBarBehavior.() -> Unit) {
        block(behavior)
    }

    inline fun <reified T: FixAppBarBehavior> withBehaviorTyped(block: T.() -> Unit) {
        val typedBehavior = behavior as? T
        if (typedBehavior != null) {
            block(typedBehavior)
        }
    }

    /**
     * The cache is filled on the first call. If the params hold no FixAppBarBehavior at that
     * moment, the fallback is kept from then on.
     */
    override fun getBehavior(): FixAppBarBehavior {
        if (mBehavior == null) {
            mBehavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                    as? FixAppBarBehavior ?: FixAppBarBehavior(context, attrs)
        }
        return mBehavior!!
    }
}
