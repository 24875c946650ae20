/*
 * A collapsible panel that stacks three layer rows (title, content and cover) in its layers
 * container, with two state labels to open and close it. Each row's add or remove click comes back
 * through this view's LayerChangeListener methods and is passed on to onLayerChangeListener.
 * updateTheme rebinds each row to the layer of its usage. setShow and animateVisibility scale and
 * fade the container from its bottom edge. While the panel is open, a full-size view can sit
 * behind it in the parent so that a tap outside closes it.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ViewLayersControlBinding
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener
import com.prilanor.android.module.graphic.widget.layer.LayerUsageProvider
import com.prilanor.android.module.graphic.widget.layer.LayerViewFactory
import com.prilanor.android.view.common.ViewUtils

class VerticalLayersControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) ,
    LayerChangeListener{

    companion object{
        const val DEFAULT_STATE = 0
    }
    /**
     * Receives the rows' layer adds and removes; while null they are dropped.
     */
    var onLayerChangeListener: LayerChangeListener? = null
    private var themeInfo:MThemeInfo?=null
    /**
     * When false, opening adds no outside view; closing still removes any that is there.
     */
    var clickOutSideClose = true
    /**
     * The holders read title, sub and cover through wrapper lambdas, so reassigning these later
     * still changes what the rows use.
     */
    var title: () -> String = { "" }
    var sub: () -> String = { "" }
    var cover: () -> Any = { "" }
    /**
     * Called with the target state each time animateVisibility starts, not when the animation
     * ends.
     */
    var onShow:(Boolean)->Unit = {}
    // Full-size view placed behind the panel; tapping it hides the layers
    private val outsideView = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        setOnClickListener {
            setShow(false)
        }
    }
    private val titleHolder: PreviewTextLayerHolder by lazy {
        PreviewTextLayerHolder(
            Usage.TITLE,
            this@VerticalLayersControlView,
            { title() }
        )
    }
    private val subHolder: PreviewTextLayerHolder by lazy {
        PreviewTextLayerHolder(
            Usage.CONTENT,
            this@VerticalLayersControlView,
            { sub() }
        )
    }
    private val coverHolder: PreviewImageLayerHolder by lazy {
        PreviewImageLayerHolder(
            this@VerticalLayersControlView,
            { cover() }
        )
    }
    @JvmField
    val binding: ViewLayersControlBinding
    private val lineWidth = ViewUtils.dpToPx(context, 4f).toFloat()
    private var line: GradientDrawable? = GradientDrawable().apply {
        setColor(0xff121212.toInt())
    }
    /**
     * Runs before init, because properties and init blocks run in declaration order; this list
     * order is the order of the rows in the container.
     */
    private val layerHolders: ArrayList<LayerViewFactory> = arrayListOf(titleHolder, subHolder, coverHolder)

    init {
        inflate(context, R.layout.view_layers_control, this)
        binding = ViewLayersControlBinding.bind(this)

        binding.layersContainer.let {
            if (it.childCount != 0) {
                it.removeAllViews()
            }
            layerHolders.forEach { holder->
                val child = holder.createView(it.context)
                it.addView(child)
            }
        }
        binding.tvStateVisible.setOnClickListener {
            setShow(true)
        }
        binding.tvStateHide.setOnClickListener {
            setShow(false)
        }
        // Consumes clicks so they do not reach the views underneath
        binding.layersContainer.setOnClickListener {

        }
    }

    private fun setClickOutSideView(isVisible: Boolean){
        // Adding at this view's index puts outsideView just below the panel, so it catches taps
        // everywhere but on the panel. It is removed from any old parent first, so it is never
        // added twice. With no parent, nothing is added.
        if (isVisible && clickOutSideClose && parent != null) {
            val parent = this.parent as ViewGroup
            val index = parent.indexOfChild(this)
            (outsideView.parent as? ViewGroup)?.removeView(outsideView)
            parent.addView(outsideView,index)
        } else if (!isVisible) {
            (outsideView.parent as? ViewGroup)?.removeView(outsideView)
        }
    }

    private fun setViewState(isVisible: Boolean) {
        binding.tvStateVisible.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvStateHide.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun removeLayer(layer: Composition.Layer) {
        onLayerChangeListener?.removeLayer(layer)
    }

    override fun addLayer(layer: Composition.Layer) {
        onLayerChangeListener?.addLayer(layer)
    }


    fun updateTheme(info: MThemeInfo) {
        val old = themeInfo
        if (old != info) {
            themeInfo = info
        }
        layerHolders.forEach {
            // The cast holds for the three holders here; a factory that is not a
            // LayerUsageProvider would throw ClassCastException.
            val provider = it as LayerUsageProvider
            it.bindLayer(
                info,
                info.findLayerByUsage(provider.usage)
            )
        }
        themeInfo = info
    }

    fun animateVisibility(visible: Boolean) {
        setClickOutSideView(visible)
        setViewState(visible)
        // Opening runs from 0 to 1 and closing from 1 to 0. At 0.25 the container is a quarter of
        // its height and tvStateVisible is three quarters opaque.
        val fromValue = if (visible) 0f else 1f
        val toValue = if (visible) 1f else 0f

        // Both views are made visible first so they can be measured and seen while animating, even
        // when closing; the listener gets the target state.
        binding.layersContainer.visibility = View.VISIBLE
        binding.tvStateVisible.visibility = View.VISIBLE
        binding.layersContainer.post {
            // Pivots at the bottom edge (read after layout), so the animation grows from the bottom.
            binding.layersContainer.pivotY = binding.layersContainer.height.toFloat()
            binding.tvStateVisible.pivotY = binding.tvStateVisible.height.toFloat()
        }

        ValueAnimator.ofFloat(fromValue, toValue).apply {
            duration = 250
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.layersContainer.scaleY = value
                binding.layersContainer.alpha = value
                binding.tvStateVisible.alpha = 1f - value
            }
            addListener(LayersContainerAnimatorListener(this@VerticalLayersControlView, visible))
        }.run {
            start()
        }
        onShow(visible)
    }


    fun setShow(show: Boolean) {
        // The open state is read from the container's visibility, so a call with the current state
        // starts no animation.
        val isCurrentShow = binding.layersContainer.visibility == View.VISIBLE
        if (isCurrentShow != show) {
            animateVisibility(show)
        }
    }
}
