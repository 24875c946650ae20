package pager.tabstrip

import android.view.animation.Interpolator

/** Joins one kind of pager (ViewPager, ViewPager2) to CommonTabLayout. */
abstract class PagerController : TabPagerAdapter {
    abstract val isAttached: Boolean
    abstract val currentItem: Int
    abstract fun attach()
    abstract fun setCurrentItem(item: Int, smoothScroll: Boolean)
    abstract fun setDataSetObserver(observer: PagerDataObserver)
    abstract fun setOnPageChangeCallback(listener: OnPageChangeListener?)
    /** Hands the running smooth scroll's duration (ms) to [prepared]. */
    abstract fun getSmoothScrollDuration(prepared: (Long) -> Unit)
    abstract fun getSmoothScrollInterpolator(): Interpolator
}
