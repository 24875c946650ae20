package com.prilanor.android.module.graphic

import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * What the picture-and-text editor rests on in its view model: a new document loads from the
 * backend, the end of a scale gesture on a title layer rescales its font and padding in the theme,
 * of two quick saves only the last goes over the socket, reaches the backend and comes back
 * as saved, and a text edit's theme save reaches the backend's scene. In the editor, a video's sound turned on
 * in its preview is saved (the delayed save) to the backend's document.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as SocketClientTest's: the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.viewmodel"])
class DocumentViewModelTest {
    @After
    fun tearDown() = StartHelper.end()

    /** A theme of one title layer ("text-1", 300 wide, centred at 540,300) whose text and field are style "style-1". */
    private fun titleTheme() = MThemeInfo(
        composition = Composition(width = 1080, height = 1920, layers = mutableListOf(
            Composition.Layer(sourceId = "text-1", usage = Usage.TITLE.value, width = 300, height = 100,
                transform = Composition.Transform(arrayListOf(150f, 50f, 0f), arrayListOf(540f, 300f, 0f), arrayListOf(100f, 100f, 100f))))),
        footage = Footage(texts = mutableListOf(
            Footage.Text(objectId = "text-1", styleId = "style-1", content = "标题", fontSize = 40, leading = 48))),
        optionalFields = mutableMapOf("style-1" to OptionalField(objectId = "style-1", usage = Usage.TITLE.value,
            fontSize = 40, leading = 48, padding = OptionalField.Padding(8, 8, 8, 8), width = 300, height = 100))
    )

    @Test
    fun documentLoadsTitleScalesAndLastSaveReachesBackend() {
        val activity = StartHelper.socketHost()

        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val document = model.documentLiveData.value!!
        assertEquals(model.documentIdLiveData.value, document.id)
        assertEquals("normal", document.editMode)

        // a scene with a theme (as a theme pick gives it); the title's box ends a 1.5x scale
        val scene = Scene(id = "s1", themeInfo = titleTheme())
        document.jsonText = RenderText(arrayListOf(scene), "")
        model.currentScene.value = scene
        val info = model.getThemeInfo()!!
        assertNotNull(model.transformTheme(info, ViewInfo(RectF(0f, 0f, 450f, 150f)), "text-1",
            RemovableView.BorderState.SCALE_END, 0f))
        val field = info.optionalFields!!["style-1"]!!
        assertEquals(60, field.fontSize)
        assertEquals(60, info.footage!!.texts!![0].fontSize)
        assertEquals(12, field.padding.left)
        assertEquals(450, info.composition!!.layers[0].width)

        // two saves within the delay: only the second is sent, and the backend's answer marks it saved
        model.listenSaveDocumentEvent(activity)
        var firstSent = false
        model.saveDocument(activity, 300L) { firstSent = true; document.toDocumentSave() }
        model.saveDocument(activity, 300L) { document.toDocumentSave() }
        StartHelper.waitUntil { model.saveStateLiveData.value == SaveState.SUCCESS }
        assertFalse(firstSent)

        // loaded again, the document has the rescaled title, and its scene without text gives no text
        model.getDocument(document.id)
        StartHelper.waitUntil { model.documentLiveData.value !== document }
        val reloaded = model.documentLiveData.value!!
        assertEquals(60, reloaded.jsonText!!.scenes!![0].themeInfo!!.optionalFields!!["style-1"]!!.fontSize)
        assertEquals("", reloaded.showText)

        // a text edit on the title's layer (three lines) is a theme save: the stand-in's scene takes it
        model.currentScene.value = reloaded.jsonText!!.scenes!![0]
        model.setMaxLines(3, "style-1")
        StartHelper.waitUntil {
            val stored = StandInBackend.call("GET", "1.0/clip/documents/${document.id}", token = AccountService.user.sessionToken)
            stored.toString().contains("\"maxLines\":3")
        }
    }

    @Test
    fun aVideosSoundTurnedOnInTheEditorsPreviewIsSavedToTheDocument() {
        val host = StartHelper.socketHost()
        val model = DocumentViewModel()
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!
        // a scene whose theme shows its image layer (so a figure's tap previews it), with a muted video figure
        val theme = titleTheme().apply { composition!!.layers[0].usage = Usage.IMAGE.value }
        val video = Figure(type = "video", url = "https://cdn.example.com/figure.mp4", videoMute = true)
        made.jsonText = RenderText(arrayListOf(Scene(id = "s1", allText = "正文", themeInfo = theme, materials = listOf(video))), "")
        model.saveDocumentSafe(made)
        val stored = { StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString() }
        StartHelper.waitUntil { stored().contains("figure.mp4") }

        GraphicEditActivity.start(host, made.id)
        val editor = StartHelper.followOnceStarted(GraphicEditActivity::class.java)
        val figures = editor.getEditDocumentFragment().requireView().findViewById<RecyclerView>(R.id.rvMaterial)!!
        StartHelper.waitUntil { editor.getCurrentScene()?.id == "s1" && figures.findViewHolderForAdapterPosition(0) != null }
        StartHelper.idle(1)
        StartHelper.tapRow(figures, figures.findViewHolderForAdapterPosition(0)!!.itemView)
        val started = shadowOf(editor).nextStartedActivityForResult
        val preview = StartHelper.open(MaterialPreviewActivity::class.java, started.intent)
        StartHelper.idle()
        preview.findViewById<View>(R.id.tvVolume)!!.performClick()
        preview.findViewById<View>(R.id.ivClose)!!.performClick()
        StartHelper.idle()
        shadowOf(editor).receiveResult(started.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        StartHelper.waitUntil { stored().contains("\"videoMute\":false") }
    }
}
