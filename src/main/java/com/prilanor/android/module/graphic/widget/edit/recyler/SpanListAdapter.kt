/*
 * Shows a list of Element items as image, video or add-target tiles and lets the user reorder or
 * remove them. The view type picks both the layout (getLayoutRes) and the holder
 * (createViewHolder), with 0 for image, 1 for video and 2 for add-target. Every holder gets the
 * same remove callback from createViewHolder. Item animation is switched on when a drag may start
 * (canDragItem) and off before a click or a removal runs. Image and video holders share the
 * item_image layout and use the element's "Uploading" attribute to choose between the loading
 * group and the normal overlays.
 */
package com.prilanor.android.module.graphic.widget.edit.recyler

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.drag.recycler.BaseViewHolder
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemAddTargetBinding
import com.prilanor.android.module.graphic.databinding.ItemImageBinding
import com.prilanor.android.module.graphic.other.DurationFormatter
import com.prilanor.android.module.graphic.widget.edit.Element
import com.prilanor.android.module.graphic.widget.edit.ImageElement
import com.prilanor.android.module.graphic.widget.edit.LoadingSpinnerDrawable
import com.prilanor.android.module.graphic.widget.edit.VideoElement
import com.prilanor.android.view.recycler.RecyclerViewWrapper

class SpanListAdapter(private val component: ViewComponent): ComponentAdapter<Element, BaseViewHolder<Element>>(component) {

	/**
	 * Types that are not matched fall back to the image holder. itemView is force-unwrapped, so a
	 * null view throws here.
	 */
	override fun createViewHolder(itemView: View?, viewType: Int): BaseViewHolder<Element> {
		return when (viewType) {
			VideoHolder.VIEW_TYPE -> {
				VideoHolder(itemView!!, component)
			}
			//添加目标类型
			2 -> {
				AddTargetHolder(itemView!!, component)
			}
			ImageViewHolder.VIEW_TYPE -> {
				ImageViewHolder(itemView!!, component)
			}
			else -> ImageViewHolder(itemView!!, component)
		}.apply {
			// Turns off item animation before removing. The range check skips a position that no
			// longer points at an item, so a late callback cannot remove the wrong row or go out
			// of bounds.
			clickListener = { _: Element, position: Int ->
				(recyclerView as RecyclerViewWrapper).setItemAnimEnabled(false)
				if (position in 0 until itemCount) {
					removeItem(position)
				}
			}
		}
	}

	/**
	 * Turns off the wrapper's animation and also clears the item animator, so a change started by
	 * a click is not animated.
	 */
	override fun onItemClick(holder: BaseViewHolder<Element>, item: Element?, position: Int) {
		(recyclerView as RecyclerViewWrapper).setItemAnimEnabled(false)
		recyclerView.itemAnimator = null
	}

	/**
	 * Logs the move and passes it to the base class, then reports success no matter what the base
	 * class returned.
	 */
	override fun moveItem(from: Int, to: Int, notify: Boolean): Boolean {
		getItem(to)
		logger.debug("onMoveItem---> from = $from to = $to")
		super.moveItem(from, to, notify)
		return true
	}

	/**
	 * Every position can be dragged. Item animation is turned back on here, so moves made while
	 * dragging are animated.
	 */
	override fun canDragItem(position: Int): Boolean {
		(recyclerView as RecyclerViewWrapper).setItemAnimEnabled(true)
		getItem(position)
		return true
	}

	/**
	 * The video type also uses item_image, because VideoHolder binds ItemImageBinding just as
	 * ImageViewHolder does.
	 */
	override fun getLayoutRes(type: Int): Int {
		return when (type) {
			ImageViewHolder.VIEW_TYPE -> R.layout.item_image
			VideoHolder.VIEW_TYPE -> R.layout.item_image
			2 -> R.layout.item_add_target
			else -> R.layout.item_image
		}
	}

