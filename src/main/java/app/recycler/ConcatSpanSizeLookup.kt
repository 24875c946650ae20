/*
 * Computes grid span sizes from whatever adapter the RecyclerView holds at each call. A
 * ConcatAdapter goes through a cached ConcatAdapterHolder, a FullSpanAdapter answers directly, and
 * anything else uses the delegate lookup.
 */
package app.recycler

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ConcatAdapterHolder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.DefaultSpanSizeLookup
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * The delegate defaults to the manager's previous lookup unless that is already this type, which
 * keeps one from wrapping another. With no previous lookup, each item takes one span.
 */
internal class ConcatSpanSizeLookup(
    val recyclerView: RecyclerView,
    val layoutManager: GridLayoutManager,
    val delegate: SpanSizeLookup = layoutManager.spanSizeLookup?.takeUnless { it is ConcatSpanSizeLookup } ?: DefaultSpanSizeLookup(),
) : SpanSizeLookup() {

    var holder: ConcatAdapterHolder? = null

    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter
        // A holder built for an earlier adapter is disposed and dropped once the RecyclerView's
        // adapter changes.
        this.holder?.takeIf { it.concatAdapter != adapter }?.run {
            this.dispose()
            holder = null
        }
        if (holder == null && adapter is ConcatAdapter) {
            holder = ConcatAdapterHolder(adapter, delegate)
        }
        val currentHolder = holder
        return when {
            currentHolder != null -> currentHolder.getSpanSize(position, layoutManager.spanCount)
            adapter is FullSpanAdapter -> adapter.getSpanSize(position, layoutManager.spanCount)
            else -> delegate.getSpanSize(position)
        }
    }
}
