/*
 * Adapts a ViewPager to the PagerController contract that CommonTabLayout reads. attach registers
 * an adapter observer and a page-change listener on the pager and hands itself to the tab layout
 * as its mediator; detach removes both and clears the layout's mediator. Adapter changes and page
 * events are relayed to whichever PagerDataObserver and OnPageChangeListener were set last, and
 * they are dropped while none is set.
 */
package pager.tabstrip

import android.database.DataSetObserver
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.EaseOutQuintInterpolator
import com.prilanor.android.pager.tabstrip.mediator.ScrollState

class ViewPagerTabAttacher(
    private val viewPager: ViewPager,
    private val tabLayout: CommonTabLayout
) : PagerController() {

    companion object {
        @Deprecated(message = "")
        private val scrollerField = try {
            ViewPager::class.java.getDeclaredField("mScroller").apply {
                isAccessible = true
            }
        } catch (e: NoSuchFieldException) {
            null
        }

        @Deprecated("")
        private val smoothScrollInterpolator = EaseOutQuintInterpolator.INSTANCE
    }

    private val adapterObserver = AdapterObserver()

    private val pageChangeListener = PageChangeForwarder()

    private var attached: Boolean = false

    private var dataSetObserver: PagerDataObserver? = null

    private var pageChangeCallback: OnPageChangeListener? = null

    override val currentItem: Int get() = viewPager.currentItem

    override val pageCount: Int get() = viewPager.adapter?.count ?: 0

    override fun getPageTitle(position: Int): CharSequence? {
        return viewPager.adapter?.getPageTitle(position)
    }

    override fun getSmoothScrollDuration(function: (Long) -> Unit) {
        // Reads the active Scroller's duration at call time. A missing field or a non-Scroller
        // value gives 0, and negative values are clamped to 0 before the callback runs.
        val duration = (scrollerField?.get(viewPager) as? Scroller)?.duration ?: 0
        function(duration.toLong().coerceAtLeast(0L))
    }

    override fun getSmoothScrollInterpolator(): Interpolator {
        return smoothScrollInterpolator
    }

    override val isAttached: Boolean get() = attached

    override fun attach() {
        // Repeated attach calls return early, so the listeners are registered at most once.
        if (attached) {
            return
        }

        attached = true

        // An adapter must be set before attaching; without one this throws.
        if (viewPager.adapter == null) {
            throw IllegalArgumentException("请先对ViewPager设置Adapter")
        }

        viewPager.adapter?.registerDataSetObserver(adapterObserver)
        viewPager.addOnPageChangeListener(pageChangeListener)
        tabLayout.attachMediator(this)
    }

    override fun detach() {
        if (!attached) {
            return
        }

        attached = false

        viewPager.adapter?.unregisterDataSetObserver(adapterObserver)
        viewPager.removeOnPageChangeListener(pageChangeListener)
        // Clears the tab layout's mediator and resets it to IDLE only when it still points at this
        // attacher. Detaching an older attacher therefore leaves a newer one in place.
        if (tabLayout.viewPagerMediator === this) {
            tabLayout.viewPagerMediator = null
            tabLayout.status = CommonTabLayout.Status.IDLE
        }
    }

    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        viewPager.setCurrentItem(position, smoothScroll)
    }

    override fun setDataSetObserver(dataSetObserver: PagerDataObserver) {
        this.dataSetObserver = dataSetObserver
    }

    /**
     * Passing null removes the callback, and page events then go nowhere.
     */
    override fun setOnPageChangeCallback(listener: OnPageChangeListener?) {
        this.pageChangeCallback = listener
    }

    // Forwards adapter data changes to the registered pager data observer
    private inner class AdapterObserver : DataSetObserver() {
        override fun onChanged() {
            dataSetObserver?.onChanged()
        }
    }

    private inner class PageChangeForwarder : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            pageChangeCallback?.apply {
                // Translates ViewPager's three scroll-state constants to ScrollState; any other
                // value throws IllegalArgumentException.
                onScrollStateChanged(when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> ScrollState.SCROLL_STATE_IDLE
                    ViewPager.SCROLL_STATE_DRAGGING -> ScrollState.SCROLL_STATE_DRAGGING
                    ViewPager.SCROLL_STATE_SETTLING -> ScrollState.SCROLL_STATE_SETTLING
                    else -> throw IllegalArgumentException("无法匹配状态值state = $state")
                })
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            pageChangeCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            pageChangeCallback?.onPageSelected(position)
        }
    }
}
