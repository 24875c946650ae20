/*
 * Shows a row of layer toggles, cover image first, then title, then sub, plus a popup tip anchored
 * above the cover. At construction each holder in holders creates its child view. Later, setTheme
 * or refresh hands every holder the theme layer matching its usage. The holders report toggles
 * back through this view's addLayer and removeLayer, which pass them on to onLayerChangeListener
 * and close the tip for image-usage layers. showTips opens the popup and schedules hideTask after
 * hideDelay. hideTips, detaching, or turning GONE cancels it or closes the popup.
 */
package com.prilanor.android.module.graphic.widget.layer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogContronlTipsBinding
import com.prilanor.android.view.common.ViewUtils

class LayersControlView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, def: Int = DEFAULT_STATE
) : LinearLayout(context, attributeSet, def), LayerChangeListener {

    var onLayerChangeListener: LayerChangeListener? = null

    /** 配色方案 **/
    private var theme: MThemeInfo? = null

    /** 标题生成方法 **/
    var title: (()-> String) = { "" }

    /** 副标题生成方法 **/
    var sub: (() -> String) = { "" }

    /** 封面生成方法 **/
    var cover: (() -> Any) = { "" }

    /** 几个元素之间的分割 **/
    private val dividerSize = ViewUtils.dpToPx(context, 16f)

    /**
     * The holder reports toggles to this view and calls the title property each time, so assigning
     * a new title lambda later still takes effect.
     */
    private val titleHolder by lazy { TextLayerHolder(Usage.TITLE, this) { title() } }

    private val subHolder by lazy { TextLayerHolder(Usage.CONTENT, this) { sub() } }

    private val coverHolder by lazy { ImageLayerHolder(this) { cover() } }

    /**
     * This order fixes the child order. updateHolders casts every element to LayerUsageProvider,
     * so each one must implement it too.
     */
    private val holders = arrayListOf<LayerViewFactory>(coverHolder, titleHolder, subHolder)

    private var windowFocused = false

    /**
     * Kotlin runs initializers in declaration order, so this block runs before tipsBinding and
     * hideTask exist and must not touch them.
     */
    init {
        val divider = GradientDrawable()
        divider.setColor(Color.TRANSPARENT)
        divider.setSize(dividerSize, dividerSize)
        dividerDrawable = divider
        if (childCount != 0) {
            removeAllViews()
        }
        holders.forEach {
            val view = it.createView(context)
            addView(view)
        }
        // Starts true so a GONE change can close the tip before any focus callback has arrived.
        windowFocused = true
    }

    fun setShow(show: Boolean) {
    }

    /**
     * The listener hears of the change first. Acting on an image-usage layer then closes the tip.
     */
    override fun removeLayer(layer: Composition.Layer) {
        onLayerChangeListener?.removeLayer(layer)
        if (layer.usage == Usage.IMAGE.value) {
            hideTips()
        }
    }

    /**
     * 替换配色
     */
    fun setTheme(info: MThemeInfo) {
        if (theme != info) {
            theme = info
        }
        updateHolders(info)
        theme = info
    }

    /**
     * A theme with no layer for a usage passes null, and the holder then shows that toggle
     * unchecked.
     */
    fun updateHolders(info: MThemeInfo) {
        holders.forEach {
            val provider = it as LayerUsageProvider
            val usage = provider.usage
            val layer = info.findLayerByUsage(usage)
            it.bindLayer(info, layer)
        }
    }

    /**
     * Cancelling the pending auto-hide first keeps hideTask from running after a manual close. It
     * also works when the popup is not showing.
     */
    fun hideTips() {
        removeCallbacks(hideTask)
        if (tipsDialog.isShowing) {
            tipsDialog.dismiss()
        }
    }

    /**
     * Does nothing until setTheme has stored a theme. The local copy allows the null check to
     * smart-cast.
     */
    fun refresh() {
        val theme = theme
        if (theme == null) {
            return
        }
        updateHolders(theme)
    }

    override fun addLayer(layer: Composition.Layer) {
        onLayerChangeListener?.addLayer(layer)
        if (layer.usage == Usage.IMAGE.value) {
            hideTips()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    // region tips ------------------------------------------------

    private val tipsBinding = DialogContronlTipsBinding.inflate(LayoutInflater.from(context))

    /**
     * The popup is built on first use, with the tips view as its content.
     */
    private val tipsDialog by lazy {
        PopupWindow(tipsBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                animationStyle = R.style.ControlAnim
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideTask)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE closes the tip. INVISIBLE leaves it up.
        if (visibility == GONE && windowFocused && tipsDialog.isShowing) {
            tipsDialog.dismiss()
        }
    }

    private val hideTask = Runnable {
        if (tipsDialog.isShowing) {
            tipsDialog.dismiss()
        }
    }

    private val hideDelay = 1500L

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        windowFocused = hasWindowFocus
    }

    /**
     * Every call restarts the hide timer, so repeated calls keep an open tip up for another
     * hideDelay. The timer is scheduled even when the cover view is not inflated and nothing is
     * shown.
     */
    fun showTips() {
        val action = hideTask
        removeCallbacks(action)
        postDelayed(action, hideDelay)
        if (tipsDialog.isShowing) {
            return
        }
        val holder = coverHolder
        val inflated = holder.inflated
        val anchor = if (inflated) holder.binding?.root else null
        if (anchor == null) {
            return
        }
        // Not laid out yet: measure the tips content to get its size
        val (height, width) = if (tipsBinding.root.height <= 0) {
            val height = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT),
                View.MeasureSpec.AT_MOST)
            val width = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT),
                View.MeasureSpec.AT_MOST)
            tipsBinding.root.measure(width, height)
            // Height comes first here to match the destructuring order above.
            tipsBinding.root.measuredHeight to tipsBinding.root.measuredWidth
        } else {
            tipsBinding.root.height to tipsBinding.root.width
        }
        // The popup is placed upward by tip height plus anchor height plus a 4dp gap, so it sits
        // above the cover. For example, a 60px tip, a 100px anchor and a 12px gap give a y offset
        // of -172.
        val totalHeight = height + anchor.height + ViewUtils.dpToPx(context, 4f)
        val halfWidth = (width / 2).toFloat()
        // With a 200px-wide tip and a 40px label, halfWidth is 100, so the popup moves 60px left.
        // The arrow sits 80px in, over the label's centre.
        val dotOffset = halfWidth - coverHolder.measureLabelWidth()
        tipsBinding.arrow.setArrowOffset(halfWidth - coverHolder.measureLabelWidth() / 2)

        tipsDialog.showAsDropDown(anchor, -dotOffset.toInt(), -totalHeight)
    }

    // endregion
}
