/*
 * Builds the header's empty view as a new EmptyView for each call, created without XML attributes.
 */
package com.prilanor.android.common.extension.recycler

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.view.recycler.paging.SlotBuilder

internal object DefaultHeaderEmptyView : (SlotBuilder<out View>, ViewGroup) -> EmptyView {
    override fun invoke(builder: SlotBuilder<out View>, parent: ViewGroup): EmptyView =
            EmptyView(parent.context, null as AttributeSet?)
}
