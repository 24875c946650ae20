package androidx.recyclerview.widget

/**
 * The holders this RecyclerView keeps off screen, ready to show again without binding.
 */
val RecyclerView.cacheViews: List<RecyclerView.ViewHolder>
    get() = mRecycler.mCachedViews
