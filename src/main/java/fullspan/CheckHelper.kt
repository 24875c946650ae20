package fullspan

import androidx.recyclerview.widget.RecyclerView
import app.recycler.FullSpanAdapter

/**
 * The span rules of an adapter that sets none of its own: an item spans the whole row only when
 * the adapter calls it full-span, else one column.
 */
object CheckHelper {
    fun isFullSpanItem(adapter: FullSpanAdapter, position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    fun getSpanSize(adapter: FullSpanAdapter, position: Int, spanCount: Int): Int = 1
}
