package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.LayerScene
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.GraphicEditorTest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The editor's IP image panel as the base opens it (its IP button's `showFragment("frag_ip_tag")`): the
 * image tab lists the stand-in's preset figures of the first preset category (after the user's own,
 * empty), and a tapped one becomes the image of the theme's IP avatar layer, with its id on the layer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class IPImagePanelTest {
    @After
    fun tearDown() = StartHelper.end()

    /** A theme whose one layer is an IP avatar ("ip-1") with no image yet. */
    private fun ipTheme() = MThemeInfo(
        composition = Composition(width = 1080, height = 1920, layers = mutableListOf(
            Composition.Layer(sourceId = "ip-1", usage = Usage.IMAGE.value, width = 300, height = 300,
                extra = Composition.LayerExtra(Composition.LayerExtra.Scene(LayerScene.IP_AVATAR.value, "", ""))))),
        footage = Footage(images = mutableListOf())
    )

    private fun listPages(fm: FragmentManager): List<IPImageListFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? IPImageListFragment) + listPages(it.childFragmentManager) }

    @Test
    fun theStandInsFiguresAreListedAndAPickFillsTheIpLayer() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val category = StandInBackend.call("PUT", "_stub/preset_ip_image/category", "type=presetFigure&name=数字人") as JSONObject
        val preset = StandInBackend.call("PUT", "_stub/preset_ip_image",
            "categoryId=${category.getString("id")}&name=小闪&avatar=https://cdn.example/ip1.png&type=figure2d") as JSONObject

        val editor = GraphicEditorTest.openEditor()
        val scene = Scene(id = "s1", themeInfo = ipTheme())
        editor.getDocument()!!.jsonText = RenderText(arrayListOf(scene), "")
        editor.documentViewModel.currentScene.value = scene

        editor.showFragment("frag_ip_tag")
        StartHelper.idle()
        // The first preset category's page (the user's own comes first, empty but for its "add" entry).
        val page = { listPages(editor.supportFragmentManager).firstOrNull { !it.category.isMine && it.isResumed } }
        StartHelper.waitUntil { page()?.let { it.view != null && it.adapter.itemCount == 1 } == true }
        assertEquals(preset.getString("id"), page()!!.adapter.currentList.single().id)
        val figures = page()!!.requireView() as RecyclerView
        StartHelper.waitUntil { figures.findViewHolderForAdapterPosition(0) != null }
        StartHelper.tapRow(figures, figures.findViewHolderForAdapterPosition(0)!!.itemView)

        StartHelper.waitUntil { editor.getThemeInfo()?.footage?.images?.any { it.objectId == "ip-1" } == true }
        val info = editor.getThemeInfo()!!
        assertEquals("https://cdn.example/ip1.png", info.footage!!.images!!.single { it.objectId == "ip-1" }.imageUrl)
        assertEquals(preset.getString("id"), info.composition!!.layers.single().extra!!.scene!!.id)
        assertEquals(preset.getString("id"), editor.ipImageViewModel.selectedConfig?.id)
    }
}
