/*
 * Builds the header failure view as a StateView whose network-state callback calls notifyComplete
 * on the builder, just as tapping the footer failure row does.
 */
package com.prilanor.android.common.extension.recycler

import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.view.recycler.paging.SlotBuilder

internal object DefaultHeaderFailureView : (SlotBuilder<out View>, ViewGroup) -> StateView {
    override fun invoke(builder: SlotBuilder<out View>, parent: ViewGroup): StateView =
            StateView(parent.context, null).apply {
                setNetworkState({
                    builder.notifyComplete()
                })
            }
}