	/**
	 * The type comes from the element's class: a VideoElement gives (1, 1). An ImageElement, or
	 * any other subclass, gives (0, 1).
	 */
	override fun getFooterType(position: Int): KeyValuePair<Int, Int> {
		var type = ImageViewHolder.VIEW_TYPE
		when(val element = getItem(position) as Element) {
			is ImageElement -> {
				type = ImageViewHolder.VIEW_TYPE
			}
			is VideoElement -> {
				type = VideoHolder.VIEW_TYPE
			}
			else -> {
			}
		}
		return KeyValuePair(type, 1)
	}

	abstract class ElementHolder(itemView: View, component: ViewComponent): ComponentItemViewHolder<Element>(itemView, component) {
		var clickListener: ((Element, Int) -> Unit)? = null

		/**
		 * A missing "Uploading" attribute counts as not uploading.
		 */
		fun isUploading(element: Element): Boolean {
			val uploading = element.attributes["Uploading"] as Boolean?
			return uploading ?: false
		}
	}
	inner class AddTargetHolder(itemView: View, component: ViewComponent): ElementHolder(itemView, component) {
		init {
			ItemAddTargetBinding.bind(itemView)
		}
		override fun onBind(item: Element, position: Int) {
		}
	}

	class ImageViewHolder(itemView: View, component: ViewComponent): ElementHolder(itemView, component) {
		/**
		 * The request factory is created lazily, on the first bind that needs it.
		 */
		private val glideLoader by lazy { GlideRequestFactory.fromOwner(component) }
		private val binding = ItemImageBinding.bind(itemView)
		override fun onBind(item: Element, position: Int) {
			val element = item as ImageElement
			glideLoader.loadViewWithPlaceholder(binding.ivCover, element.attributes["attr_image"] as String?, R.color.gray_f3f3f3, R.color.gray_f3f3f3)
			// The icon and duration are hidden because this layout is shared with video tiles.
			binding.ivIcon.visibility = View.GONE
			binding.tvDuration.visibility = View.GONE
			binding.ivClose.setOnClickListener(
				ElementClickListener(
					this,
					element
				)
			)
			// A new spinner is created and started on every bind, even when it will be hidden;
			// only loadingGroup's visibility decides whether it is seen.
			val loadingDrawable = LoadingSpinnerDrawable()
			loadingDrawable.padding = 0
			binding.ivLoading.setImageDrawable(loadingDrawable)
			loadingDrawable.start()
			binding.loadingGroup.visibility = if (isUploading(item)) View.VISIBLE else View.GONE
		}

		companion object {
			const val VIEW_TYPE = 0
		}
	}

	class VideoHolder(itemView: View, component: ViewComponent): ElementHolder(itemView, component) {
		private val glideLoader by lazy { GlideRequestFactory.fromOwner(component) }
		private val binding = ItemImageBinding.bind(itemView)
		override fun onBind(item: Element, position: Int) {
			val element = item as VideoElement
			glideLoader.loadViewWithUrl(binding.ivCover, element.attributes["attr_image"] as String?)
			// A missing duration is formatted as 0L.
			binding.tvDuration.text = DurationFormatter.formatDuration(element.attributes["attr_duration"] as Long? ?: 0L)
			// While uploading, the play icon and duration are hidden and the loading group is
			// shown in their place.
			binding.ivIcon.visibility = if (isUploading(item)) View.GONE else View.VISIBLE
			binding.tvDuration.visibility = if (isUploading(item)) View.GONE else View.VISIBLE
			binding.ivClose.setOnClickListener(
				ElementClickListener(
					this,
					element
				)
			)
			val loadingDrawable = LoadingSpinnerDrawable()
			binding.ivLoading.setImageDrawable(loadingDrawable)
			loadingDrawable.start()
			loadingDrawable.padding = 0
			binding.loadingGroup.visibility = if (isUploading(item)) View.VISIBLE else View.GONE
		}

		companion object {
			const val VIEW_TYPE = 1
		}
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
