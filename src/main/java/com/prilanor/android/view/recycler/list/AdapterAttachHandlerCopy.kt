/*
 * Attach callback that passes the attached RecyclerView unchanged to the wrapped handler.
 */
package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.RecyclerView

internal class AdapterAttachHandlerCopy(val handler: (RecyclerView) -> Unit) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        handler.invoke(view)
    }
}
