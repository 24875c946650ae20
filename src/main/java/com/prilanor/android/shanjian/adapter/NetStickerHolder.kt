/*
 * Shows a sticker cover in a list cell. Binding sets a rounded grey background and starts a
 * rounded, centre-cropped image request at a capped size. It keeps that request paired with a key
 * made from the cover url, or the id if there is none. When a bind finds a held request under the
 * same key, it restarts that request instead of building a new one. Unbinding stops the matching
 * request and always drops the held pair. The loading icon follows the adapter's loading state for
 * the bound position.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemStickerBinding
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.entity.MStickerInfo
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils
import app.image2.GlideRequestBuilder
import app.image2.GlideRequestFactory
import kotlin.math.min

class NetStickerHolder(
    adapter: StickerAdapter,
    view: View,
    component: ViewComponent
) : StickerHolder(adapter, view, component) {
    private val binding = ItemStickerBinding.bind(view)
    val logger = Logcat("NetStickerHolder", null)
    // Cover url (or id) paired with the request that loads it
    var coverRequest: Pair<String, GlideRequestBuilder?>? = null

    private val containerBackground: Drawable = DrawableCreator.Builder()
        .setSolidColor(0xffedeff3.toInt())
        .setCornersRadius(ViewUtils.dpToPx(4).toFloat())
        .build()

    companion object {
        // The value is 80dp capped at 100 px, used as both width and height. For example, at
        // density 3, 80dp is 240 px, so the cap gives 100.
        private val maxPicSize = min(100, ViewUtils.dpToPx(80))
    }

    override fun onUnbind() {
        bound = false
        logger.debug("NetStickerHolder onDetached item : $item = ${coverRequest?.first ?: "nocache"}")
        // The key is built the same way as in onBind, as coverUrl, then id, then an empty string,
        // so the held request can be matched.
        val hashKey = item?.coverUrl ?: item?.id ?: ""
        // The request is stopped only when its key matches the current item. The pair is cleared
        // whether it matched or not.
        coverRequest?.takeIf {
            it.first == hashKey
        }?.let {
            it.second?.stop()
        }
        coverRequest = null
    }

    override fun onBind(item: MStickerInfo, position: Int) {
        val addItem: MStickerInfo? = item
        binding.flContainer.background = containerBackground
        val hashKey = addItem?.coverUrl ?: addItem?.id ?: ""
        // The held request is reused only if its key equals this item's key. Otherwise a new
        // request replaces it.
        val existRequest = coverRequest?.takeIf {
            it.first == hashKey
        }
        if (null != existRequest) {
            existRequest.second?.start()
        } else if (null != addItem) {
            val request = GlideRequestFactory.fromOwner(component).loadViewWithUrl(binding.ivPic, addItem.coverUrl).also {
                it.roundCorners(ViewUtils.dpToPx(4))
                it.setPlaceholderRes(R.color.gray_light)
                it.centerCrop()
                it.setOverrideSize(maxPicSize, maxPicSize)
                it.start()
            }
            coverRequest = Pair(addItem.coverUrl ?: addItem.id ?: "", request)
        }
        // The check is posted to run later on the view's thread, using the position captured at
        // bind time.
        itemView.post {
            // The loading icon shows only while the adapter reports this position as loading.
            binding.ivLoading.visibility = if (adapter.isLoading(position)) View.VISIBLE else View.GONE
        }
    }


}
