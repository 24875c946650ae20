/*
 * Exercises the click throttle from a plain TextView on a bare activity. Advancing the main
 * looper's clock changes how far apart the taps fall, and each tap bumps a counter when its click
 * runs. MethodCallCache's recorded times are cleared first so that an earlier test's taps cannot
 * affect this one.
 */
package com.prilanor.android.common.extension.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.prilanor.android.common.aop.check.processor.MethodCallCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper
import java.time.Duration

/**
 * The throttled click the screens' buttons set (`setThrottleClickListener`): its `@ClickGuard` goes
 * through the click check, which drops a second tap within 500 ms and lets one through after that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThrottleClickTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aSecondTapWithin500MsIsDroppedAndALaterOneRuns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = TextView(activity)
        var runs = 0
        // Without the clear, a time recorded earlier could make the first tap look too close and
        // drop it.
        MethodCallCache.methodTimes.clear()
        ViewExtensionsKt.setThrottleClickListener(button) { runs++ }

        button.performClick()
        // The second tap comes 499 ms after the first, under 500 ms, so it is dropped and runs
        // stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        button.performClick()
        assertEquals(1, runs)

        // One more millisecond brings the gap to 500 ms, so the next tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        button.performClick()
        assertEquals(2, runs)
    }
}
