/*
 * Builds a new three-item apply-view list: the existing border view, then a new secondary view and
 * a new bottom group on the same context.
 */
package com.prilanor.android.common.widget

internal class RemovableApplyViewsFactory(
    private val removableView: RemovableView
) : () -> ArrayList<RemovableView.ApplyView> {
    override fun invoke(): ArrayList<RemovableView.ApplyView> {
        return arrayListOf(
            removableView.borderView,
            removableView.SecondaryApplyView(removableView.context),
            RemovableView.BottomGroupView(removableView.context)
        )
    }
}
