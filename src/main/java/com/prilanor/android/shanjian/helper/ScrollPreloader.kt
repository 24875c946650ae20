/*
 * Starts background cache preloads for the items near the visible position of a RecyclerView as it
 * scrolls. attach registers a PreloadScrollListener. Its preloadAround reads an anchor position
 * from the layout manager and maps each nearby position to a string through the supplied
 * textProvider. Each string goes to preload, which submits a PreloadTask to the executor of the
 * shared VideoCacheHolder cache. The listener's lastPosition and the outer visibleRange are shared
 * state that stop repeated scroll callbacks from requesting the same positions twice, and reset
 * clears both. Scroll-driven preloading only begins after attach.
 */
package com.prilanor.android.shanjian.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class ScrollPreloader(
    // 预加载前方多少个 item
    private val preloadCount: Int = 6,
    // 反向预加载
    private val reverse: Boolean = false
) {

    private var recyclerView: RecyclerView? = null
    private var textProvider: ((position: Int) -> String?)? = null
    private var scrollListener: PreloadScrollListener? = null
    /**
     * Inclusive positions covered by the last preload pass; -1 to -1 means none, so every position
     * in the next window is requested.
     */
    private var visibleRange: Pair<Int, Int> = -1 to -1

    fun attach(
        recyclerView: RecyclerView,
        textProvider: (position: Int) -> String?
    ) {
        // The old view is captured before the field is overwritten so the earlier listener can
        // still be unregistered from it below.
        val previousView = this.recyclerView
        this.recyclerView = recyclerView
        this.textProvider = textProvider
        this.visibleRange = (-1 to -1)

        // A listener from an earlier attach is removed from the view it was registered on.
        scrollListener?.let {
            previousView?.removeOnScrollListener(it)

        }

        scrollListener = PreloadScrollListener()
        recyclerView.addOnScrollListener(scrollListener!!)
        // With no adapter or no items there is nothing to preload yet; the listener registered
        // above picks up later scrolls.
        if ((recyclerView.adapter?.itemCount ?: 0) <= 0) return
        scrollListener?.preloadAround(recyclerView)
    }

    /**
     * Deduplicates by text: a string that already has an entry in tasks is not submitted again.
     * When the cache's used space exceeds cacheLimit, a trim job is queued on the same executor
     * before the new task is submitted. The task is then recorded in tasks, and its future is kept
     * through a weak reference.
     */
    fun preload(text: String) {
        if (text.isEmpty()) return
        with(VideoCacheHolder.videoCache) {
            if (tasks[text] != null) {
                "isPreing -> $text".logcat()
                return
            }
            //缓存空间不足先删一部分以后的
            if (cache.cacheSpace > cacheLimit) {
                executor.execute {
                    // Only the first cache key is cleared per run.
                    try {
                        cache.keys.firstOrNull()?.let { key ->
                            cache.getCachedSpans(key).forEach { cache.removeSpan(it) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            PreloadTask(text).let {
                tasks[text] = it
                it.future = WeakReference(executor.submit(it))
            }
        }
    }

    /**
     * Forgets the last anchor and the covered range so the next pass requests the whole window
     * again; with refresh that pass runs immediately. Nothing is cleared before attach has created
     * a listener.
     */
    fun reset(refresh: Boolean = false) {
        scrollListener?.let {
            it.lastPosition = -1
            visibleRange = -1 to -1
        }
        if (refresh) {
            recyclerView?.let { scrollListener?.preloadAround(it) }
        }
    }

    private inner class PreloadScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Anchor from the last pass; an unchanged anchor skips all work, since scroll callbacks
         * fire repeatedly during one scroll.
         */
        var lastPosition = -1

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            preloadAround(recyclerView)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            preloadAround(recyclerView)
        }

         fun preloadAround(view: RecyclerView) {
            // Nothing is preloaded while the wrapper is showing its empty state.
            if (view is RecyclerViewWrapper && view.isEmptyShowing) {
                return
            }
            val layoutManager = view.layoutManager
            // Forward mode anchors on the first visible item and reverse mode on the last; for
            // staggered grids the first span's entry or the last span's entry is used. Any other
            // layout manager yields -1.
            val firstVisibleItemPosition = when {
                !reverse -> when (layoutManager) {
                    is StaggeredGridLayoutManager -> {
                        layoutManager.findFirstVisibleItemPositions(
                            IntArray(layoutManager.spanCount)
                        ).getOrNull(0) ?: -1
                    }
                    is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                    else -> -1
                }
                else -> when (layoutManager) {
                    is StaggeredGridLayoutManager -> {
                        layoutManager.findLastVisibleItemPositions(
                            IntArray(layoutManager.spanCount)
                        ).lastOrNull() ?: -1
                    }
                    is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    else -> -1
                }
            }
            if (firstVisibleItemPosition != lastPosition) {
                val itemCount = view.adapter?.itemCount ?: 0
                // An anchor of -1 or one past the item count only updates lastPosition below.
                if (firstVisibleItemPosition in 0 until itemCount) {
                    //前方 preloadCount 条中未缓存的进行缓存
                    if (reverse) {
                        // Example: anchor 20 and preloadCount 6 give positions 20 down to 14,
                        // seven in all, and visibleRange becomes 14 to 20.
                        val minPosition = max(0, firstVisibleItemPosition - preloadCount)
                        for (i in firstVisibleItemPosition downTo minPosition) {
                            if (i < visibleRange.first || i > visibleRange.second) {
                                // Positions for which textProvider returns null are skipped.
                                textProvider?.invoke(i)?.let {
                                    preload(it)
                                }
                            }
                        }
                        visibleRange = minPosition to firstVisibleItemPosition
                    } else {
                        // Example: anchor 10, preloadCount 6 and 100 items give 10 until 16. On
                        // the next anchor 12 the window is 12..17, and only 16 and 17 fall outside
                        // the old range 10..15. Near the end the window is clipped to itemCount.
                        val maxPosition = min(firstVisibleItemPosition + preloadCount, itemCount)
                        for (i in firstVisibleItemPosition until maxPosition) {
                            if (i < visibleRange.first || i > visibleRange.second) {
                                textProvider?.invoke(i)?.let {
                                    preload(it)
                                }
                            }
                        }
                        visibleRange = firstVisibleItemPosition to (maxPosition - 1)
                    }
                }
                lastPosition = firstVisibleItemPosition
            }
        }
    }
}
