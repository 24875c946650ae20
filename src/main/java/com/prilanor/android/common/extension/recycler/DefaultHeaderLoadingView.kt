/*
 * Builds a new LocalLoadingView for each call. Its shown listener checks the view it is given, not
 * a captured reference.
 */
package com.prilanor.android.common.extension.recycler

import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.view.recycler.paging.SlotBuilder

internal object DefaultHeaderLoadingView : (SlotBuilder<out View>, ViewGroup) -> LocalLoadingView {

    override fun invoke(builder: SlotBuilder<out View>, parent: ViewGroup): LocalLoadingView =
        LocalLoadingView(parent.context, null).apply {
            // counts as shown only while the view is visible
            setOnShownListener { view -> view.visibility == View.VISIBLE }
        }
}
