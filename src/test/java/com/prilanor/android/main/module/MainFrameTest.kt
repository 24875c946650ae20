/*
 * Drives MainFrameActivity in Robolectric with a signed-in app that StartHelper prepares before
 * each test and ends after it. One test reads which of the three tab views is selected after
 * start, after a click and after an intent that names the tab in its "entity" extra. The other
 * presses back twice and reads the application's isExited flag.
 */
package com.prilanor.android.main.module

import android.content.Intent
import android.view.View
import com.prilanor.android.module.beldetor.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.CoreApplication
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The first page: its tab bar, the tab named by the "entity" extra, and leaving by two backs. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MainFrameTest {
    @After
    fun tearDown() = StartHelper.end()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    /**
     * Lists the ids of the tab views that are now selected, so a result of exactly one id shows
     * that one tab is marked and the others are not.
     */
    private fun selected(page: MainFrameActivity) = listOf(R.id.tvCreate, R.id.tvMessage, R.id.tvPersonal)
        .filter { page.findViewById<View>(it)!!.isSelected }

    @Test
    fun tabsSwitchByClickAndByTheEntityExtra() {
        val page = StartHelper.open(MainFrameActivity::class.java)
        // Runs the work the page has posted, so the selection is read only after it has settled.
        StartHelper.idle()
        assertTrue(selected(page) == listOf(R.id.tvCreate))

        page.findViewById<View>(R.id.tvPersonal)!!.performClick()
        StartHelper.idle()
        assertTrue(selected(page) == listOf(R.id.tvPersonal))

        // A link to a tab (HomeRouteHandler, MessageRouteHandler...) hands the page an intent with the tab as "entity".
        page.dispatchIntent(true, MainFrameActivity::class.java, Intent().putExtra("entity", MainTab.Message))
        StartHelper.idle()
        assertTrue(selected(page) == listOf(R.id.tvMessage))
    }

    @Test
    fun backLeavesOnlyWhenPressedTwiceInTwoSeconds() {
        val page = StartHelper.open(MainFrameActivity::class.java)
        // A single back only arms the exit; isExited stays false until a second back follows.
        page.onBackPressed()
        StartHelper.idle()
        assertFalse(CoreApplication.getInstance().isExited)

        page.onBackPressed()
        StartHelper.idle()
        assertTrue(CoreApplication.getInstance().isExited)
    }
}
