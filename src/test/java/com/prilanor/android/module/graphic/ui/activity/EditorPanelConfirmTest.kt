package com.prilanor.android.module.graphic.ui.activity

import android.os.Looper
import android.view.View
import com.prilanor.android.module.graphic.GraphicEditorTest
import com.prilanor.android.module.graphic.R
import com.prilanor.android.shanjian.EditPreviewPeaceState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editor's dubbing, background, font, speed, sticker, place and IP image panels, opened from its bottom bar: each panel's confirm closes it and
 * the editor returns to its default state (the dubbing panel's `onFinished` and the font panel's `visibilityCallback`
 * were set by nothing, so the panel stayed open; the background panel's confirm cast the editor to
 * `SubscribeStyleActivity` and threw).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class EditorPanelConfirmTest {
    @After
    fun tearDown() = StartHelper.end()

    private fun confirmCloses(
        button: (GraphicEditActivity) -> View, tag: String,
        confirm: Int = R.id.iv_confirm, after: (GraphicEditActivity) -> Any? = { it.getDefaultState() }
    ) {
        StartHelper.reset()
        StartHelper.signedInApp()
        val editor = GraphicEditorTest.openEditor()
        button(editor).performClick()
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag(tag)!!
        StartHelper.waitUntil { panel.isVisible && panel.view != null }

        // a user's second tap comes later than the taps' shared throttle (MethodCallCache, 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        panel.requireView().findViewById<View>(confirm)!!.performClick()
        StartHelper.idle()
        assertFalse(panel.isVisible)
        assertEquals(after(editor), editor.getCurrentState())
    }

    @Test
    fun dubbingConfirmClosesThePanel() = confirmCloses({ it.binding.layNav.btnDubbing }, "frag_dubbing_tag")

    @Test
    fun backgroundConfirmClosesThePanel() = confirmCloses({ it.binding.layNav.btnBackground }, "frag_background_tag")

    @Test
    fun fontConfirmWithEmptyInputClosesThePanel() = confirmCloses({ it.binding.layNav.btnText }, "frag_font_tag")

    /** The speed panel (the editor's speed button) closes on confirm (its `progressListener` was called by nothing). */
    @Test
    fun speedConfirmClosesThePanel() = confirmCloses({ it.binding.ivSpeed }, "frag_speed_tag")

    /** The sticker panel's `onConfirm` was set by nothing; it closes into the editor's reset state (`resetState`). */
    @Test
    fun stickerConfirmClosesThePanel() =
        confirmCloses({ it.binding.layNav.btnSticker }, "frag_sticker_tag") { EditPreviewPeaceState }

    /** The place panel's `confirmCallback` was set by nothing (as the sticker one); it closes into the reset state. */
    @Test
    fun placeConfirmClosesThePanel() =
        confirmCloses({ it.binding.laySticker.btnPlace }, "frag_place_tag") { EditPreviewPeaceState }

    /** The IP image panel's confirm (the base's `refreshTheme`) left it open. */
    @Test
    fun ipImageConfirmClosesThePanel() =
        confirmCloses({ it.binding.layNav.btnIp }, "frag_ip_tag", confirm = R.id.ivConfirm)
}
