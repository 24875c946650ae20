/*
 * Creates a new DashView on the removable view's context on every call.
 */
package com.prilanor.android.common.widget

internal class RemovableDashViewFactory(
    private val removableView: RemovableView
) : () -> RemovableView.DashView {
    override fun invoke(): RemovableView.DashView {
        return RemovableView.DashView(removableView.context)
    }
}
