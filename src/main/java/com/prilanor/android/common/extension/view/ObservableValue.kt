package com.prilanor.android.common.extension.view

class ObservableValue<V>(private val callback: (V) -> Unit) {
    // starts as the companion instance, so the first value is always reported
    private var value: Any? = Companion

    fun setValue(newValue: V) {
        // Repeated equal values are not reported, but the stored value is still replaced.
        if (value != newValue) {
            callback(newValue)
        }
        value = newValue
    }

    companion object
}
