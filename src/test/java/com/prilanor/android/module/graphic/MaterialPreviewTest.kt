package com.prilanor.android.module.graphic

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.graphic.adapter.holder.ImageMaterialHolder
import com.prilanor.android.module.graphic.adapter.holder.MaterialPreviewVideoHolder
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's material preview, opened as `EditDocumentFragmentUp` opens it on a tapped figure
 * (`MaterialPreviewActivity.launch(this, arrayOf(material), 0)`; the fragment itself is in the editor's cycle,
 * so a plain page stands in as the launching component): the material's page is shown, a video's sound
 * is toggled there, and the list comes back to the caller with the new mute flag when the page closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class MaterialPreviewTest {
    @After
    fun tearDown() = StartHelper.end()

    class Host : LocalActivityBase() {
        init {
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    @Before
    fun setUp() = StartHelper.reset()

    private class Opened(val host: Host, val preview: MaterialPreviewActivity, val intent: Intent)

    private fun open(vararg materials: Material, back: (Array<Material>) -> Unit = {}): Opened {
        val host = StartHelper.open(Host::class.java)
        MaterialPreviewActivity.launch(host, arrayOf(*materials), 0).then { back(it) }
        StartHelper.idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(MaterialPreviewActivity::class.java.name, started.intent.component!!.className)
        val preview = StartHelper.open(MaterialPreviewActivity::class.java, started.intent)
        StartHelper.idle()
        return Opened(host, preview, started.intent)
    }

    @Test
    fun aVideosSoundTurnedOnInThePreviewGoesBackToTheEditor() {
        val url = "https://cdn.example.com/figure.mp4"
        var back: Array<Material>? = null
        val opened = open(Material(url, "", Material.Type.VIDEO).apply { isMute = true }) { back = it }
        val preview = opened.preview

        // One page: the video, playing the figure's url muted, with the sound button offered.
        assertEquals("1/1", preview.findViewById<TextView>(R.id.tvPageIndex)!!.text)
        val holder = preview.adapter.currentHolder as MaterialPreviewVideoHolder
        assertEquals(url, holder.binding.exoPlayer.sourceUri)
        val volume = preview.findViewById<TextView>(R.id.tvVolume)!!
        assertEquals(View.VISIBLE, volume.visibility)
        assertEquals("静音", volume.text)

        volume.performClick()
        assertEquals("音量", volume.text)
        assertFalse(preview.dataList[0].isMute)

        preview.findViewById<View>(R.id.ivClose)!!.performClick()
        StartHelper.idle()
        assertTrue(preview.isFinishing)
        val result = shadowOf(preview)
        shadowOf(opened.host).receiveResult(opened.intent, result.resultCode, result.resultIntent)
        StartHelper.idle()
        assertEquals(listOf(url to false), back!!.map { it.url to it.isMute })
    }

    @Test
    fun anImageIsShownWithoutTheSoundButton() {
        val preview = open(Material("https://cdn.example.com/figure.png", "", Material.Type.IMAGE)).preview
        assertTrue(preview.adapter.currentHolder is ImageMaterialHolder)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tvVolume)!!.visibility)
    }

    @Test
    fun aMixedListBuildsEachPageWithItsOwnLayout() {
        // The pager builds the next page while the first is on screen: the video page gets the video layout.
        val video = "https://cdn.example.com/figure.mp4"
        val preview = open(Material("https://cdn.example.com/figure.png", "", Material.Type.IMAGE),
            Material(video, "", Material.Type.VIDEO)).preview
        assertTrue(preview.adapter.currentHolder is ImageMaterialHolder)
        preview.findViewById<ViewPager>(R.id.vpPreview)!!.setCurrentItem(1, false)
        StartHelper.idle()
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tvPageIndex)!!.text)
        assertEquals(video, (preview.adapter.currentHolder as MaterialPreviewVideoHolder).binding.exoPlayer.sourceUri)
    }
}
