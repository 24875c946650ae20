/*
 * Keeps a RecyclerView's LayoutManager state across a detach and reattach. When enabled, detaching
 * saves the layout manager's state, holds it, and restores it at once. Attaching restores the held
 * state a second time, then drops it. Turning the helper off drops any held state, and the other
 * callbacks do nothing.
 */
package androidx.recyclerview.widget

import android.os.Parcelable
import recyclerstate.AttachStateCallback

/**
 * 在RecyclerView从窗口分离时保存LayoutManager的状态，重新附加到窗口时恢复该状态
 */
class SaveInstanceStateOnDetachHelper : AttachStateCallback {

    /**
     * 是否启用保存当前状态
     */
    var isEnabled: Boolean = false
        set(value) {
            field = value
            if (!value) {
                pendingSavedState = null
            }
        }

    private var pendingSavedState: Parcelable? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        pendingSavedState?.let {
            view.layoutManager?.onRestoreInstanceState(it)
        }
        // Cleared after every attach, so a later attach without a new detach restores nothing
        // stale.
        pendingSavedState = null
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        val layoutManager = view.layoutManager
        // When disabled this stores null, so the next attach skips the restore even if an older
        // state was held.
        pendingSavedState = if (isEnabled) layoutManager?.onSaveInstanceState() else null
        if (pendingSavedState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(pendingSavedState)
        }
    }

    override fun onAdapterChanged(
        manager: RecyclerView.LayoutManager,
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) = Unit

    override fun onLayoutCompleted(manager: RecyclerView.LayoutManager, state: RecyclerView.State) = Unit

    override fun onCleared() = Unit
}
