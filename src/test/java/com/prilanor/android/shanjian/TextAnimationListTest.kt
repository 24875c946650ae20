package com.prilanor.android.shanjian

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The font panel's animation list: the "none" entry first, then the backend's text animations. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class TextAnimationListTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun noneComesFirstThenTheBackendsAnimations() {
        StartHelper.reset()
        StandInBackend.call("PUT", "_stub/text/animation", "name=fade&coverUrl=http://x/f.png")
        StandInBackend.call("PUT", "_stub/text/animation", "name=bounce&coverUrl=http://x/b.png")
        val viewModel = TextAnimationViewModel()
        viewModel.getTextAnimation()
        StartHelper.waitUntil { viewModel.animations.value != null }
        val list = viewModel.animations.value!!
        assertTrue(list[0].isEmpty)
        assertEquals("无", list[0].name)
        // the stand-in is shared by the tests of one run: these two are the last it was given
        assertEquals(listOf("fade", "bounce"), list.drop(1).takeLast(2).map { it.name })
    }
}
