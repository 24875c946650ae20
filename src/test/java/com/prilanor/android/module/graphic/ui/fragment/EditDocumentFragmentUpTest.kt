package com.prilanor.android.module.graphic.ui.fragment

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.ThemeSceneAdapter
import com.prilanor.android.module.graphic.audio.AudioLayout
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import android.os.Looper
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.net.URLEncoder
import java.time.Duration

/**
 * The picture-and-text editor's document panel, hosted as GraphicEditActivity hosts it (added to the
 * activity, over the activity's DocumentViewModel): a document of two scenes made through the
 * backend stand-in lists its scenes (the add item last) with the first scene's text in the editor;
 * a text edit reaches the stand-in's document through the view model's save; the add item adds a
 * scene after the last one, and the scene menu's delete takes one out of the list and the document.
 * A recording (the record button, its hint confirmed) is uploaded and sent for subtitles; the result
 * (finished by the stand-in's operator side, over the socket) becomes the scene's audio and text; the audio's delete drops it again.
 * In the editor (GraphicEditActivity on a document of the list), the scene menu's copy puts the copy after its scene, selected, and in the document.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.viewmodel"])
class EditDocumentFragmentUpTest {
    @After
    fun tearDown() = StartHelper.end()

    private fun stored(id: String) =
        StandInBackend.call("GET", "1.0/clip/documents/$id", token = AccountService.user.sessionToken).toString()

    /** A new document of two scenes ("s1", "s2"), saved to the stand-in through [model]. */
    private fun twoScenes(model: DocumentViewModel): MDocument {
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "第一页"), Scene(id = "s2", allText = "第二页")), "")
        model.saveDocumentSafe(made)
        StartHelper.waitUntil { stored(made.id).contains("第二页") }
        return made
    }

    @Test
    fun scenesListTextEditSavesAndScenesAddAndDelete() {
        val activity = StartHelper.socketHost()
        val model = ViewModelProvider(activity)[DocumentViewModel::class.java]

        val made = twoScenes(model)

        val fragment = EditDocumentFragmentUp()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        model.getDocument(made.id)
        val strip = fragment.requireView().findViewById<RecyclerView>(R.id.rvTheme)!!
        val scenes = { (strip.adapter as ThemeSceneAdapter).currentList }
        StartHelper.waitUntil { scenes().size == 3 }
        assertEquals(listOf("s1", "s2"), scenes().dropLast(1).map { it.id })
        assertEquals(ThemeSceneAdapter.EMPTY_SCENE, scenes().last())
        StartHelper.waitUntil { model.currentScene.value?.id == "s1" }
        val editor = fragment.requireView().findViewById<EditText>(R.id.normalEditor)!!
        assertEquals("第一页", editor.text.toString())

        // a text edit goes into the scene and, on the panel's save, to the stand-in's document
        editor.setText("改过的正文")
        assertEquals("改过的正文", model.currentScene.value!!.allText)
        fragment.saveDocument()
        StartHelper.waitUntil { stored(made.id).contains("改过的正文") }

        // the add item adds a scene after the last one and selects it
        StartHelper.idle()
        StartHelper.tapRow(strip, strip.findViewHolderForAdapterPosition(2)!!.itemView)
        StartHelper.waitUntil { scenes().size == 4 }
        val added = scenes()[2]
        StartHelper.waitUntil { model.currentScene.value == added }

        // the picked scene's menu mark, tapped, shows the scene menu; its delete, confirmed, takes the scene out of the list and the document
        val adapter = strip.adapter as ThemeSceneAdapter
        StartHelper.idle()
        val first = strip.findViewHolderForAdapterPosition(0)!!.itemView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartHelper.tapRow(strip, first)
        StartHelper.waitUntil { model.currentScene.value?.id == "s1" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartHelper.tapRow(strip, first.findViewById<View>(R.id.ivMenu)!!)
        assertTrue(adapter.popupWindow.isShowing)
        adapter.popupWindow.binding.tvDelete.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.idle()
        StartHelper.waitUntil { scenes().none { it.id == "s1" } }
        StartHelper.waitUntil { !stored(made.id).contains("\"s1\"") }
        assertEquals(3, scenes().size)
    }

    private fun View.findLayout(): AudioLayout? = this as? AudioLayout
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findLayout() } }

    @Test
    fun recordingBecomesTheScenesAudioWithItsSubtitles() {
        // a video member with cloud space to record into (a free user has none): a redeem code exchanged
        val activity = StartHelper.socketHost {
            StartHelper.redeem("module=video&days=30&storage=100", StartHelper.signedInApp().sessionToken)
        }
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val model = ViewModelProvider(activity)[DocumentViewModel::class.java]
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "旧的正文")), "")
        model.saveDocumentSafe(made)
        StartHelper.waitUntil { stored(made.id).contains("旧的正文") }
        val fragment = EditDocumentFragmentUp()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        model.getDocument(made.id)
        StartHelper.waitUntil { model.currentScene.value?.id == "s1" }

        // the scene has text: the record button asks first, then the recorder opens
        fragment.requireView().findViewById<View>(R.id.tvRecord)!!.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.idle()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.findLayout() != null }
        val layout = ShadowDialog.getLatestDialog()!!.window!!.decorView.findLayout()!!
        layout.btnRecord.performClick()
        StartHelper.waitUntil(30_000) { layout.recordView.selectRecordKey?.let { java.io.File(it).length() > 64000 } == true }
        layout.btnRecord.performClick()
        StartHelper.waitUntil { layout.btnComplete.visibility == View.VISIBLE }
        layout.btnComplete.performClick()

        // the recording is uploaded and its subtitle task sent; the operator side finishes it
        StartHelper.waitUntil(30_000) { fragment.pendingText.isNotEmpty() }
        val audioUrl = fragment.pendingDescription
        val subtitle = """[{"startMs":0,"endMs":1500,"text":"录下的"},{"startMs":1500,"endMs":2500,"text":"一句话"}]"""
        StandInBackend.call("PUT", "_stub/clip/asr/${fragment.pendingText}", "subtitle=" + URLEncoder.encode(subtitle, "UTF-8"))
        StartHelper.waitUntil { model.currentScene.value!!.recordUrl == audioUrl }
        val scene = model.currentScene.value!!
        assertEquals("录下的一句话", scene.allText)
        assertEquals(listOf("录下的", "一句话"), scene.captions!!.map { it.text })
        assertEquals(2.5f, scene.recordDuration)
        assertEquals("", fragment.pendingText)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ivDeleteAudio)!!.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.tvRecord)!!.visibility)
        // the document (with its scene's recording) is saved
        StartHelper.waitUntil { stored(made.id).replace("\\/", "/").contains(audioUrl) }

        // the audio's delete drops the recording from the scene and the saved document; the record button is back
        fragment.requireView().findViewById<View>(R.id.ivDeleteAudio)!!.performClick()
        StartHelper.waitUntil { !stored(made.id).replace("\\/", "/").contains(audioUrl) }
        assertEquals(null, model.currentScene.value!!.recordUrl)
        StartHelper.waitUntil { fragment.requireView().findViewById<View>(R.id.tvRecord)!!.visibility == View.VISIBLE }
    }

    /** On a phone's screen, the editor's document panel shows a scene's sound row whole: a tap on its delete drops the sound. */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun theScenesSoundRowShowsWholeInTheEditorAndItsDeleteDropsTheSound() {
        val host = StartHelper.socketHost()
        val model = ViewModelProvider(host)[DocumentViewModel::class.java]
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "有声的一页", recordUrl = "http://127.0.0.1:1/sound.m4a", recordDuration = 2f)), "")
        model.saveDocumentSafe(made)
        StartHelper.waitUntil { stored(made.id).contains("sound.m4a") }

        GraphicEditActivity.start(host, made.id)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        val delete = editor.getEditDocumentFragment()!!.requireView().findViewById<View>(R.id.ivDeleteAudio)!!
        StartHelper.waitUntil { editor.getCurrentScene()?.id == "s1" && delete.isShown }
        StartHelper.idle(1)
        // the row shows whole in the panel, and a finger's tap at the delete's centre, through the editor's window, reaches it
        val shown = android.graphics.Rect()
        assertTrue(delete.getGlobalVisibleRect(shown) && shown.height() == delete.height)
        StartHelper.tapRow(editor.window.decorView, delete)
        StartHelper.waitUntil { !stored(made.id).contains("sound.m4a") }
    }

    @Test
    fun sceneMenuCopyPutsTheCopyAfterItsSceneInTheListAndTheDocument() {
        val host = StartHelper.socketHost()
        val model = ViewModelProvider(host)[DocumentViewModel::class.java]
        val made = twoScenes(model)

        // the documents list's row opens the editor on the document
        GraphicEditActivity.start(host, made.id)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        val strip = editor.getEditDocumentFragment()!!.requireView().findViewById<RecyclerView>(R.id.rvTheme)!!
        val adapter = strip.adapter as ThemeSceneAdapter
        StartHelper.waitUntil { adapter.currentList.size == 3 && editor.getCurrentScene()?.id == "s1" }
        // a user's tap comes later than the taps' shared throttle (MethodCallCache, 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        StartHelper.idle()
        strip.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivMenu)!!.performClick()
        adapter.popupWindow.binding.tvCopy.performClick()
        StartHelper.waitUntil { adapter.currentList.size == 4 }
        val copy = adapter.currentList[1]
        assertEquals("第一页", copy.allText)
        StartHelper.waitUntil { editor.getCurrentScene() == copy }
        fun storedScenes() = JSONObject(stored(made.id)).getJSONObject("jsonText").getJSONArray("scenes")
            .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("id") } }
        StartHelper.waitUntil { storedScenes().size == 3 }
        assertEquals(listOf("s1", copy.id, "s2"), storedScenes())
    }
}
