/*
 * Shows stickers with multiple checks allowed and uses each check as a loading marker. A tap
 * builds a Glide request for the sticker image at 250x250 into a StickerImageTarget kept per
 * sticker in a 16-entry LRU cache, and adds the sticker to loadingStickers. When the drawable
 * arrives, the target removes the sticker from that set, hands the drawable to onStickerReady and
 * clears the row's check through updateCheck with false. Detaching from the RecyclerView stops
 * cover requests on attached NetStickerHolder rows.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.ComponentAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.view.recycler.CheckMode
import app.image2.GlideRequestFactory
import app.image2.TargetHost

class StickerAdapter(
    component: ViewComponent,
    val onStickerReady: (MStickerInfo, Drawable?) -> Unit
) : ComponentAdapter<MStickerInfo, StickerHolder>(component) {

    private val glideLoader = GlideRequestFactory.fromOwner(component)

    // One image target per sticker, reused across clicks
    private val cacheLazy = lazy {
        // Holds at most 16 targets; an evicted sticker simply gets a new target on its next tap.
        LruCache<MStickerInfo, StickerImageTarget>(16)
    }

    inner class StickerImageTarget : TargetHost() {

        /**
         * Reassigned on every tap before the request is built, so the callback always knows which
         * sticker it serves.
         */
        var stickerInfo: MStickerInfo? = null

        override fun onDestroy() {

        }

        override fun getHandler(): Handler? {
            return null
        }

        override fun getSize(): Size2D {
            // The fixed 250x250 size matches the override size set on each request.
            val size = 250
            return Size2D(size, size)
        }

        /**
         * Nothing is drawn into a view here; the image reaches callers only through
         * onDrawableReady.
         */
        override fun showDrawable(drawable: Drawable) {

        }

        /**
         * A null drawable is passed on as is and still ends the loading state for that sticker.
         */
        override fun onDrawableReady(drawable: Drawable?) {
            stickerInfo?.let {
                loadingStickers.remove(it)
                onStickerReady(it, drawable)
                updateCheck(indexOfItem(it), false, false)
            }
        }
    }

    private val cache: LruCache<MStickerInfo, StickerImageTarget> by cacheLazy

    /** Tapped stickers whose image is still loading (their row shows the loading icon). */
    private val loadingStickers = mutableSetOf<MStickerInfo>()

    /**
     * True while the sticker at this position has been tapped and its image has not yet arrived.
     */
    fun isLoading(position: Int): Boolean = getItem(position) in loadingStickers

    init {
        checkMode = CheckMode.Multiple
        // Stable ids are turned on at construction.
        setHasStableIds(true)
    }

    override fun onItemClick(holder: StickerHolder, item: MStickerInfo, position: Int) {
        val sticker = item
        // Each sticker reuses its cached target, so repeated taps do not create new targets while
        // it stays in the cache.
        if (cache[sticker] == null) {
            cache.put(sticker, StickerImageTarget())
        }
        cache[sticker].let {
            it.stickerInfo = sticker
            loadingStickers.add(sticker)
            // The request is built with 0x0 and then given an override size of 250 on both sides.
            glideLoader.buildRequest(it, sticker.imageUrl, 0, 0).apply {
                val size = 250
                setOverrideSize(size, size)
            }
        }
        checkAt(indexOfItem(sticker))
    }

    fun pauseImageLoad() {
        logger.debug("$this sticker list pause image load")
        // With no attached holders there are no requests to stop.
        if (attachedHolders.isEmpty()) {
            return
        }
        attachedHolders.forEach {
            logger.debug("sticker list $it")
            (it as? NetStickerHolder)?.let { holder ->
                holder.logger.debug("NetStickerHolder stopAllImgLoader item : ${holder.item} \n ${holder.coverRequest?.first ?: "nocache"}")
                holder.coverRequest?.second?.stop()
            }
        }
    }

    override fun createViewHolder(view: View, viewType: Int): StickerHolder {
        return NetStickerHolder(this, view, component)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_sticker
    }

    /**
     * Every index gets the same footer type pair, (1, 1).
     */
    override fun getFooterType(index: Int): KeyValuePair<Int, Int> {
        return KeyValuePair(
            1, 1
        )
    }

    override fun acceptItem(item: MStickerInfo, index: Int, isBatch: Boolean): Boolean {
        super.acceptItem(item, index, isBatch)
        return true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        logger.debug("sticker list adapter onDetachedFromRecyclerView")
        // Cover requests are stopped before the base adapter handles the detach.
        pauseImageLoad()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
