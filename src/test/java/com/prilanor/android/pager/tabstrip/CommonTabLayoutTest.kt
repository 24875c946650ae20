/*
 * Builds a vertical layout with the strip above a three-page ViewPager2, attaches the strip with a
 * title function, and records every index that the strip's callback reports. The test then drives
 * both directions: a tap on a child of tabs.container must turn the pager and recolour that child,
 * and a pager turn must recolour the children back. Each step runs the main looper for a second of
 * its clock so posted work is done before the asserts.
 */
package com.prilanor.android.pager.tabstrip

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.beldetor.app.StartHelper

/**
 * The Create tab's category strip: attached to a ViewPager2 it shows one titled tab a page, a tap
 * on a tab turns the pager to that page and marks the tab, and a page turned by the pager moves
 * the mark back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonTabLayoutTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun tabsFollowPagerAndTurnIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val tabs = CommonTabLayout(activity, null)
        val pager = ViewPager2(activity)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    // -1 is MATCH_PARENT; ViewPager2 rejects pages that do not fill it, so each
                    // page view must fill both ways.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = 3
        }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, -1, 120)
            addView(pager, -1, 600)
        })
        // The lambda gets the page index, so the three pages are titled page 0 to page 2.
        tabs.attachViewPager2(pager) { "page $it" }
        val selected = ArrayList<Int>()
        // Installed after attaching, so the list holds only selections made from here on, and the
        // tap below must leave exactly [2].
        tabs.callback = CommonTabLayout.OnTabSelectedListener { selected += it }
        idle()

        val titles = (0 until tabs.container.childCount).map { (tabs.container.getChildAt(it) as CommonTabItem).text.toString() }
        assertEquals(listOf("page 0", "page 1", "page 2"), titles)

        tabs.container.getChildAt(2).performClick()
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(2), selected)
        assertEquals(2, tabs.tabState.selectedIndex)
        assertEquals(tabs.textAttr.colorSelected, (tabs.container.getChildAt(2) as CommonTabItem).titleTxt.currentTextColor)

        // false turns the page at once with no smooth scroll, and the strip must follow a turn it
        // did not start.
        pager.setCurrentItem(0, false)
        idle()
        assertEquals(tabs.textAttr.colorSelected, (tabs.container.getChildAt(0) as CommonTabItem).titleTxt.currentTextColor)
        assertEquals(tabs.textAttr.colorDefault, (tabs.container.getChildAt(2) as CommonTabItem).titleTxt.currentTextColor)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
