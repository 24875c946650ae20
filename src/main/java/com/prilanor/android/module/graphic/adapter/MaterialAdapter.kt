/*
 * Shows a list of image and video figures plus an add tile, with upload spinners, an edit mode,
 * removal and drag reordering. getFooterType picks a view type for each item, and getLayoutRes and
 * createViewHolder turn that type into a layout and a holder. Each bind first copies the adapter's
 * edit mode and the figure's uploading flag into the holder, and the holder then draws from those
 * flags. Upload state is kept off the Figure objects through the weakProperty delegate, so it is
 * read only when a row binds. Figures are removed through each holder's close callback, and no
 * move may land on the add tile.
 */
package com.prilanor.android.module.graphic.adapter

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.image2.GlideRequestFactory
import com.prilanor.android.module.graphic.model.MMaterial
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemMateialImageBinding
import com.prilanor.android.module.graphic.databinding.ItemMateialVideoBinding
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.other.DurationFormatter
import com.prilanor.android.module.graphic.other.WeakProperty
import com.prilanor.android.module.graphic.widget.edit.LoadingSpinnerDrawable
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.util.WeakHashMap

/**
 * Several methods cast recyclerView to RecyclerViewWrapper, so the host list must be one or the
 * cast throws.
 */
class MaterialAdapter(component: ViewComponent) : ComponentAdapter<Figure, MaterialAdapter.MaterialViewHolder>(component) {

    /**
     * Fired after a close tap removes a figure, with the removed figure and the index it had
     * before removal.
     */
    var onItemClick: ((item: Figure, index: Int) -> Unit)? = null
    /** Told of a tap on a figure (the fragment's preview / album). */
    var onPreviewClick: ((item: Figure, index: Int) -> Unit)? = null
    /**
     * Fired for each move step during a drag, with the positions before and after, but not on the
     * drop itself.
     */
    var onItemMoved: ((from: Int, to: Int) -> Unit)? = null
    val viewComponent = component
    private var editMode = false
    private val weakProperty = WeakProperty<Figure, Boolean>(false)
    private val weakMap = WeakHashMap<Figure, Boolean>()


    // 以扩展属性记录每个素材的上传/失败状态
    private var Figure.isUploading by weakProperty
    private var Figure.isFail by weakProperty


    /** 该类中的函数，仅参与数据展示，不参与逻辑处理 */
    abstract class MaterialViewHolder(view: View, component: ViewComponent) : ComponentItemViewHolder<Figure>(view, component) {
        var onCloseClick: ((item: Figure, index: Int) -> Unit)? = null

        /**
         * Set by onBindViewHolder from the figure's upload flag before every bind.
         */
        var isLoading = false
        /**
         * Set by onBindViewHolder from the adapter's edit mode before every bind.
         */
        var isSelectable = true
    }

    class AddViewHolder(view: View, component: ViewComponent) : MaterialViewHolder(view, component) {
        override fun onBind(item: Figure, position: Int) {

        }
    }

    class ImageViewHolder(view: View, component: ViewComponent) : MaterialViewHolder(view, component) {

        companion object {
            const val VIEW_TYPE = 0
        }

        private val glideLoader = lazy { GlideRequestFactory.fromOwner(component) }
        private val binding = ItemMateialImageBinding.bind(view)
        private val loadingDrawable = LoadingSpinnerDrawable()

        override fun onBind(item: Figure, position: Int) {


            glideLoader.value.loadViewWithUrl(binding.ivCover, item.getCoverUrl())

            binding.ivClose.setOnClickListener {
                onCloseClick?.invoke(item, layoutPosition)
            }

            // The spinner runs only while uploading, and stopping it otherwise keeps a reused
            // holder from animating a figure that has finished.
            loadingDrawable.padding = 0
            binding.ivLoading.setImageDrawable(loadingDrawable)
            if (isLoading) {
                loadingDrawable.start()
            } else {
                loadingDrawable.stop()
            }

            binding.ivLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            // In edit mode ivVisible shows and ivClose hides, and outside edit mode it is the
            // other way round.
            binding.ivVisible.visibility = if (isSelectable) View.VISIBLE else View.GONE
            binding.ivClose.visibility = if (isSelectable.not()) View.VISIBLE else View.GONE

        }
    }


    class VideoHolder(view: View, component: ViewComponent) : MaterialViewHolder(view, component) {

        companion object {
            const val VIEW_TYPE = 0
        }

        private val glideLoader = lazy { GlideRequestFactory.fromOwner(component) }
        private val binding = ItemMateialVideoBinding.bind(view)

        private val loadingDrawable = LoadingSpinnerDrawable()
        override fun onBind(item: Figure, position: Int) {

            // The duration is scaled by 1000 and truncated, so 2.5 becomes 2500 and any fraction
            // of a millisecond is dropped.
            val videoDurationMillis = (item.duration * 1000).toLong()
            glideLoader.value.loadViewWithUrl(binding.ivCover, item.getCoverUrl())

            binding.tvDuration.text = DurationFormatter.INSTANCE.formatDuration(videoDurationMillis)
            // The play icon and the duration are hidden while the spinner shows.
            binding.ivPlay.visibility = if (isLoading.not()) View.VISIBLE else View.GONE
            binding.tvDuration.visibility = if (isLoading.not()) View.VISIBLE else View.GONE

            binding.ivClose.setOnClickListener {
                onCloseClick?.invoke(item, layoutPosition)
            }

            binding.ivLoading.setImageDrawable(loadingDrawable)
            loadingDrawable.padding = 0
            if (isLoading) {
                loadingDrawable.start()
            } else {
                loadingDrawable.stop()
            }
            binding.loadingGroup.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.ivVisible.visibility = if (isSelectable) View.VISIBLE else View.GONE
            // groupState shows only outside edit mode, the opposite of ivVisible.
            binding.groupState.visibility = if (isSelectable.not()) View.VISIBLE else View.GONE

        }
    }


