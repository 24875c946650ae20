package com.prilanor.android.view.recycler.list

class ListenerHolder: ClickBinding {

    /**
     * Placeholder meaning no listener is set.
     */
    private var listener: ClickBinding = EmptySubscription

    // Only replaces the empty placeholder; a listener already set is kept.
    fun setListener(listener: ClickBinding) {
        if (this.listener != EmptySubscription) {
            return
        }
        this.listener = listener
    }
}
