/*
 * Turns a click into a callback with the holder and the item at its binding position, read from
 * the adapter as a BaseListAdapter.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AdapterItems
import com.prilanor.android.view.recycler.list.BaseListAdapter

/**点击时回调Holder及其位置上的数据**/
private class LambdaItemClick<T>(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (holder: RecyclerView.ViewHolder, T) -> Unit,
) : (View) -> Unit {
    override fun invoke(clickView: View) {
        val holder = ClickHelper.findHolder(clickView, adapter)
        if (null != holder) {
            val any = AdapterItems.getItemOrNull<Any>(
                adapter as BaseListAdapter<*, *>,
                holder.bindingAdapterPosition
            )
            // A null item skips the callback; any other item is cast to T without a check.
            if (null != any) block.invoke(holder, any as T)
        }
    }
}
