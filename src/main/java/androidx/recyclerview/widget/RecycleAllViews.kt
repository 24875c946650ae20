package androidx.recyclerview.widget

import android.view.View

/**
 * When the list leaves the window (e.g. its pager page is dropped), its item views go to its
 * (shared) view pool: each view type's pool capacity is set to what [maxScrap] gives for it, then
 * every child is recycled, so sibling lists on the same pool reuse them.
 */
fun RecyclerView.setRecycleAllViewsOnDetach(
    maxScrap: (view: RecyclerView, viewType: Int, layoutManager: RecyclerView.LayoutManager) -> Int
) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            val view = this@setRecycleAllViewsOnDetach
            val lm = view.layoutManager ?: return
            for (i in 0 until view.childCount) {
                val type = view.getChildViewHolder(view.getChildAt(i)).itemViewType
                view.recycledViewPool.setMaxRecycledViews(type, maxScrap(view, type, lm))
            }
            lm.removeAndRecycleAllViews(view.mRecycler)
            view.mRecycler.clear()
        }
    })
}
