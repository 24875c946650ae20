/*
 * Installs a StaggeredGridLayoutManagerCompat with the given span count and orientation, first
 * configured by block, as the receiver's layout manager, and returns the receiver for chaining.
 */
package androidx.recyclerview.widget

@Deprecated(
    "recycler 1.7.0版本起，支持滚动过程更新ItemDecoration",
    replaceWith = ReplaceWith("staggered(spanCount, orientation, block)"),
)
fun <T : RecyclerView> T.staggeredCompat(
    @Suppress("SameParameterValue") spanCount: Int,
    orientation: Int = StaggeredGridLayoutManager.VERTICAL,
    block: StaggeredGridLayoutManagerCompat.() -> Unit = {},
) = this.apply {
    layoutManager = StaggeredGridLayoutManagerCompat(spanCount, orientation).apply(block)
}
