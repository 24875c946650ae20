package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that tells grid and staggered layouts which of its items span the whole row.
 */
interface FullSpanAdapter {
    fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean

    fun getSpanSize(position: Int, spanCount: Int): Int
}
