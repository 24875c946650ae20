package com.prilanor.android.view.core.container

import android.app.Activity
import android.app.Application
import com.prilanor.android.view.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper

/**
 * The layouts that read their own styleable (constraint, linear, relative) take the rotation set in their XML by
 * SuperFrameLayout's attributes, whose indices the rotator reads (reading them from the layout's own array went past
 * its end: "Index 98 out of bounds" inflating the editor's scene row).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuperLayoutRotationTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun eachLayoutTakesTheRotationSetInItsXml() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = {
            Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sfl_rotate_duration, "900")
                .addAttribute(R.attr.sfl_rotate_clockwise, "false")
                .build()
        }
        listOf(
            SuperConstraintLayout(activity, attrs()).smoothRotator,
            SuperLinearLayout(activity, attrs()).smoothRotator,
            SuperRelativeLayout(activity, attrs()).animator,
        ).forEach {
            assertEquals(900, it.duration)
            assertFalse(it.clockwise)
        }
    }
}
