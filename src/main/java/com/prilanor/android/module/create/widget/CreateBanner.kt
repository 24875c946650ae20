/*
 * A rounded FrameLayout banner that shows images in a pager, loops them endlessly and can turn
 * pages on a timer. initComponent must run once first: it stores the ViewComponent, rounds the
 * corners and installs a BannerAdapter with the image loader and click handler. submit then swaps
 * in an adapter over the new list that reuses those two, and decides whether auto play is allowed.
 * startAutoPlay posts autoPlayRunnable, which reposts itself while running. A touch pauses page
 * turns, and lifting the finger or reattaching restarts the delay. A click forwards the entity's
 * linkUrl through commonApi using the stored component.
 */
package com.prilanor.android.module.create.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.widget.drag.CornerOutlineProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.create.R
import com.prilanor.android.module.create.databinding.LayoutCreateBannerBinding
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import java.io.Serializable
import annotation.ClickGuard

class CreateBanner @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    companion object  {
        const val DEFAULT_VALUE = 0
    }


    data class Entity(
        val imageUrl: String? = null, val linkUrl: String? = null
    ) : Serializable

    /**
     * Every adapter position is wrapped onto items by modulo, so the Int.MAX_VALUE count cycles
     * through the list; with 3 entities, position 7 shows items[1].
     */
    class BannerAdapter(
        val items: List<Entity> = arrayListOf(),
        val imageLoader: GlideRequestFactory,
        val onItemClick: (item: Entity) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private class BannerViewHolder(view: AppCompatImageView) : RecyclerView.ViewHolder(view)

        init {
            setHasStableIds(true)
        }

        // More than one item: report an effectively endless count so the pager can loop
        override fun getItemCount() = if (items.size > 1) Int.MAX_VALUE else items.size

        override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

        /**
         * Called only when getItemCount is above zero, so items is non-empty here and the modulo
         * never divides by zero.
         */
        private fun getItem(position: Int) = items[position % items.size]

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            // With the item animator removed, no change animations run on the pager's
            // RecyclerView.
            recyclerView.itemAnimator = null
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            imageLoader.loadView(holder.itemView as ImageView).apply {
                load(getItem(position).imageUrl)
                setPlaceholderRes(R.color.gray_eaeaea)
            }.runPendingAction()
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = AppCompatImageView(group.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
            }
            val holder = BannerViewHolder(imageView)
            imageView.setOnClickListener {
                // Reads the holder's position at click time rather than at creation, so a recycled
                // holder reports the item it currently shows.
                onItemClick(getItem(holder.absoluteAdapterPosition))
            }
            return holder
        }
    }

    /**
     * Defaults to 3000 ms. Each startAutoPlay call overwrites it, and the stored value is reused
     * when a touch ends or the view reattaches.
     */
    private var intervalMillis = 3000L

    /**
     * Set by startAutoPlay and cleared only by stopAutoPlay. Detaching leaves it true, so
     * onAttachedToWindow can resume the loop.
     */
    private var isAutoPlaying = false

    /**
     * True only after submit receives more than one entity, because a single page has nothing to
     * loop through.
     */
    private var playable = false

    private var component: ViewComponent? = null

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is set, the runnable keeps
     * rescheduling but does not turn the page.
     */
    private var touching = false

    /**
     * Inflating with this view as parent attaches the pager layout directly inside the banner.
     */
    private val binding = LayoutCreateBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Defaults to CommonService and is used only to forward banner links.
     */
    @Transient
    @AutoWired
    var commonApi: CommonAPI = CommonService

    /** Turns to the next page every [intervalMillis] while shown and auto playing (not while touched). */
    val autoPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            // When the banner is hidden or auto play has stopped, the runnable does not repost, so
            // the loop ends until startAutoPlay is called again.
            if (isShown && isAutoPlaying) {
                if (!touching) {
                    // Relies on the endless item count: with 3 entities, currentItem 4 becomes 5,
                    // which shows items[2].
                    binding.viewpager.currentItem = binding.viewpager.currentItem + 1
                }
                postDelayed(this, intervalMillis)
            }
        }
    }

    private var adapter: BannerAdapter? = null

    /**
     * Throws if initComponent has not run, because adapter is still null.
     */
    val list
        get() = adapter!!.items

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardBannerUrl(item: Entity) {
        // Before initComponent the component is null and the click does nothing; after it, the
        // component is passed as the receiver for forwardUri.
        component?.apply {
            commonApi.forwardUri<java.io.Serializable>(this, item.linkUrl)
        }
    }

    fun initComponent(viewComponent: ViewComponent) {
        // A second call throws, so the component and the initial empty-list adapter are set
        // exactly once.
        if (component != null) {
            throw IllegalArgumentException("已完成初始化")
        }
        component = viewComponent
        clipToOutline = true
        // Together with clipToOutline, this clips the banner's contents to 4 dp rounded corners.
        outlineProvider = CornerOutlineProvider(radius = DensityUtils.dpToPx(4))
        adapter = BannerAdapter(imageLoader = GlideRequestFactory.fromOwner(viewComponent), onItemClick = {
            forwardBannerUrl(it)
        })
        binding.viewpager.adapter = adapter
    }

    /** Shows [list]; auto play is possible only with more than one banner. */
    fun submit(list: List<Entity>) {
        val current = adapter!!
        // Builds a fresh adapter instead of mutating the old one, reusing the loader and click
        // handler from initComponent, so submit needs initComponent to have run.
        adapter = BannerAdapter(list, current.imageLoader, current.onItemClick)
        binding.viewpager.adapter = adapter
        // Affects only later startAutoPlay calls; a loop already running keeps going even if the
        // new list has one entry.
        playable = list.size > 1
    }

    fun stopAutoPlay() {
        isAutoPlaying = false
        removeCallbacks(autoPlayRunnable)
    }

    /**
     * Does nothing until playable is true (a submitted list of more than one). Any pending run is
     * removed first, so repeated calls leave one scheduled run.
     */
    fun startAutoPlay(intervalMillis: Long) {
        if (!playable) return
        isAutoPlaying = true
        this.intervalMillis = intervalMillis
        removeCallbacks(autoPlayRunnable)
        postDelayed(autoPlayRunnable, intervalMillis)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                // Restarting resets the delay, so the next page turn comes a full intervalMillis
                // after the finger lifts.
                if (isAutoPlaying) {
                    startAutoPlay(intervalMillis)
                }
            }
        }
        // Events still reach the children, so the pager can be swiped while page turns are paused.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAutoPlaying) {
            startAutoPlay(intervalMillis)
        }
    }

    override fun onDetachedFromWindow() {
        // Only the pending run is removed; isAutoPlaying stays set so that reattaching resumes
        // auto play.
        removeCallbacks(autoPlayRunnable)
        super.onDetachedFromWindow()
    }

}
