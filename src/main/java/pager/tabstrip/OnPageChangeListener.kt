package pager.tabstrip

import com.prilanor.android.pager.tabstrip.mediator.ScrollState

/** Page events a [PagerController] hands on to the tab strip. */
interface OnPageChangeListener {
    fun onScrollStateChanged(state: ScrollState)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
}
