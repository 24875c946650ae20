/*
 * Hosts the views of a PreviewAdapter's holders on top of RemovableView. Assigning adapter calls
 * onShow on each holder of the old adapter and removes its view from its parent, then stores the
 * new adapter and refreshes it. The adapter and mAdapter properties both read and write
 * currentAdapter. Layout changes call onHide on every holder, and border-state changes reach only
 * listener holders whose view matches.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.RemovableView

abstract class BaseCurtainView<T> : RemovableView {

    var currentAdapter: (PreviewAdapter<T>)? = null

    var mAdapter: (PreviewAdapter<T>)?
        get() = currentAdapter
        set(value) {
            currentAdapter = value
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var adapter: (PreviewAdapter<T>)?
        get() { return mAdapter }
        set(value) {
            // detach the views of the previous adapter's holders before switching
            val adapter = currentAdapter
            // Iterating a copy keeps the loop steady even if onShow or removeView changes the
            // adapter's holders list.
            adapter?.holders?.toMutableList()?.forEach {
                it.onShow()
                (it.view.parent as? ViewGroup)?.removeView(it.view)
            }
            mAdapter = value
            // Refresh runs only after the new adapter is stored, and a null value skips it.
            value?.refresh()
        }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            adapter?.holders?.forEach {
                it.onHide()
            }
        }
    }

    override fun notifyBorderState(state: RemovableView.BorderState, view: View?) {
        super.notifyBorderState(state, view)
        // Iterating a copy of the holders list keeps the loop steady if a listener changes the
        // list.
        adapter?.holders?.toMutableList()?.forEach {
            if (it is RemovableView.BorderStateListener) {
                if (it.view == view) {
                    it.onBorderStateChanged(state, view)
                }
            }
        }
    }
}
