/*
 * Checks ThemeLayout inside an activity that Robolectric hosts, loading a theme whose composition
 * starts with no layers. Listeners set before the load collect each reported theme change and the
 * usage of each closed view. Adding a sticker appends exactly one layer with sticker usage to the
 * theme's own layer list. That layer is the very object the layout maps to the new view, and the
 * add reports the theme once. Closing the view removes that layer, reports STICKER and detaches
 * the view.
 */
package com.prilanor.android.module.live_cut.widget

import android.view.ViewGroup
import com.prilanor.android.app.mvp.PresenterFragmentTest
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Configure
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.ext.Usage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editors' video-with-layers view: a sticker added joins the theme as a picked layer, and
 * closing it takes its layer out of the theme again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ThemeLayoutTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun anAddedStickerIsAPickedLayerOfTheThemeUntilItIsClosed() {
        val activity = Robolectric.buildActivity(PresenterFragmentTest.Host::class.java).setup().get()
        val layout = ThemeLayout(activity)
        // The view is laid out at 360 by 640 px, half the 720 by 1280 canvas that the theme's
        // configure sets.
        activity.setContentView(layout, ViewGroup.LayoutParams(360, 640))
        val theme = MThemeInfo(
            composition = Composition(layers = mutableListOf()),
            configure = Configure(height = 1280, width = 720),
            footage = Footage(images = mutableListOf()),
        )
        val changes = ArrayList<MThemeInfo>()
        val closed = ArrayList<Usage>()
        // Set before loadTheme, so a change reported by the load would also be collected; the
        // later check expects only the sticker's one.
        layout.onLayerChangeListener = { info, _ -> changes.add(info) }
        layout.onViewClosed = { _, usage -> closed.add(usage) }
        layout.loadTheme(theme)

        layout.addSticker(MStickerInfo(StickType.IMG_STICKER, "s1", "star", null, null, "k1", "https://img/s1.png", 200, 100))
        // targetView is the sticker view that the add just created.
        val sticker = layout.targetView!!
        val layer = theme.composition!!.layers.single()
        assertEquals(Usage.STICKER.value, layer.usage)
        // Same object, not an equal copy: the layout maps the view to the layer stored in the
        // theme itself.
        assertSame(layer, layout.getLayerOfView(sticker))
        assertEquals(listOf(theme), changes)

        layout.closeView(sticker)
        assertEquals(emptyList<Composition.Layer>(), theme.composition!!.layers)
        assertEquals(listOf(Usage.STICKER), closed)
        assertNull(sticker.parent)
    }
}
