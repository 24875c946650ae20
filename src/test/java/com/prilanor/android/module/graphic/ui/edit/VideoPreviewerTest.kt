package com.prilanor.android.module.graphic.ui.edit

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.graphic.GraphicEditorTest
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.ui.activity.DocumentPreviewActivity
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.time.Duration

/**
 * The editor's preview button (EditDocumentFragmentUp.compositeVideo(true), VideoPreviewer): the stand-in answers a render
 * task, its renderer's side finishes it over the socket, and the preview page (DocumentPreviewActivity) opens on the made video;
 * a failed render shows why instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.websocket"])
class VideoPreviewerTest {
    @After
    fun tearDown() = StartHelper.end()

    /** The editor on a new document, its preview tapped, and the renderer's answer [finish] sent once the task stands. */
    private fun previewFinished(finish: String): GraphicEditActivity {
        StartHelper.socketHost()
        val editor = GraphicEditorTest.openEditor()
        // a user's tap comes later than the taps' shared throttle (MethodCallCache, 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the user's tap on the preview button, through the editor's window
        StartHelper.tapRow(editor.window.decorView, editor.binding.btnPreview)
        val id = editor.getDocument()!!.id
        StartHelper.waitUntil { runCatching { StandInBackend.call("PUT", "_stub/clip/preview/$id", finish) }.isSuccess }
        return editor
    }

    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun thePreviewPageOpensOnTheMadeVideo() {
        previewFinished("videoUrl=http://127.0.0.1/p.mp4&coverUrl=http://127.0.0.1/p.jpg&width=720&height=1280")
        val preview = StartHelper.followOnceStarted(DocumentPreviewActivity::class.java)
        assertEquals("http://127.0.0.1/p.mp4", preview.documentCreateVideoEvent!!.videoUrl)
        assertEquals(720 to 1280, preview.videoSize!!.let { it.width to it.height })
    }

    @Test
    fun aFailedRenderShowsWhyAndOpensNothing() {
        previewFinished("code=1001&msg=" + java.net.URLEncoder.encode("渲染超时", "UTF-8"))
        StartHelper.waitUntil { shownDialog()?.findViewById<TextView>(R.id.tvTitle) != null }
        assertEquals("预览失败", shownDialog()!!.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("渲染超时", shownDialog()!!.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)
    }
}
