/*
 * Shows bubble stickers in a single-choice list where row 0 always stands for "no bubble" and
 * reports null. Tapping another row fetches the sticker through bubbleSource.transfer in a
 * component coroutine, caches the result by sticker id and passes it to onBubbleSelected.
 * selectedPosition records the latest tap, so a slow transfer that finishes after a newer tap is
 * cached but neither checks its row nor fires the callback. imageLoader is created in
 * onAttachedToRecyclerView and must exist before any non-zero row binds.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import bubble.BubbleSource
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemFontBubbleBinding
import com.prilanor.android.common.coroutine.invokeOnException
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils
import app.image2.ScrollLoadController

class BubbleAdapter(
    component: ViewComponent,
    val bubbleSource: BubbleSource,
    val onBubbleSelected: (MStickerInfo?) -> Unit
) : ComponentAdapter<MStickerInfo, BubbleAdapter.BubbleHolder>(component) {

    /**
     * Position of the most recent tap, starting at -1; each asynchronous transfer compares it
     * against its own position before taking effect.
     */
    private var selectedPosition: Int = -1

    init {
        checkMode = CheckMode.Single
    }

    inner class BubbleHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder<MStickerInfo>(itemView, component) {
        private val binding = ItemFontBubbleBinding.bind(itemView)

        /**
         * Both backgrounds are built once per holder and swapped on each bind instead of being
         * recreated.
         */
        private val noneBackground = DrawableCreator.Builder()
            .setSolidColor(Color.WHITE)
            .setCornersRadius(ViewUtils.dpToPx(4).toFloat()).build()

        private val selectedBackground = DrawableCreator.Builder()
            .setSolidColor(0x1afed112)
            .setStrokeColor(ContextCompat.getColor(itemView.context, R.color.app_secondary_color))
            .setStrokeWidth(ViewUtils.dpToPx(2).toFloat())
            .setCornersRadius(ViewUtils.dpToPx(4).toFloat()).build()

        fun setLoading(loading: Boolean) {
            binding.loadingBg.visibility = if (loading) View.VISIBLE else View.GONE
        }

        override fun onBind(item: MStickerInfo, index: Int) {
            val bubble = item
            binding.flContainer.background =
                if (isChecked(index)) selectedBackground else noneBackground
            // Row 0 ignores its item's cover and always shows the "none" icon.
            if (index == 0) {
                binding.ivPic.setImageResource(R.drawable.ic_sticker_none)
            } else {
                // A null coverUrl is passed on as an empty string.
                imageLoader.loadLazy(binding.ivPic, bubble.coverUrl ?: "", R.color.gray_light)
                    .roundCorners(ViewUtils.dpToPx(4))
                    .runPendingAction()
            }
        }
    }

    /**
     * Assigned only in onAttachedToRecyclerView; binding a non-zero row before the adapter is
     * attached throws UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ScrollLoadController

    /**
     * Transferred results keyed by sticker id, so a second tap on the same bubble reuses the
     * result without transferring again.
     */
    private val selectedBubbles = mutableMapOf<String, MStickerInfo>()

    override fun createViewHolder(view: View, viewType: Int): BubbleHolder {
        return BubbleHolder(view, component)
    }

    override fun onItemClick(holder: BubbleHolder, item: MStickerInfo, position: Int) {
        val bubble = item
        selectedPosition = position
        // Row 0 clears the choice and reports null without any transfer.
        if (position == 0) {
            checkAt(0)
            onBubbleSelected(null)
            return
        }

        // On the first tap for this id, the loading overlay shows until the transfer returns.
        if (selectedBubbles[bubble.id.orEmpty()] == null) {
            holder.setLoading(true)
            component.launchComponent {
                val cache = bubbleSource.transfer(bubble)
                holder.setLoading(false)
                selectedBubbles[bubble.id.orEmpty()] = cache
                // For example, tapping row 3 and then row 5 before row 3's transfer ends leaves
                // selectedPosition at 5, so row 3's result is only cached.
                if (selectedPosition == position) {
                    updateCheck(position, true, false)
                    onBubbleSelected(cache)
                }
            }.invokeOnException {
                holder.setLoading(false)
            }
        } else {
            // A cached result checks the row and is reported at once.
            updateCheck(position, true, false)
            onBubbleSelected(selectedBubbles[bubble.id.orEmpty()])
        }
    }

    fun selectById(id: String?) {
        // A null or empty id checks row 0, then the search below still runs; an id that matches no
        // item leaves the check unchanged.
        if (id.isNullOrEmpty()) {
            checkAt(0)
        }
        val bubbles = getItems(false)
        if (bubbles.isNullOrEmpty()) return

        val item = bubbles.firstOrNull { it.id == id }
        item?.let {
            checkAt(indexOfItem(it))
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_font_bubble
    }

    /**
     * Every item is accepted after the base handling runs.
     */
    override fun acceptItem(item: MStickerInfo, index: Int, isBatch: Boolean): Boolean {
        super.acceptItem(item, index, isBatch)
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = ScrollLoadController(component, recyclerView)
    }
}
