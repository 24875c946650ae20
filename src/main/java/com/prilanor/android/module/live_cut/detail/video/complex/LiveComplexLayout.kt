/*
 * Shows a content view with an overlay picker of video types, driven entirely by bindTab. On its
 * first call, bindTab builds the adapter and a single selector keyed by type ordinal, then syncs
 * the list and selection with the tab. After that it opens or closes a dimming mask and a
 * RecyclerView, animating the list's height and alpha. User picks and mask taps do not change the
 * view directly: they go through selectVideoType, which hands onTabChanged a copy of the tab with
 * the picker closed. The view changes again only when bindTab is called with a new tab.
 * BindingClickListener and SelectorAnimListener read recyclerView, itemSelector and types.
 */
package com.prilanor.android.module.live_cut.detail.video.complex

import app.adapter.BindingItemAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoComplexBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoComplexTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.common.ViewUtils
import com.noober.background.drawable.DrawableCreator

class LiveComplexLayout(
    context: Context,
    attrs: AttributeSet? = null,
) : CustomLayout(context, attrs) {

    /**
     * Last tab passed to bindTab; selectVideoType and the mask tap build their new tab from it.
     */
    private var tab: LiveVideoComplexTab? = null
    private var contentView: View? = null

    /**
     * Created on the first open; its visibility also tells bindTab whether the picker is open now.
     */
    private var selectorMask: View? = null
    /**
     * Set once on the first bindTab and keyed by LiveVideoType.ordinal.
     */
    var itemSelector: ItemSelection<LiveVideoType, Int>? = null

    var recyclerView: RecyclerView? = null
    private var adapter: RecyclerListAdapter<LiveVideoType, *>? = null
    /** The types the selector lists. */
    val types: List<LiveVideoType> get() = adapter?.currentList.orEmpty()
    var onTabChanged: ((LiveVideoComplexTab) -> Unit)? = null

    fun setContentView(view: View) {
        contentView?.let { removeView(it) }
        contentView = view
        addView(view)
    }

    private val padding = ViewUtils.dpToPx(8)
    /**
     * Full list height the animator grows to: 200dp of rows plus 8dp padding above and below, so
     * 216dp.
     */
    private val expandedHeight = padding * 2 + ViewUtils.dpToPx(200)

    /**
     * Created on first use. An animated value of 0.5 gives the list half of expandedHeight (108dp)
     * and alpha 0.5.
     */
    private val selectorAnim by lazy {
        ValueAnimator.ofFloat(0f, 1f).also {
            it.duration = 200
            it.addUpdateListener { anim ->
                val result = anim.animatedValue as Float
                recyclerView?.let { recyclerView ->
                    val params = recyclerView.layoutParams
                    params.height = (expandedHeight * result).toInt()
                    recyclerView.layoutParams = params
                }
                recyclerView?.alpha = result
            }
            it.addListener(SelectorAnimListener(this))
        }
    }

    /**
     * The stored tab is not changed here; only the emitted copy carries the new type and a closed
     * picker.
     */
    private fun selectVideoType(type: LiveVideoType) {
        val tab = tab ?: return
        onTabChanged?.invoke(tab.copy(isSelectorShown = false, type = type))
    }

    /**
     * All three children share the top-left origin, so the list and mask cover the top of the
     * content.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentView?.layoutAt(0, 0)
        selectorMask?.layoutAt(0, 0)
        recyclerView?.layoutAt(0, 0)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentView?.autoMeasure()
        selectorMask?.autoMeasure()
        recyclerView?.autoMeasure()
    }

    fun bindTab(tab: LiveVideoComplexTab) {
        this.tab = tab
        // Built only when no adapter exists yet: one BindingItemAdapter delegate compares rows by
        // ordinal, and the selector is created on the same adapter.
        val adapter = adapter ?: LazyMultiType<LiveVideoType>().also { types -> types.addDelegate(MultiTypeItem(LiveVideoType::class.java, BindingItemAdapter<LiveVideoType, ItemLiveVideoComplexBinding>(
            ItemLiveVideoComplexBinding::inflate,
            { old, new -> old.ordinal == new.ordinal },
        ).also {
            // Set once per created row view, not on every bind; BindingClickListener looks up the
            // position at click time, so recycled rows still select the right item.
            it.viewCreatedListener = { binding ->
                binding.root.setOnClickListener(
                    BindingClickListener(
                        this,
                        binding
                    )
                )
            }
            // The selected row gets the check icon and a bold title; all other rows are normal.
            it.bindItemListener = { binding, item, payloads ->
                val typeText = item.title
                // Falls back to unselected when no selector exists yet.
                val isSelected = itemSelector?.isSelected(item) ?: false
                binding.ivSelect.isVisible = isSelected
                binding.tvTitle.typeface = Typeface.defaultFromStyle(
                    if (isSelected) Typeface.BOLD else Typeface.NORMAL
                )
                // A selection-only rebind leaves the title as it is
                if (!payloads.contains("com.prilanor.android.view.recycler.selection.Selection")) {
                    binding.tvTitle.text = typeText
                }
            }
        })) }.finish().also {
            // Because onSelect is selectVideoType, a pick in the list both selects the type and
            // asks for the picker to close.
            itemSelector = it.singleSelection { item: LiveVideoType -> item.ordinal }.also { selector ->
                selector.onSelect = ::selectVideoType
            }
        }.also { this.adapter = it }
        // An unchanged list is not submitted again.
        if (adapter.currentList != tab.types) {
            adapter.submitList(ListUpdate.SubmitList(tab.types))
        }
        // Skips reselecting when the key already matches, which avoids firing onSelect
        // and looping back through selectVideoType.
        if (itemSelector!!.selectedKey != tab.type.ordinal) {
            itemSelector!!.select(tab.type, tab.types.indexOf(tab.type))
        }

        if (tab.isSelectorShown) {
            // Already open: returning here stops the animation from restarting.
            if (selectorMask?.isVisible == true) {
                return
            }
            // Covers the whole layout (-1 is MATCH_PARENT) in half-transparent black. Tapping it
            // sends the current type back, which closes the picker with no change.
            if (selectorMask == null) {
                selectorMask = View(context).also {
                    it.setBackgroundColor(0x80000000.toInt())
                    it.setOnClickListener { tab?.let { tab -> selectVideoType(tab.type) } }
                    addView(it, -1, -1)
                }
            }
            // The list is added with height 0; the animator alone gives it height.
            if (recyclerView == null) {
                recyclerView = RecyclerView(context).also {
                    it.layoutManager = LinearLayoutManagerCompat(it.context, RecyclerView.VERTICAL, false)
                    it.adapter = adapter
                    it.background = DrawableCreator.Builder()
                        .setSolidColor(0xFFFFFFFF.toInt())
                        .setCornersRadius(ViewUtils.dpToPx(8).toFloat(), ViewUtils.dpToPx(8).toFloat(), 0f, 0f)
                        .build()
                    it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                    // This vertical padding matches the two paddings counted in expandedHeight.
                    it.setPadding(it.paddingLeft, padding, it.paddingRight, padding)
                }
                addView(recyclerView, -1, 0)
            }
            selectorMask?.isVisible = true
            // end() first ends any animation still running, so start() always plays the full 0 to
            // 1 run.
            selectorAnim.end()
            selectorAnim.start()
        } else {
            if (selectorMask?.isVisible == true) {
                // The mask hides at once while the list shrinks.
                selectorMask?.isVisible = false
                selectorAnim.end()
                // After end() the value is 1, so reverse() shrinks the list from full height to 0.
                selectorAnim.reverse()
            }
        }
    }

}
