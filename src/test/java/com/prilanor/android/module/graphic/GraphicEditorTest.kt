package com.prilanor.android.module.graphic

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiFactory
import com.prilanor.android.common.widget.text.StrokeTextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.create.CreateMainFragment
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.create.CreateVisible
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment
import com.prilanor.android.module.graphic.ui.fragment.BackgroundListFragment
import com.prilanor.android.module.graphic.widget.SectionSeekBar
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.module.music.MusicLibraryTest.Companion.useFromMyMusic
import com.prilanor.android.module.account.config.AccountService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The picture-and-text editor through the app's own path: the Create tab's GRAPHIC_CLIP module opens the document
 * and video lists, a document row opens the editor on that document; the editor's export (its consumption tip confirmed)
 * makes the video, closes the editor and turns the list to its videos, the new one among them. A music the user picks
 * from the editor's music button (the library's "my music") is saved to the backend's document. A document made with the
 * list's create button shows in the list once the editor is left. A template's document shows its text layer on the
 * canvas, the layer switches named after its layers, and a tap on the layer picks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicEditorTest {
    @After
    fun tearDown() = StartHelper.end()

    companion object {
        /** A new document opened in the editor as the service opens it (`createDocumentWithTheme`: the editor starts on the create answer). */
        fun openEditor(): GraphicEditActivity {
            GraphicClipService.createDocumentWithTheme(StartHelper.open(AboutActivity::class.java), "")
            return StartHelper.followOnceStarted(GraphicEditActivity::class.java).also { editor -> StartHelper.waitUntil { editor.getDocument() != null } }
        }

        /** The editor on a new document of a template of that themeInfo, as its make button (tvMake) opens it, with the template's text layer picked on the canvas. */
        fun openOnTemplateWithTextPicked(host: AboutActivity, themeInfo: String): GraphicEditActivity {
            val theme = (StandInBackend.call("PUT", "_stub/theme", """{"name":"Template","categoryId":"c1","themeInfo":$themeInfo}""") as JSONObject).getString("id")
            GraphicClipService.createDocumentWithTheme(host, theme)
            val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
            val curtain = editor.binding.previewCurtain
            StartHelper.waitUntil { views(curtain).any { it is StrokeTextView && it.width > 0 } }
            curtain.selectTarget(views(curtain).first { it is StrokeTextView })
            StartHelper.idle()
            return editor
        }
    }

    private fun shown(root: View, text: String) = views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }

    /** The user's tap on the list row that shows the text: down and up on it, as the lists' click binders read them. */
    private fun tapRow(root: View, text: String) {
        StartHelper.waitUntil { shown(root, text) != null }
        val row = generateSequence(shown(root, text)) { it.parent as? View }.first { it.parent is RecyclerView }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            (row.parent as RecyclerView).dispatchTouchEvent(MotionEvent.obtain(time, time, it, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        }
        StartHelper.idle()
    }

    @Test
    fun createTabListsDocumentsAndVideosAndOpensADocumentInTheEditorWhoseExportReturnsToTheVideos() {
        StartHelper.reset()
        val token = StartHelper.signedInApp().sessionToken
        // two merges of a video membership (set here): one made below without the consumption tip, one for the export
        StartHelper.redeem("module=video&days=30&videoMergeNum=2", token)
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        val title = "文档" + StartHelper.newPhone()
        val document = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
        StartHelper.await { api.renameDocument(document, title) }
        StartHelper.await { api.compositeVideo(document, "", false, 0, null, null, emptyList(), null, true) }
        val videoId = StartHelper.await { api.queryVideoRecord("", 10) }!!.data.first().id!!
        StandInBackend.call("PUT", "_stub/clip/video/$videoId", "status=completed&videoUrl=http://127.0.0.1/v.mp4")

        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        tapRow(tab.requireView(), "图文快剪")

        val clip = StartHelper.follow(GraphicClipActivity::class.java)
        val root = clip.window.decorView
        StartHelper.waitUntil { shown(root, title) != null }
        shown(root, "视频")!!.performClick()
        StartHelper.waitUntil { views(root).any { it.id == R.id.tv_video_title && (it as TextView).text == title && it.isShown } }
        shown(root, "文稿")!!.performClick()
        tapRow(root, title)
        val editor = StartHelper.follow(GraphicEditActivity::class.java)
        StartHelper.waitUntil { editor.getDocument()?.id == document }
        StartHelper.idle()

        // export: the consumption tip confirmed, the video is made, the editor closes and the list shows the videos
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.binding.btnSave.performClick()
        StartHelper.awaitDialog(R.id.tvConfirm).findViewById<View>(R.id.tvConfirm)!!.performClick()
        StartHelper.waitUntil { editor.isFinishing }
        val rows = { views(root).filter { it.id == R.id.tv_video_title && (it as TextView).text == title } }
        StartHelper.waitUntil { rows().size == 2 && rows().any { it.isShown } }
        assertEquals(2, StartHelper.await { api.queryVideoRecord("", 10) }!!.data.size)
    }

    @Test
    fun aDocumentMadeWithTheListsCreateButtonIsListedOnceTheEditorIsLeft() {
        StartHelper.reset()
        StartHelper.signedInApp()
        // cloud space to make a document in (a video membership's storage)
        StartHelper.redeem("module=video&days=30&storage=100")
        StartHelper.await { AccountService.getUserSuspend() }
        GraphicClipService.forwardGraphicClip(StartHelper.open(AboutActivity::class.java), false)
        val root = StartHelper.follow(GraphicClipActivity::class.java).window.decorView
        StartHelper.idle()
        root.findViewById<View>(R.id.lay_create_document)!!.performClick()
        StartHelper.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val editor = Robolectric.buildActivity(GraphicEditActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        StartHelper.waitUntil { editor.get().getDocument() != null }
        assertEquals(null, shown(root, "未命名文档"))

        editor.pause().stop().destroy()
        StartHelper.waitUntil { shown(root, "未命名文档") != null }
    }

    @Test
    fun aMusicPickedFromTheEditorsMusicButtonIsSavedToTheDocument() {
        // the editor saves its document over the user's socket
        StartHelper.socketHost()
        val token = AccountService.user.sessionToken
        val mine = (StandInBackend.call("POST", "1.0/clip/material/audio",
            """{"module":"video","materials":[{"name":"配乐","materialUrl":"${StandInBackend.baseUrl}m/配乐.m4a","fileSize":1,"duration":30}]}""",
            token) as JSONObject).getJSONArray("results").getJSONObject(0).getString("id")
        val editor = openEditor()
        editor.findViewById<View>(R.id.btn_music)!!.performClick()
        StartHelper.idle()

        useFromMyMusic(editor.supportFragmentManager, mine)

        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", token = token).toString() }
        StartHelper.waitUntil { stored().contains(mine) }
        assertEquals("material", editor.getDocument()!!.musicSource)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun aTemplatesTextLayerShowsOnTheCanvasAndATapPicksIt() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val theme = (StandInBackend.call("PUT", "_stub/theme", """{"name":"Canvas","categoryId":"c1","themeInfo":{
            "configure":{"width":1080,"height":1920,"aspect":{"num":9,"den":16}},"composition":{"width":1080,"height":1920,"layers":[
            {"usage":3,"sourceId":"t1","width":600,"height":120,"transform":{"anchor":[0,0,0],"position":[240,400,0],"scalar":[100,100,100]}}]},
            "footage":{"texts":[{"objectId":"t1","styleId":"s1","content":"画布标题"}]},
            "optionalFields":{"s1":{"usage":3,"objectId":"t1","fontSize":60,"width":600,"height":120}}}}""") as JSONObject).getString("id")
        // the template's make button (tvMake) opens the editor on a document of it
        GraphicClipService.createDocumentWithTheme(StartHelper.open(AboutActivity::class.java), theme)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        val curtain = editor.binding.previewCurtain
        val title = { views(curtain).firstOrNull { it is StrokeTextView && it.isShown && it.width > 0 } }
        StartHelper.waitUntil { title() != null }
        assertEquals("t1", curtain.getLayerOfView(title()!!)?.sourceId)
        // the layer switches are named after the template's layers
        assertTrue(views(editor.binding.layersControl).any { it is TextView && it.text == "标题" && it.isShown })

        // the user's tap on the title picks it
        val at = IntArray(2).also { title()!!.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at[0] + title()!!.width / 2f, at[1] + title()!!.height / 2f, 0))
        }
        StartHelper.idle()
        assertSame(title(), curtain.targetView)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun thePlacePanelsBottomPutsTheTopTitleUnderThePictureOnTheCanvasAndInTheSavedDocument() {
        val editor = openOnTemplateWithTextPicked(StartHelper.socketHost(), """{
            "configure":{"width":1080,"height":1920,"aspect":{"num":9,"den":16}},"composition":{"width":1080,"height":1920,"layers":[
            {"sourceId":"image-1","usage":2,"width":1080,"height":1920,"transform":{"anchor":[540,960,0],"position":[540,960,0],"scalar":[100,100,100]}},
            {"usage":3,"sourceId":"t1","width":600,"height":120,"transform":{"anchor":[0,0,0],"position":[240,400,0],"scalar":[100,100,100]}}]},
            "footage":{"texts":[{"objectId":"t1","styleId":"s1","content":"层级标题"}]},
            "optionalFields":{"s1":{"usage":3,"objectId":"t1","fontSize":60,"width":600,"height":120}}}""")
        val curtain = editor.binding.previewCurtain
        editor.binding.layFont.btnPlace.performClick()
        // (a second tap within the click check's interval is dropped)
        StartHelper.idle(1)

        // the title is the top layer: 上移 and 置顶 are off, 下移 and 置底 on
        val button = { id: Int -> editor.window.decorView.findViewById<View>(id)!! }
        assertEquals(listOf(false, false, true, true), listOf(R.id.btn_place_up, R.id.btn_place_top, R.id.btn_place_down, R.id.btn_place_bottom).map { button(it).isEnabled })
        button(R.id.btn_place_bottom).performClick()
        StartHelper.idle()
        // the title lies under the picture on the canvas and in the saved document
        assertEquals(listOf("t1", "image-1"), (0 until curtain.childCount).mapNotNull { curtain.getLayerOfView(curtain.getChildAt(it))?.sourceId })
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", "isGetTheme=true", AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { Regex("\"sourceId\":\"([^\"]+)").findAll(stored()).map { it.groupValues[1] }.toList() == listOf("t1", "image-1") }
    }

    /** A speed picked in the speed panel (the editor's speed button) and confirmed is the scene's: saved with the document, shown on the button. */
    @Test
    fun aSpeedConfirmedInTheSpeedPanelIsSavedOnTheSceneAndShownOnItsButton() {
        StartHelper.socketHost()
        val editor = openEditor()
        editor.binding.ivSpeed.performClick()
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag("frag_speed_tag")!!
        StartHelper.waitUntil { panel.view != null }
        panel.requireView().findViewById<SectionSeekBar>(R.id.section_seekbar)!!.setProgress(VideoSpeed.QUICKER.ordinal)
        panel.requireView().findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.idle()

        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", token = AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains("\"dubSpeed\":\"quicker\"") }
        assertEquals(R.drawable.ic_speed_1_decimal_2, shadowOf(editor.binding.ivSpeed.drawable).createdFromResId)
    }

    /** A swatch of the background panel's palette (纯色) picked and confirmed is the scene's background colour: on the canvas, saved with the document. */
    @Test
    fun aSwatchPickedInTheBackgroundPanelIsShownAndSavedAsTheScenesBackgroundColour() {
        val host = StartHelper.socketHost()
        val theme = (StandInBackend.call("PUT", "_stub/theme", """{"name":"Tint","categoryId":"c1","themeInfo":{"configure":{"width":1080,"height":1920,"aspect":{"num":9,"den":16}},
            "composition":{"width":1080,"height":1920,"layers":[{"sourceId":"image-1","usage":2,"width":1080,"height":1920,"transform":{"anchor":[540,960,0],"position":[540,960,0],"scalar":[100,100,100]}}]},"footage":{"colors":[]}}}""") as JSONObject).getString("id")
        GraphicClipService.createDocumentWithTheme(host, theme)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        StartHelper.waitUntil { editor.getDocument() != null }
        editor.binding.layNav.btnBackground.performClick()
        StartHelper.idle()
        val panel = editor.supportFragmentManager.findFragmentByTag("frag_background_tag") as BackgroundFragment
        fun palette() = panel.childFragmentManager.fragments.filterIsInstance<BackgroundListFragment>().firstOrNull { it.getArgument("id", "") == "" && it.view != null }
        StartHelper.waitUntil { palette() != null }
        // the fourth swatch, green
        GraphicBackgroundPanelTest().list(palette()!!).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        panel.requireView().findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.idle()

        assertEquals(0xff00ff00.toInt(), editor.binding.previewCurtain.backColor)
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${editor.getDocument()!!.id}", "isGetTheme=true", AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains("\"color\":\"#00ff00\"") }
    }
}
