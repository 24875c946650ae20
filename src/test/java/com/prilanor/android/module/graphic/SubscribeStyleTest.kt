package com.prilanor.android.module.graphic

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.ApiFactory
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.api.SubscribeApi
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity
import com.prilanor.android.module.graphic.ui.dialog.GenerateNumberDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A subscription's style screen through its link (SubscribeRouteHandler's "style/setting"): the style loads as a
 * document; after an edit, save keeps the settings and shows the generate-number dialog with the remaining number,
 * whose confirm asks for one video. The background panel's confirm asks for a video of the style and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SubscribeStyleTest {

    /**
     * Runs after every test, including a failed one, to end what StartHelper started.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * remaining becomes the style's remainingVideoNum. theme is spliced into the JSON as raw text,
     * so the default gives "themeInfo":null and a caller passes object text.
     */
    private fun openStyle(remaining: Int, save: Boolean = true, theme: String = "null"): Pair<SubscribeStyleActivity, String> {
        val host = StartHelper.socketHost()
        // A new phone number in the token gives each call a style of its own.
        val token = "tk" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/subscribe/style", """{"subscribeToken":"$token","title":"早报样式","caption":"今日要闻",
            "coverUrl":"http://127.0.0.1/c.png","remainingVideoNum":$remaining,"themeInfo":$theme}""")
        // The link is routed from the host, and follow picks up the SubscribeStyleActivity it
        // starts.
        CommonService.forwardUri<java.io.Serializable>(host, "beldetor://app/subscribe/style/setting?subscribeToken=$token")
        val screen = StartHelper.follow(SubscribeStyleActivity::class.java)
        // The title appears only once the style has loaded as the screen's document.
        StartHelper.waitUntil { screen.getDocument()?.title == "早报样式" }
        StartHelper.idle()
        assertEquals("今日要闻", screen.binding.previewCurtain.subTitle)
        // Without save, the test gets the screen unedited.
        if (!save) return screen to token
        // the dubbing panel's pick (what the panel posts), so the save has a change to keep
        screen.themeViewModel.dubbingChannel.value = MDubbing(id = "dub7")
        screen.findViewById<View>(R.id.btn_save)!!.performClick()
        return screen to token
    }

    @Test
    fun aStyleLinkOpensTheStyleAndItsSaveAsksForAVideoOnConfirm() {
        val (screen, token) = openStyle(2)
        StartHelper.waitUntil { screen.dialogs.values.any { it is GenerateNumberDialog } }
        val dialog = screen.dialogs.values.filterIsInstance<GenerateNumberDialog>().single()
        StartHelper.waitUntil { dialog.findViewById<TextView>(R.id.tvNumber) != null }
        // The dialog shows the seeded remaining number, 2.
        assertEquals("2", dialog.findViewById<TextView>(R.id.tvNumber)!!.text.toString())
        dialog.findViewById<View>(R.id.tvGenerate)!!.performClick()
        StartHelper.waitUntil { screen.isFinishing }

        val api = ApiFactory.createApi(SubscribeApi::class.java, null)
        val style = StartHelper.await { api.getSubscribeStyle(token) }!!
        // The save kept the dubbing pick on the backend.
        assertEquals("dub7", style.dubId)
        // One video was asked for: the remaining number went from 2 to 1.
        assertEquals(1, StartHelper.await { api.getGenerateNumber(style.id!!) }!!.remainingVideoNum)
    }

    @Test
    fun theBackgroundPanelsConfirmAsksForAVideoAndCloses() {
        val (screen, token) = openStyle(2, save = false)
        screen.binding.layNav.btnBackground.performClick()
        StartHelper.idle()
        val panel = screen.supportFragmentManager.findFragmentByTag("frag_background_tag")!!
        StartHelper.waitUntil { panel.isVisible && panel.view != null }
        // a user's second tap comes later than the taps' shared throttle (MethodCallCache, 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        panel.requireView().findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.waitUntil { screen.isFinishing }

        val api = ApiFactory.createApi(SubscribeApi::class.java, null)
        val style = StartHelper.await { api.getSubscribeStyle(token) }!!
        // The background panel's confirm also asks for one video, taking 2 down to 1.
        assertEquals(1, StartHelper.await { api.getGenerateNumber(style.id!!) }!!.remainingVideoNum)
    }

    @Test
    fun withNoVideoLeftTheSaveKeepsTheSettingsAndClosesWithoutTheDialog() {
        // With 0 remaining, the save closes the screen without showing the dialog.
        val (screen, token) = openStyle(0)
        StartHelper.waitUntil { screen.isFinishing }
        assertFalse(screen.dialogs.values.any { it is GenerateNumberDialog })
        val api = ApiFactory.createApi(SubscribeApi::class.java, null)
        // The settings are still saved in this case.
        assertEquals("dub7", StartHelper.await { api.getSubscribeStyle(token) }!!.dubId)
    }

    @Test
    fun theStylesTemplateShowsItsCoverAndCaptionOnTheCanvas() {
        // the style's template: a picture layer (the cover) and a content layer (the caption)
        val (screen, _) = openStyle(2, save = false, theme = """{"composition":{"width":1080,"height":1920,"layers":[
            {"sourceId":"image-1","usage":2,"width":1080,"height":1920,"transform":{"anchor":[540,960,0],"position":[540,960,0],"scalar":[100,100,100]}},
            {"usage":4,"sourceId":"c1","width":900,"height":160,"transform":{"anchor":[0,0,0],"position":[90,1600,0],"scalar":[100,100,100]}}]},
            "footage":{"texts":[{"objectId":"c1","styleId":"s2","content":""}]},"optionalFields":{"s2":{"usage":4,"objectId":"c1","fontSize":60,"width":900,"height":160}}}""")
        val curtain = screen.binding.previewCurtain
        // Only children that map to a template layer are kept, in child order.
        val layers = (0 until curtain.childCount).map { curtain.getChildAt(it) }.filter { curtain.getLayerOfView(it) != null }
        // The picture layer comes before the content layer, as in the template's layer list.
        assertEquals(listOf("image-1", "c1"), layers.map { curtain.getLayerOfView(it)!!.sourceId })
        // The content layer's text is empty in the template's footage, so the caption "今日要闻" fills
        // it once loaded.
        StartHelper.waitUntil { (layers[1] as TextView).text.toString() == "今日要闻" }
    }
}
