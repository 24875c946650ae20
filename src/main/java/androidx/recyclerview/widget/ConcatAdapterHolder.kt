package androidx.recyclerview.widget

import app.recycler.FullSpanAdapter

/**
 * Span sizes of a ConcatAdapter's items in a grid: an item of a FullSpanAdapter child gets the
 * size that child gives it, any other item the size [delegate] gives it. The children's start
 * positions are kept until the ConcatAdapter's data changes.
 */
class ConcatAdapterHolder(
    val concatAdapter: ConcatAdapter,
    private val delegate: GridLayoutManager.SpanSizeLookup
) {
    private var starts: IntArray? = null

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            starts = null
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    init {
        concatAdapter.registerAdapterDataObserver(observer)
    }

    fun getSpanSize(position: Int, spanCount: Int): Int {
        val adapters = concatAdapter.adapters
        val starts = starts ?: IntArray(adapters.size).also { array ->
            var start = 0
            adapters.forEachIndexed { index, adapter ->
                array[index] = start
                start += adapter.itemCount
            }
            starts = array
        }
        for (index in adapters.indices.reversed()) {
            if (position >= starts[index]) {
                val adapter = adapters[index]
                return if (adapter is FullSpanAdapter) {
                    adapter.getSpanSize(position - starts[index], spanCount)
                } else {
                    delegate.getSpanSize(position)
                }
            }
        }
        return delegate.getSpanSize(position)
    }

    /**
     * Stops following the ConcatAdapter's changes.
     */
    fun dispose() {
        concatAdapter.unregisterAdapterDataObserver(observer)
    }
}
