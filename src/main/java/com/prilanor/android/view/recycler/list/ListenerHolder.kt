package com.prilanor.android.view.recycler.list

class ListenerHolder: ClickBinding {

    /**
     * The click binding in force; the placeholder means none is bound yet.
     */
    var listener: ClickBinding = EmptySubscription

    /**
     * Placeholder meaning no pending binding is set.
     */
    private var pending: ClickBinding = EmptySubscription

    // Only replaces the empty placeholder; a binding already set is kept.
    @JvmName("setPending")
    fun setListener(listener: ClickBinding) {
        if (this.pending != EmptySubscription) {
            return
        }
        this.pending = listener
    }

    /** [setListener] under the name the long-click attacher calls. */
    fun setRegistration(registration: ClickBinding) = setListener(registration)
}
