/*
 * Turns a click on a view into a callback with the adapter, the holder found for that view, and
 * the holder's binding position.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**点击Adapter上传递的Holder**/
private class AdapterItemClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder, position: Int) -> Unit,
) : (View) -> Unit {
    override fun invoke(clickView: View) {
        val holder = ClickHelper.findHolder(clickView, adapter)
        // A click whose view has no holder for this adapter is ignored.
        if (null != holder) block.invoke(adapter, holder, holder.bindingAdapterPosition)
    }
}
