/*
 * Keeps a TabLayout, a ViewPager2 and a LiveVideoPagerAdapter in step. Tab taps scroll the pager,
 * pager scrolls and page changes move the tab indicator and selection, and full adapter changes
 * create or rebind tabs. Positions with a complex tab get an arrow, and reselecting one rotates
 * the arrow and reports the new selector state through onComplexTabReselected. The three listener
 * fields are created but not registered here.
 */
package com.prilanor.android.module.live_cut.detail

import android.graphics.Typeface
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.module.live_cut.detail.video.LiveVideoComplexTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoPagerAdapter
import com.google.android.material.tabs.TabLayout

internal class LiveVideoTabSync(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val adapter: LiveVideoPagerAdapter,
    val onComplexTabReselected: (LiveVideoComplexTab) -> Unit,
) {
    val tabListener = TabSelectedListener()
    val pageListener = TabPageChangeListener()
    val adapterObserver = TabAdapterObserver()
    var suppressSync = false

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        /**
         * Tabs without a complex tab view skip the dark bold styling but still smooth-scroll the
         * pager.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            val complexTabView = TabViewKt.getComplexTabView(tab)
            complexTabView?.titleView?.let { titleView ->
                titleView.setTextColor(0xFF191919.toInt())
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            complexTabView?.arrowView?.isVisible = true
            viewPager.setCurrentItem(tab.position, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            TabViewKt.getComplexTabView(tab)?.resetStyle()
        }

        /**
         * Only positions that have both a complex tab and an arrow view react; other tabs return
         * without a callback.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            val complexTab = adapter.getComplexTabAt(tab.position) ?: return
            TabViewKt.getComplexTabView(tab)?.let { complexTabView ->
                complexTabView.arrowView?.let { arrowView ->
                    complexTabView.rotateArrow(200L)
                    // arrowUp is read after rotateArrow, and both branches report a tab whose
                    // isSelectorShown equals it; a copy is made only when the two differ.
                    val nextComplexTab =
                        if (complexTab.isSelectorShown != complexTabView.arrowUp) {
                            complexTab.copy(isSelectorShown = complexTabView.arrowUp)
                        } else {
                            complexTab
                        }
                    onComplexTabReselected(nextComplexTab)
                }
            }
        }
    }

    inner class TabPageChangeListener : ViewPager2.OnPageChangeCallback() {
        private var previousState = ViewPager2.SCROLL_STATE_IDLE
        private var state = ViewPager2.SCROLL_STATE_IDLE

        override fun onPageScrollStateChanged(newState: Int) {
            previousState = state
            state = newState
        }

        /**
         * A tab tap goes from IDLE to SETTLING, so neither the text nor the indicator follows
         * intermediate offsets and the tapped tab stays selected. A released drag goes from
         * DRAGGING to SETTLING and keeps both updating.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val updateSelectedText = state != ViewPager2.SCROLL_STATE_SETTLING ||
                previousState == ViewPager2.SCROLL_STATE_DRAGGING
            val updateIndicator = state != ViewPager2.SCROLL_STATE_SETTLING ||
                previousState != ViewPager2.SCROLL_STATE_IDLE
            tabLayout.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicator)
        }

        override fun onPageSelected(position: Int) {
            // Skipping an already selected tab avoids a reselect, which would rotate a complex
            // tab's arrow. The indicator jumps here only for idle jumps or settles begun from
            // idle, because during drags onPageScrolled already positions it.
            if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
                val updateIndicator = state == ViewPager2.SCROLL_STATE_IDLE ||
                    state == ViewPager2.SCROLL_STATE_SETTLING &&
                    previousState == ViewPager2.SCROLL_STATE_IDLE
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
            }
        }
    }

    inner class TabAdapterObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Only full change notifications are handled here. Existing tabs are rebound in place
         * without changing their count; otherwise one unselected tab is added per item.
         */
        override fun onChanged() {
            if (tabLayout.tabCount > 0) {
                for (position in 0 until tabLayout.tabCount) {
                    bindTab(tabLayout.getTabAt(position)!!, position)
                }
            } else {
                for (position in 0 until adapter.itemCount) {
                    val tab = tabLayout.newTab()
                    bindTab(tab, position)
                    tabLayout.addTab(tab, false)
                }
                if (adapter.itemCount > 0) {
                    // Clamped to the last tab: current item 5 with 3 tabs selects tab 2.
                    val targetPosition = viewPager.currentItem.coerceAtMost(tabLayout.tabCount - 1)
                    if (targetPosition != tabLayout.selectedTabPosition) {
                        tabLayout.selectTab(tabLayout.getTabAt(targetPosition))
                    }
                }
            }
            // Swiping is off while the current page's selector is shown; a page with no complex
            // tab counts as not shown.
            val selectorShown = adapter.getComplexTabAt(viewPager.currentItem)?.isSelectorShown == true
            viewPager.isUserInputEnabled = !selectorShown
        }

        private fun bindTab(tab: TabLayout.Tab, position: Int) {
            // The arrow is only added when the custom view is created for the first time
            val tabView =
                TabViewKt.getComplexTabView(tab)
                    ?: ComplexTabView(tab.view.context).also { newTabView ->
                        val som = adapter.getComplexTabAt(position)
                        if (som != null) {
                            newTabView.ensureArrowView(som.isSelectorShown)
                        }
                        tab.setCustomView(newTabView)
                    }
            tabView.titleView.text = adapter.tabs.getOrNull(position)?.type?.title.orEmpty()
            val som2 = adapter.getComplexTabAt(position)
            if (som2 != null) {
                // The selected tab animates the rotation over 200 ms; other tabs rotate with zero
                // duration.
                if (tabView.arrowUp != som2.isSelectorShown) {
                    tabView.rotateArrow(if (tab.isSelected) 200L else 0L)
                }
            }
        }
    }
}
