package com.prilanor.android.view.recycler.paging

import androidx.recyclerview.widget.RecyclerView

/**
 * Delivers a page event to the RecyclerView. It may suspend.
 */
interface PageSubmitter<T : Any> {
    suspend fun submit(viewer: RecyclerView, event: PageEvent<T>)
}
