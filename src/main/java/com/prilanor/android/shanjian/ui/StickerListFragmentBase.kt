/*
 * Shows a paged list of image stickers, with subclasses supplying each page through
 * fetchStickerList. onLazyLoad reads the arguments, attaches the adapter and an edge listener to
 * the recycler, then starts a refresh. loadData runs the fetch in a coroutine, tags every item as
 * an image sticker, and either replaces or appends the adapter's items. The loading flag and
 * pageToken are shared between loadData and the edge listener so that requests don't overlap and
 * paging stops after the last page. Visibility changes pause or restart the cover image loads.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.createViewModelLazy
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.extension.ViewBindingLazy
import app.sticker.StickerEvent
import com.prilanor.android.common.common.databinding.FragStickerListBinding
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.shanjian.adapter.NetStickerHolder
import com.prilanor.android.shanjian.adapter.StickerAdapter
import com.prilanor.android.shanjian.viewmodle.ItemViewModel
import java.util.concurrent.CancellationException

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
abstract class StickerListFragmentBase : EmptyPresenterHost() {

    var stickerId: String? = null

    /**
     * The view model comes from the activity's store, so fragments of the same activity share one
     * ItemViewModel and its itemState.
     */
    private val viewModelLazy = createViewModelLazy(ItemViewModel::class,
        { this.requireActivity().viewModelStore },
        factoryProducer = { this.requireActivity().defaultViewModelProviderFactory }
    )

    var loading = false
    /**
     * Holds the token for the next page: a refresh clears it, and each successful fetch replaces
     * it with the returned token.
     */
    var pageToken = ""

    private val bindingLazy = ViewBindingLazy(FragStickerListBinding::class.java).also { setViewProvider(it) }

    private val adapterLazy = lazy {
        // Each adapter callback publishes the item and its drawable to the shared itemState.
        StickerAdapter(this) { item: MStickerInfo, bitmap: Drawable? ->
            viewModelLazy.value.itemState.value = StickerEvent(item, bitmap)
        }
    }

    val adapter: StickerAdapter by adapterLazy

    abstract suspend fun fetchStickerList(): SidListResult<MStickerInfo>?

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            pageToken = ""
        }
        loading = true
        launchComponent {
            // A null result throws here, and the completion handler then logs the error and clears
            // loading.
            val (token, temp) = fetchStickerList()!!
            temp.forEach {
                it.type = StickType.IMG_STICKER
            }
            pageToken = token
            if (isRefresh) {
                // A refresh replaces the contents with a copy of the fetched list, while later
                // pages are appended.
                adapter.resetItems(ArrayList(temp))
            } else {
                adapter.addAll(temp)
            }
            loading = false
        }.invokeOnCompletion { e ->
            // Cancellation is not treated as a load failure
            if (e != null && e !is CancellationException) {
                logcat.warn(e.stackTraceToString())
                // On failure loading is reset to false so a later load-more can request again.
                loading = false
            }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        stickerId = getArgument("id", "")
        val type = getArgument("type", -1)!!.toInt()

        bindingLazy.value.apply {
            rvSticker.apply {
                // Requests the next page only when no load is running and a token remains.
                addStartEdgeListener(RecyclerViewWrapper.StartEdgeListener {
                    // An empty token marks the last page.
                    if (!loading && pageToken.isNotEmpty()) {
                        loadData(false)
                    }
                })
            }
            rvSticker.adapter = adapter
        }
        loadData(true)
    }

    override fun onVisibilityChanged(isVisible: Boolean, isHintChanged: Boolean) {
        super.onVisibilityChanged(isVisible, isHintChanged)
        if (isVisible) {
            adapter.run {
                logger.debug("$this sticker list resume image load")
                // Only NetStickerHolder instances are resumed, by starting the loader stored as
                // the second element of coverRequest; the first element is only logged.
                if (getAttachedHolders().isNotEmpty()) {
                    getAttachedHolders().forEach {
                        this.logger.debug("sticker list $it")
                        val netImgHolder = it as? NetStickerHolder
                        if (netImgHolder != null) {
                            netImgHolder.logger.debug("NetStickerHolder stopAllImgLoader item : ${netImgHolder.item} \n ${netImgHolder.coverRequest?.first ?: "nocache"}")
                            netImgHolder.coverRequest?.second?.start()
                        }
                    }
                }
            }
        } else {
            // While hidden, image loading is paused across the adapter, and it resumes per holder
            // once the fragment is visible again.
            adapter.pauseImageLoad()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    private companion object {
        const val ZERO_INDEX = 0
    }
}
