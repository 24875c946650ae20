/*
 * Two Robolectric tests of the preview canvas, each on its own bare activity. The first applies a
 * four-layer theme and checks the layer views, the close listener and the adapter's indexes after
 * one view is closed. The second rasterises a text view and reads one pixel's alpha.
 */
package com.prilanor.android.module.graphic.widget

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tv.beldetor.app.StartHelper

/**
 * The editor's preview canvas: a theme's layers become views on it (only the usages the canvas
 * shows, in composition order), and closing a layer's view takes it off the canvas.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurtainViewTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Source and object ids are both the given id, and every layer has the same 200 x 100 size, so
     * layers differ only in usage.
     */
    private fun layer(usage: Usage, id: String) =
        Composition.Layer(usage = usage.value, sourceId = id, objectId = id, width = 200, height = 100)

    /**
     * Other children of the canvas are ignored, and the order is the canvas's child order.
     */
    private fun layerViews(curtain: CurtainView): List<View> =
        (0 until curtain.childCount).map { curtain.getChildAt(it) }
            .filter { it is StrokeTextView || it is BlurBackImageView }

    @Test
    fun themeLayersBecomeCanvasViewsAndACloseDropsOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val curtain = CurtainView(activity, null)
        activity.setContentView(curtain, ViewGroup.LayoutParams(540, 960))
        val theme = MThemeInfo(
            composition = Composition(
                layers = mutableListOf(
                    layer(Usage.TITLE, "title"),
                    layer(Usage.MARKER, "marker"),
                    layer(Usage.IMAGE, "image"),
                    layer(Usage.CONTENT, "content")
                )
            )
        )

        curtain.applyTheme(theme, false)

        val views = layerViews(curtain)
        // Of four layers, one usage gives no view; the rest keep their order as text, non-text,
        // text.
        assertEquals(3, views.size)
        assertEquals(listOf(true, false, true), views.map { it is StrokeTextView })

        val closed = ArrayList<View>()
        curtain.onCloseListener = RemovableView.OnCloseListener { closed.add(it) }
        // The listener must get exactly the closed view, and the two views left move up one place.
        curtain.closeView(views[0])

        assertEquals(listOf(views[0]), closed)
        assertEquals(listOf(views[1], views[2]), layerViews(curtain))
        // The adapter is re-indexed too: position 1 now holds what was the third view.
        assertSame(views[2], curtain.adapter!!.getHolderAt(1)!!.view)
    }

    /**
     * Native mode gives real pixels in the bitmap, so the alpha read back is what was drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTextLayersHalfTransparentBackgroundIsDrawnOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = StrokeTextView(activity, null).apply {
            background = ColorDrawable(Color.argb(128, 0, 0, 0))
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 100)
        }
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Drawn twice, 128 over 128 would give about 128 + 128 × 127 / 255 ≈ 192, not 128.
        assertEquals(128, Color.alpha(bitmap.getPixel(100, 50)))
    }
}
