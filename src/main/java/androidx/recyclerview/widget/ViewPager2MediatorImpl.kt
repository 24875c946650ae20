/*
 * Adapts a ViewPager2 to the PagerController contract that CommonTabLayout drives. attach()
 * registers an adapter observer and a page-change callback, then hands this mediator to the tab
 * layout. Those inner listeners forward every event to the single observer and listener the tab
 * layout installs through the setters. Smooth-scroll duration is read from the inner
 * RecyclerView's active smooth scroller by reflection. Sitting in this package lets the code reach
 * RecyclerView's package-private members.
 */
package androidx.recyclerview.widget

import android.view.animation.Interpolator
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.pager.tabstrip.mediator.ScrollState
import pager.tabstrip.OnPageChangeListener
import pager.tabstrip.PagerController
import pager.tabstrip.PagerDataObserver
import java.lang.reflect.Field

/**
 * ViewpPager2 Mediator实现
 */
internal class ViewPager2MediatorImpl(
    private val viewPager2: ViewPager2,
    private val tabLayout: CommonTabLayout,
    private val pageTitle: (position: Int) -> CharSequence
) : PagerController() {

    override var isAttached = false
    private val observerImpl = DataSetObserverImpl()
    private val listenerImpl = OnPageChangeListenerImpl()
    /**
     * ViewPager2 keeps its RecyclerView as child 0, and the cast throws if that child is anything
     * else.
     */
    private val rv = viewPager2.getChildAt(0) as RecyclerView

    private var observerCompat: PagerDataObserver? = null
    private var listenerCompat: OnPageChangeListener? = null

    /**
     * Returns the same interpolator RecyclerView uses for its own smooth scrolls.
     */
    override fun getSmoothScrollInterpolator(): Interpolator = RecyclerView.sQuinticInterpolator

    /**
     * Repeated calls are ignored. An adapter must already be set, because the observer registers
     * on that adapter instance.
     */
    override fun attach() {
        if (isAttached) return
        isAttached = true
        if (viewPager2.adapter != null) {
            viewPager2.adapter?.registerAdapterDataObserver(observerImpl)
            viewPager2.registerOnPageChangeCallback(listenerImpl)
            tabLayout.attachMediator(this)
        } else {
            throw IllegalArgumentException("请先对ViewPager2设置Adapter")
        }
    }

    override fun detach() {
        if (!isAttached) return
        isAttached = false
        viewPager2.adapter?.unregisterAdapterDataObserver(observerImpl)
        viewPager2.unregisterOnPageChangeCallback(listenerImpl)
        // Clears the tab layout's state only while it still points at this mediator, so detaching
        // an older mediator never removes a newer one.
        if (tabLayout.viewPagerMediator == this) {
            // 移除mediator
            tabLayout.viewPagerMediator = null
            // 复位status
            tabLayout.status = CommonTabLayout.Status.IDLE
        }
    }

    /**
     * Reports 0 while no adapter is set.
     */
    override val pageCount: Int get() = viewPager2.adapter?.itemCount ?: 0

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitle(position)
    }

    override val currentItem: Int get() = viewPager2.currentItem

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager2.setCurrentItem(item, smoothScroll)
    }

    /**
     * There is one slot, so each call replaces the previous observer.
     */
    override fun setDataSetObserver(observer: PagerDataObserver) {
        this.observerCompat = observer
    }

    /**
     * There is one slot, so passing null stops forwarding page events.
     */
    override fun setOnPageChangeCallback(listener: OnPageChangeListener?) {
        this.listenerCompat = listener
    }

    override fun getSmoothScrollDuration(prepared: (Long) -> Unit) {
        // When a layout is pending and no scroller exists yet, the read waits one message-loop
        // pass so a scroller started by that layout can be found.
        if (rv.isLayoutRequested && rv.layoutManager?.mSmoothScroller == null) {
            rv.post { getSmoothScrollDurationActual(prepared) }
        } else {
            getSmoothScrollDurationActual(prepared)
        }
    }

    /**
     * Calls prepared exactly once. It gets 0 at once when there is no scroller or action;
     * otherwise it gets the action's duration on the next animation frame, with negatives clamped,
     * for example -5 becomes 0.
     */
    private fun getSmoothScrollDurationActual(prepared: (Long) -> Unit) {
        val smoothScroller = rv.layoutManager?.mSmoothScroller ?: run {
            prepared(0L)
            return
        }
        val action = smoothScroller.mRecyclingAction ?: run {
            prepared(0L)
            return
        }
        // 下一帧动画时再读取滚动时长
        rv.postOnAnimation { prepared(action.duration.toLong().coerceAtLeast(0L)) }
    }

    /**
     * Converts ViewPager2 scroll states to ScrollState; an unknown state throws instead of being
     * passed on.
     */
    internal inner class OnPageChangeListenerImpl : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            listenerCompat?.onScrollStateChanged(
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> ScrollState.SCROLL_STATE_IDLE
                    ViewPager2.SCROLL_STATE_DRAGGING -> ScrollState.SCROLL_STATE_DRAGGING
                    ViewPager2.SCROLL_STATE_SETTLING -> ScrollState.SCROLL_STATE_SETTLING
                    else -> throw IllegalArgumentException("无法匹配状态值state = $state")
                }
            )
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            listenerCompat?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            listenerCompat?.onPageSelected(position)
        }
    }

    /**
     * Every adapter change collapses into a plain onChanged, dropping positions and payloads, so
     * the observer must re-read the whole data set.
     */
    internal inner class DataSetObserverImpl : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            observerCompat?.onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            onChanged()
        }

    }

    private companion object {
        /**
         * Resolved once per class load; if the field is missing it is null, so every duration
         * query reports 0.
         */
        val mRecyclingActionField: Field? = try {
            val field = RecyclerView.SmoothScroller::class.java
                .getDeclaredField("mRecyclingAction")
            field.isAccessible = true
            field
        } catch (e: NoSuchFieldException) {
            null
        }

        /**
         * Yields null when the field is unavailable or holds no Action.
         */
        val RecyclerView.SmoothScroller.mRecyclingAction: RecyclerView.SmoothScroller.Action?
            get() = mRecyclingActionField?.get(this) as? RecyclerView.SmoothScroller.Action
    }
}
