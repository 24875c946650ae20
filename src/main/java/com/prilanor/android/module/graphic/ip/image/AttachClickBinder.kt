/*
 * Runs as a callback once a RecyclerView is available and installs click handling on it. The hit
 * test accepts only rows of the primary delegate's view type. The handler forwards clicks on the
 * secondary delegate's rows, with their IPConfig, to the fragment.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.itemClickBinder

internal class AttachClickBinder(
    private val adapter: RecyclerListAdapter<*>,
    private val thresholdMillis: Long,
    private val subscription: ListenerHolder,
    private val primaryDelegate: ItemViewDelegate<*, *>,
    private val secondaryDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val ipDelegate: IPImageDelegate,
) : (RecyclerView) -> Unit {
    override operator fun invoke(view: RecyclerView) {
        val binder = view.itemClickBinder()
        val clicked = binder.bindClick(
            thresholdMillis,
            NestedClickHitTest(adapter, primaryDelegate),
            NestedClickHandler(adapter, secondaryDelegate, fragment, ipDelegate),
        )
        // Publishes the binding through the holder that ClickBindingInstaller created before this
        // callback could run, so the installer's subscription reaches it.
        subscription.listener = clicked
    }
}