    /**
     * Matches getFooterType: 1 is video, 2 is the add tile, and any other type gets an image
     * holder.
     */
    override fun createViewHolder(view: View, viewType: Int): MaterialViewHolder = when (viewType) {
        ImageViewHolder.VIEW_TYPE -> ImageViewHolder(view, viewComponent)
        1 -> VideoHolder(view, viewComponent)
        2 -> AddViewHolder(view, viewComponent)
        else -> ImageViewHolder(view, viewComponent)
    }.apply {
        // Every holder gets this handler: it turns animations off, ignores an index outside the
        // current items, and otherwise removes the figure and then reports it with its old index.
        onCloseClick = { item, index ->
            (recyclerView as RecyclerViewWrapper).setItemAnimEnabled(false)
            if (index in 0 until itemCount) {
                removeAt(index)
                onItemClick?.invoke(item, index)
            }
        }
    }

    /**
     * Each bind turns animations off again after canDragItem has turned them on for a drag.
     */
    override fun onBindItem(holder: MaterialViewHolder, item: Figure, position: Int) {
        (recyclerView as RecyclerViewWrapper).setItemAnimEnabled(false)
        recyclerView.setItemAnimator(null)
    }

    @CallSuper
    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
        logger.debug("onBindViewHolder--->   ")
        // The flags are set before super so the holder draws this position's state; a reused
        // holder would otherwise keep the previous figure's flags.
        holder.apply {
            isSelectable = editMode
            isLoading = (getItem(position) as Figure).isUploading
        }
        super.onBindViewHolder(holder, position)
    }

    @CallSuper
    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int, payloads: MutableList<Any>) {
        logger.debug("onBindViewHolder--->  payloads")
        // The same flag refresh is needed for partial binds that carry payloads.
        holder.apply {
            isSelectable = editMode
            isLoading = (getItem(position) as Figure).isUploading
        }
        super.onBindViewHolder(holder, position, payloads)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The adapter declares that item changes never change the list's own size, so RecyclerView
        // can skip relayout of itself on them.
        recyclerView.setHasFixedSize(true)
    }

    override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
        val item = getItem(position) as Figure
        // ADD_ITEM is checked first, so the placeholder maps to 2 whatever its type. Images map to
        // 0, "video" maps to 1, and any other type falls back to 0.
        val type = when {
            item == ADD_ITEM-> 2
            item.type == MMaterial.TYPE_IMAGE -> ImageViewHolder.VIEW_TYPE
            item.type == "video" -> 1
            else -> 0
        }
        return KeyValuePair(type, 1)
    }

    override fun getLayoutRes(viewType: Int): Int =
        when (viewType) {
            ImageViewHolder.VIEW_TYPE -> R.layout.item_mateial_image
            1 -> R.layout.item_mateial_video
            2 ->R.layout.item_mateial_add
            else -> R.layout.item_mateial_image
        }


    /**
     * Animations are turned on for the drag, and the add tile can never be dragged.
     */
    override fun canDragItem(position: Int): Boolean {
        (recyclerView as RecyclerViewWrapper).setItemAnimEnabled(true)
        return getItem(position) != ADD_ITEM
    }

    override fun moveItem(from: Int, to: Int, isDrop: Boolean): Boolean {

         // Refusing ADD_ITEM as a target keeps the add tile from being moved aside by a dragged
         // figure.
         if (getItem(to) == ADD_ITEM) {
            return false
        }

        logger.debug("onMoveItem---> from = $from to = $to")

        super.moveItem(from, to, isDrop)

        if (isDrop.not()) {
            onItemMoved?.invoke(from, to)
        }
        return true

    }

    fun setEditMode(enable: Boolean) {
        // The list redraws only when the mode really changes, and then every row redraws because
        // each holder's isSelectable comes from this flag.
        if (editMode != enable) {
            editMode = enable
            notifyDataSetChanged()
        }
    }

    /**
     * This only records the flag and sends no notify, so the spinner appears when the row next
     * binds.
     */
    fun setUploading(figure: Figure, uploading: Boolean) {
        figure.isUploading = uploading
    }

    override fun onItemClick(holder: MaterialViewHolder, item: Figure, pos: Int) {
        onPreviewClick?.invoke(item, pos)
    }

    /** A figure still uploading takes no tap (its spinner shows). */
    fun interceptClick(figure: Figure): Boolean = figure.isUploading

    companion object{
         /**
          * This single placeholder marks the add tile. getFooterType, canDragItem and moveItem
          * recognise it by equality.
          */
         val ADD_ITEM = Figure()

        /**
         * A non-empty thumbUrl is used first. Otherwise "image" figures use url and every other
         * type uses cover, so an image with an empty thumbUrl shows its url.
         */
        private fun Figure.getCoverUrl(): String? {
            return if (thumbUrl.isNullOrEmpty().not()) {
                thumbUrl
            } else {
                if (type == "image") url else cover
            }
        }
    }
}
