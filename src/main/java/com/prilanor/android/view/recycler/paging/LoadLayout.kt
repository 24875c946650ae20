/*
 * A FrameLayout that shows one of three optional child views (loading, success or failure), each
 * taken from a view model's holder. Each show method records the new ShowType and returns early if
 * it is unchanged. Otherwise it hides every holder, cancels any pending deferred show, and
 * displays the matching holder. A holder's view is created and added the first time it becomes
 * visible, and its binder runs each time the view turns visible. With no state shown, or when the
 * layout is not VISIBLE, it measures 0×0 and skips layout and drawing.
 */
package com.prilanor.android.view.recycler.paging

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper

abstract class LoadLayout(
    context: Context,
    vm0: SubscribeListViewModel<out View>?,
    vm1: SubscribeListViewModel<out View>?,
    vm2: SubscribeListViewModel<out View>?,
) : FrameLayout(context) {

    enum class ShowType {
        NONE,
        LOADING,
        FAILURE,
        SUCCESS
    }

    /**
     * A deferred show posted while the layout was not shown; it is kept so hideAll can remove it
     * before another state takes over.
     */
    private var pendingRunnable: Runnable? = null

    private val iLoading = vm0?.createHolder()

    private val iSuccess = vm1?.createHolder()

    private val iFailure = vm2?.createHolder()

    /**
     * Stays NONE until the first show call, which keeps isShowing false.
     */
    private var showType: ShowType = ShowType.NONE

    val isShowing: Boolean
        get() =
            visibility == View.VISIBLE && showType != ShowType.NONE

    private fun hideAll() {
        pendingRunnable?.let { removeCallbacks(it) }
        iLoading?.let { hideHolder(it) }
        iSuccess?.let { hideHolder(it) }
        iFailure?.let { hideHolder(it) }
    }

    /**
     * 已显示类型发生变化才触发刷新
     */
    private fun updateShowType(type: ShowType): Boolean {
        return if (showType == type) {
            false
        } else {
            showType = type
            true
        }
    }

    private fun <V : View> showHolder(holder: LoadHolder<V>, e: Throwable? = null) {
        // If the layout is not yet shown on screen, the holder is made visible from a posted
        // runnable instead of right away.
        if (isShown) {
            setHolderVisible(holder, true, e)
        } else {
            val pend = Runnable {
                pendingRunnable = null
                setHolderVisible(holder, true, e)
            }
            this.pendingRunnable = pend
            post(pend)
        }
    }

    private fun <V : View> hideHolder(holder: LoadHolder<V>) {
        setHolderVisible(holder, false)
    }

    @CallSuper
    open fun showLoading() {
        if (!updateShowType(ShowType.LOADING)) {
            return
        }

        hideAll()
        iLoading?.let { showHolder(it) }
    }

    @CallSuper
    open fun showFailure(e: Throwable) {
        if (!updateShowType(ShowType.FAILURE)) {
            return
        }
        hideAll()
        iFailure?.let { showHolder(it, e) }
    }

    @CallSuper
    open fun showSuccess() {
        if (!updateShowType(ShowType.SUCCESS)) {
            return
        }
        hideAll()
        iSuccess?.let { showHolder(it) }
    }

    private fun <V : View> setHolderVisible(holder: LoadHolder<V>, visible: Boolean, e: Throwable? = null) {
        // On the first visible call the view is created from holder.value with this layout as
        // parent, then added as a child.
        val loading = visible && holder.view == null
        if (loading) {
            val view = holder.creator(holder.value, this)
            this.addView(view)
            holder.view = view
        }

        holder.view?.let {
            // A freshly created view is already VISIBLE, so the loading flag forces the binder on
            // first show. Showing an already visible holder again does nothing.
            if (it.visibility == View.VISIBLE != visible || loading) {
                it.visibility = if (visible) View.VISIBLE else View.GONE
                if (visible) {
                    holder.binder?.invoke(holder.value, it, e)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (isShowing) {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
        if (isShowing) {
            super.draw(canvas)
        }
    }

    /**
     * A hidden layout reports zero size, so it takes no space in its parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isShowing) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(0, 0)
        }
    }
}
