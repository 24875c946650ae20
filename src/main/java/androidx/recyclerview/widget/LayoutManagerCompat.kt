package androidx.recyclerview.widget

import android.content.Context

/**
 * The list's layout managers with the vertical bounds check of [VerticalBoundCheckCallbackCompat]
 * (the padding counts as visible unless clipToPadding), written from their callers.
 */
private fun RecyclerView.LayoutManager.useVerticalBoundCheckCompat() {
    mVerticalBoundCheck = ViewBoundsCheck(VerticalBoundCheckCallbackCompat(this, mVerticalBoundCheck.mCallback))
}

open class LinearLayoutManagerCompat(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    init {
        useVerticalBoundCheckCompat()
    }
}

open class GridLayoutManagerCompat(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    init {
        useVerticalBoundCheckCompat()
    }
}

open class StaggeredGridLayoutManagerCompat(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {
    init {
        useVerticalBoundCheckCompat()
    }
}
