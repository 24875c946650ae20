package com.prilanor.android.common.extension.view

import android.app.Activity
import android.app.Application
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper

/**
 * The filter a field sets to keep a substring out of what is typed (the IP editor's fields keep out "\n").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubstringRemovalFilterTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun theSubstringIsRemovedFromTypedTextWithoutANewline() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        field.filters += SubstringRemovalFilter("--")

        field.setText("a--b")
        assertEquals("ab", field.text.toString())
    }
}
