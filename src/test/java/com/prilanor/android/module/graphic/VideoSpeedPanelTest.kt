package com.prilanor.android.module.graphic

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.graphic.ui.fragment.VideoSpeedFragment
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.graphic.widget.SectionSeekBar
import com.prilanor.android.shanjian.ThemePanelTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's speed panel, hosted as the editor hosts it ("frag_speed_tag" over the editor's document view
 * model): the bar shows the speed in force; a picked speed is posted only on confirm; back (the editor's
 * `restoreSpeed`) drops the pick, so a later confirm keeps the speed in force.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoSpeedPanelTest {
    @After
    fun tearDown() = StartHelper.end()

    /** The user's touch on the bar's section [index]. */
    private fun touch(bar: SectionSeekBar, index: Int) {
        val x = bar.width * index / (VideoSpeed.values().size - 1f)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x.coerceIn(1f, bar.width - 1f), bar.height / 2f, 0))
        }
    }

    @Test
    fun pickIsPostedOnConfirmAndBackRestoresTheSpeedInForce() {
        StartHelper.reset()
        val host = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val model = ViewModelProvider(host)[DocumentViewModel::class.java]
        model.speedLiveData.value = VideoSpeed.QUICKER
        val panel = VideoSpeedFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel, "frag_speed_tag").commitNow()
        StartHelper.idle()
        val root = panel.requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        val bar = root.findViewById<SectionSeekBar>(R.id.section_seekbar)!!
        assertEquals(VideoSpeed.QUICKER.ordinal, bar.progress)

        // a pick, then back: the bar shows the speed in force again and confirm keeps it
        touch(bar, VideoSpeed.SLOW.ordinal)
        assertEquals(VideoSpeed.SLOW.ordinal, bar.progress)
        assertEquals(VideoSpeed.QUICKER, model.speedData.value)
        panel.restoreSpeed()
        assertEquals(VideoSpeed.QUICKER.ordinal, bar.progress)
        root.findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.idle()
        assertEquals(VideoSpeed.QUICKER, model.speedData.value)

        // a pick confirmed is posted
        touch(bar, VideoSpeed.SLOW.ordinal)
        root.findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.idle()
        assertEquals(VideoSpeed.SLOW, model.speedData.value)
    }

    @Test
    fun progressSetBeforeAListenerMovesTheBar() {
        StartHelper.reset()
        val host = Robolectric.buildActivity(ThemePanelTest.Host::class.java).setup().get()
        val bar = SectionSeekBar(host, null).apply { labels = VideoSpeed.values().map { "${it.factor}x" } }
        bar.setProgress(VideoSpeed.SLOW.ordinal)
        assertEquals(VideoSpeed.SLOW.ordinal, bar.progress)
    }
}
