package com.prilanor.android.module.graphic.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import album.holder.AlbumItemHolder
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.AlbumVideoClipActivity
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.album.R as AlbumR
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.audio.AudioLayout
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The picture-and-text editor's recorder (the document panel's record button, as EditDocumentFragmentUp opens it):
 * its import button picks a video in the album, cuts the picked range's sound out of it, and the editor uploads that
 * sound and sends it for subtitles, as it does a recording; a video without sound is refused with the extractor's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class], instrumentedPackages = ["com.prilanor.android.module.websocket", "com.prilanor.android.module.graphic.viewmodel"])
class RecorderImportTest {
    private val device = AlbumPickTest()

    @After
    fun tearDown() = StartHelper.end()

    private fun View.findLayout(): AudioLayout? = this as? AudioLayout
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findLayout() } }

    /** The first of [pages] to start an activity for a result (the album, then its clip page), with that start. */
    private fun startedBy(vararg pages: Activity): Pair<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult> {
        var found: Pair<Activity, org.robolectric.shadows.ShadowActivity.IntentForResult>? = null
        StartHelper.waitUntil { found = pages.firstNotNullOfOrNull { p -> shadowOf(p).nextStartedActivityForResult?.let { p to it } }; found != null }
        return found!!
    }

    /** A 3 s video on the device, with a sound track when [sound]. */
    private fun video(sound: Boolean): File {
        AlbumPickTest.emptyMediaStore()
        val video = File(StartHelper.app.cacheDir, "dcim/Camera/import.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        AlbumPickTest.video(video, "Camera", 64, 64, 4_000, 3_000, sound)
        return video
    }

    /**
     * The editor's document panel, for a video member with cloud space (a redeem code exchanged), on a document of one
     * scene without text: its record button opens the recorder without asking. The panel and the recorder.
     */
    private fun recorder(): Pair<EditDocumentFragmentUp, Dialog> {
        val host = StartHelper.socketHost {
            StartHelper.redeem("module=video&days=30&storage=100", StartHelper.signedInApp().sessionToken)
        }
        val model = ViewModelProvider(host)[DocumentViewModel::class.java]
        model.createDocument("", "normal", null)
        StartHelper.waitUntil { model.documentLiveData.value != null }
        val made = model.documentLiveData.value!!.apply { jsonText = RenderText(arrayListOf(Scene(id = "s1")), "") }
        model.saveDocumentSafe(made)
        StartHelper.waitUntil {
            StandInBackend.call("GET", "1.0/clip/documents/${made.id}", token = AccountService.user.sessionToken).toString().contains("\"s1\"")
        }
        val fragment = EditDocumentFragmentUp()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        model.getDocument(made.id)
        StartHelper.waitUntil { model.currentScene.value?.id == "s1" }
        StartHelper.idle(1) // (a click guard drops a tap within 500 ms of the last)
        StartHelper.tapRow(fragment.requireView(), fragment.requireView().findViewById(R.id.tvRecord)!!)
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.findLayout() != null }
        return fragment to ShadowDialog.getLatestDialog()!!
    }

    /** The recorder's import: the album opens on the device's videos; [video] picked, its clip page (its whole range) submitted. */
    private fun import(fragment: EditDocumentFragmentUp, recorder: Dialog, video: File) {
        val host = fragment.requireActivity()
        recorder.window!!.decorView.findLayout()!!.btnImport.performClick()
        val (_, albumStart) = startedBy(host)
        assertEquals(CommonAlbumActivity::class.java.name, albumStart.intent.component!!.className)
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, albumStart.intent).setup().get()
        var cell: AlbumItemHolder? = null
        StartHelper.waitUntil {
            val grid = device.grid(album)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } ?: return@waitUntil false
            device.laidOutGrid(album)
            cell = (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
                .firstOrNull { (it.item as? AlbumItem)?.mediaFile?.uri == video.absolutePath }
            cell != null
        }
        cell!!.itemView.performClick()
        StartHelper.idle()
        val (starter, clipStart) = startedBy(album, host)
        assertEquals(AlbumVideoClipActivity::class.java.name, clipStart.intent.component!!.className)
        val clip = Robolectric.buildActivity(AlbumVideoClipActivity::class.java, clipStart.intent).setup().get()
        StartHelper.idle()
        val bar = clip.findViewById<View>(AlbumR.id.clipSeekbar)!!
        bar.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(bar.width, bar.height, android.graphics.Bitmap.Config.ARGB_8888)))
        clip.findViewById<View>(AlbumR.id.btnSubmit)!!.performClick()
        shadowOf(starter).receiveResult(clipStart.intent, shadowOf(clip).resultCode, shadowOf(clip).resultIntent)
        StartHelper.waitUntil { album.isFinishing }
        shadowOf(host).receiveResult(albumStart.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        StartHelper.idle()
    }

    @Test
    fun aVideoImportedInTheRecorderHasItsSoundUploadedForSubtitles() {
        val (fragment, recorder) = recorder()
        import(fragment, recorder, video(sound = true))
        // the sound cut out (an m4a of its own) is uploaded and its subtitle task sent; the recorder has closed
        StartHelper.waitUntil(30_000) { fragment.pendingText.isNotEmpty() }
        assertEquals("m4a", File(fragment.pendingHint).extension)
        assertFalse(recorder.isShowing)
    }

    @Test
    fun aVideoWithoutSoundIsRefusedWithTheExtractorsMessage() {
        val (fragment, recorder) = recorder()
        import(fragment, recorder, video(sound = false))
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "未识别到音频信息" }
        // nothing is uploaded; the recorder stays open
        StartHelper.idle(1)
        assertTrue(recorder.isShowing)
        assertEquals("", fragment.pendingText)
    }
}
