/*
 * Creates a new BorderView on the removable view's context each time it is invoked.
 */
package com.prilanor.android.common.widget

internal class RemovableBorderViewFactory(
    private val removableView: RemovableView
) : () -> RemovableView.BorderView {
    override fun invoke(): RemovableView.BorderView {
        return RemovableView.BorderView(removableView.context)
    }
}
