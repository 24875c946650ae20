package com.prilanor.android.view.core.checked

import android.app.Activity
import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper

/**
 * The check box of the sign-in screens' agreement and of "don't show again": a click toggles it,
 * the text follows the state, and the listener hears each change once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckTextViewTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun clickTogglesTextAndTellsListenerOfChangesOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CheckTextView(activity, null)
        view.textOn = "on"
        view.textOff = "off"
        val heard = ArrayList<Boolean>()
        view.setOnCheckedChangeListener { buttonView, isChecked ->
            assertTrue(buttonView === view)
            heard += isChecked
        }

        view.performClick()
        assertTrue(view.isChecked)
        assertEquals("on", view.text.toString())

        view.isChecked = true
        view.performClick()
        assertFalse(view.isChecked)
        assertEquals("off", view.text.toString())
        assertEquals(listOf(true, false), heard)
    }
}
