/*
 * Exercises MThemeInfo's edit extensions on a 720 by 1280 theme. Adding and removing sticker
 * layers keeps the composition's layers and the footage's images in step, and a font stays in the
 * footage while any text uses it. A new text animation replaces the old effect.
 * ThemeComparer.isThemeChanged is checked to report equal builds as unchanged and a moved or
 * reordered layer as changed.
 */
package com.prilanor.android.module.ext

import android.app.Application
import com.prilanor.android.module.entity.Configure
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.shanjian.helper.ThemeComparer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The theme edits the live-cut editor makes (module/ext), and ThemeComparer's reading of a changed
 * theme (ThemeViewModel.compareTheme: whether the editor has unsaved changes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeEditTest {

    /**
     * Each call builds a fresh theme, so the tests never share state.
     */
    private fun theme() = MThemeInfo(id = "t1").apply { configure = Configure(width = 720, height = 1280) }

    private fun sticker(id: String) =
        MStickerInfo(StickType.IMG_STICKER, id, "s$id", null, null, "k$id", "http://x/$id.png", 200, 100)

    @Test
    fun removedStickerTakesItsImageAlong() {
        val theme = theme()
        val first = theme.addStickerLayer(sticker("1"))
        Thread.sleep(2) // the ids are made from the time in ms
        val second = theme.addStickerLayer(sticker("2"))
        assertEquals(2, theme.composition!!.layers.size)
        assertEquals(2, theme.footage!!.images!!.size)

        // removeLayer returns the save object, which keeps the theme's id as originalThemeId.
        val save = theme.removeLayer(first)!!
        assertEquals(listOf(second), theme.composition!!.layers)
        // The remaining image is the one whose objectId matches the remaining layer's sourceId, so
        // the removed layer's image went with it.
        assertEquals(listOf(second.sourceId), theme.footage!!.images!!.map { it.objectId })
        assertEquals("t1", save.originalThemeId)
    }

    @Test
    fun aFontChangedOnOneTextStaysListedWhileAnotherTextUsesIt() {
        val theme = theme()
        val title = theme.addStyledText("A")!!
        Thread.sleep(2) // the ids are made from the time in ms
        val caption = theme.addStyledText("B")!!
        // Both texts use Kai before the title moves to Song.
        theme.changeTextFont(TypefaceInfo().apply { fontName = "Kai" }, title.objectId!!)
        theme.changeTextFont(TypefaceInfo().apply { fontName = "Kai" }, caption.objectId!!)

        theme.changeTextFont(TypefaceInfo().apply { fontName = "Song" }, title.objectId!!)
        assertEquals("Kai", caption.fontDesc?.fontName)
        // Kai stays in the footage fonts because the caption still uses it, and Song is added
        // beside it.
        assertTrue(theme.footage!!.fonts!!.any { it.fontName == "Kai" })
        assertTrue(theme.footage!!.fonts!!.any { it.fontName == "Song" })
    }

    @Test
    fun aTextsNewAnimationReplacesTheEffectOfItsOldOne() {
        val theme = theme()
        val text = theme.addStyledText("A")!!
        theme.addTextAnimation(text.objectId!!, "fade", 1f, "Fade", "http://x/fade.json")
        theme.addTextAnimation(text.objectId!!, "bounce", 1f, "Bounce", "http://x/bounce.json")
        // Only "bounce" remains among the effects, so the fade's effect was replaced, not kept.
        assertEquals(listOf("bounce"), theme.footage!!.effects!!.map { it.objectId })
    }

    @Test
    fun movedOrReorderedStickerIsAChange() {
        fun build() = theme().also {
            // Fixed sourceIds make two builds equal, even though the generated ids come from the
            // time.
            it.addStickerLayer(sticker("1")).sourceId = "a"
            it.addStickerLayer(sticker("2")).sourceId = "b"
        }
        val comparer = ThemeComparer()
        assertFalse(comparer.isThemeChanged(build(), build()))

        val moved = build()
        // Only the first layer's position changes, to (10, 10, 0).
        moved.composition!!.layers[0].transform!!.position = arrayListOf(10f, 10f, 0f)
        assertTrue(comparer.isThemeChanged(build(), moved))

        val reordered = build()
        reordered.composition!!.layers.reverse()
        assertTrue(comparer.isThemeChanged(build(), reordered))
    }
}
