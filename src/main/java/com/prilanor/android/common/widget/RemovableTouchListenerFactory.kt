/*
 * Returns a newly constructed RemovableTouchListener on each call, created without arguments.
 */
package com.prilanor.android.common.widget

internal class RemovableTouchListenerFactory(
    private val removableView: RemovableView
) : () -> RemovableView.RemovableTouchListener {
    override fun invoke(): RemovableView.RemovableTouchListener {
        return RemovableView.RemovableTouchListener()
    }
}
