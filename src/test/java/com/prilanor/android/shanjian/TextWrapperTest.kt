package com.prilanor.android.shanjian

import android.app.Application
import com.prilanor.android.module.graphic.repository.TextWrapper
import jackmego.com.jieba_android.JiebaSegmenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The content layer's wrapping (`getFirstScenes`, the cover): a caption of several lines, as many as the layer holds or more, keeps
 * all its words. (Each line break counted twice: the third line kept its first word only.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextWrapperTest {

    /** Three lines of 10 units (the test's paint measures a character as one unit). */
    private fun threeLineWrapper(): TextWrapper {
        JiebaSegmenter.init(RuntimeEnvironment.getApplication())
        return TextWrapper().apply {
            textSize = 10
            lineHeight = 10
            maxLines = 3
            viewWidth = 10
            viewHeight = 30
        }
    }

    @Test
    fun aCaptionThatFillsTheLayersLinesKeepsAllItsWords() {
        val wrapper = threeLineWrapper()
        assertEquals(10f, wrapper.measureText("aaaa bbbb "))
        val caption = "aaaa bbbb cccc dddd eeee ff"
        val lines = wrapper.wrapText(caption)
        assertEquals(3, lines.size)
        assertEquals(caption, lines.joinToString(""))
    }

    @Test
    fun aCaptionLongerThanTheLayersLinesKeepsAllItsWords() {
        val caption = "aaaa bbbb cccc dddd eeee ffff gggg hhhh ii"
        assertEquals(caption, threeLineWrapper().wrapText(caption).joinToString(""))
    }

    @Test
    fun anAddressEndingTheCaptionIsKeptAsTyped() {
        val wrapper = threeLineWrapper()
        val caption = "mail ann@home."
        assertEquals(caption, wrapper.wrapText(caption).joinToString(""))
    }
}
