package com.prilanor.android.module.graphic.ip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.segment.FaceSegmentTest
import com.prilanor.android.module.graphic.service.ConfigSuccess
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.service.GraphicEvent
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.view.common.crop.CropOptions
import java.io.File
import java.net.URL
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
 * The IP image editor as the service opens it (`forwardIPCreate`, the subscribe route's "ipImage"): the
 * filled-in image is saved at the backend under the subscription, told to the service's listeners and
 * handed back as the screen's result; a blank name saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class IPEditorTest {

    private val scope = MainScope()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @After
    fun tearDown() {
        scope.cancel()
        StartHelper.end()
    }

    /** What the service tells its listeners of IP images. */
    private val events = ArrayList<GraphicEvent>()

    /** The editor as the service opens it, [name] typed (when given), the brief typed and a cover picked. */
    private fun filledEditor(name: String?): IPEditorActivity {
        GraphicClipService.ipImageEvent.onEach { events += it }.launchIn(scope)
        val host = StartHelper.open(AboutActivity::class.java)
        GraphicClipService.forwardIPCreate(host, null, "sub1")
        val editor = StartHelper.follow(IPEditorActivity::class.java)
        // The preview card shows the sample name until one is typed.
        assertEquals("李小闪", editor.findViewById<TextView>(R.id.tv_show_name)!!.text.toString())
        name?.let { editor.findViewById<TextView>(R.id.et_name)!!.text = it }
        editor.findViewById<TextView>(R.id.et_content)!!.text = "金牌导师"
        // The cover as a pick leaves it (the album, the cut-out and the upload are the segment's).
        editor.avatarUrl = "http://127.0.0.1/ip.png"
        return editor
    }

    @Test
    fun aCreatedImageIsSavedToldAndHandedBack() {
        val editor = filledEditor("小闪\n")
        assertEquals("小闪", editor.findViewById<TextView>(R.id.tv_show_name)!!.text.toString())
        editor.refreshCover()
        editor.findViewById<TextView>(R.id.btn_save)!!.performClick()
        StartHelper.waitUntil { editor.isFinishing }

        val saved = (events.single() as ConfigSuccess).config
        assertEquals("小闪", saved.name)
        assertEquals("金牌导师", saved.brief)
        assertEquals("http://127.0.0.1/ip.png", saved.avatar)
        assertTrue(saved.id!!.startsWith("ip"))
        val result = shadowOf(editor).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(saved, result.getSerializableExtra("result") as IPConfig)
    }

    @Test
    fun aBlankNameSavesNothing() {
        val editor = filledEditor(null)
        editor.findViewById<TextView>(R.id.btn_save)!!.performClick()
        StartHelper.idle(1)
        assertFalse(editor.isFinishing)
        assertTrue(events.isEmpty())
    }

    /**
     * The cover's album pick (`IPImageSegment`): the photo is uploaded and cut out by the backend (the stand-in's
     * cut-out is the uploaded photo, over the socket), downloaded and handed to the crop page; the cropped cover is
     * uploaded and becomes the editor's.
     */
    @Test
    fun aPhotoPickedForTheCoverIsCutOutCroppedAndBecomesTheCover() {
        val albumTest = FaceSegmentTest.albumWithAFace()
        GraphicClipService.forwardIPCreate(StartHelper.socketHost(), null, "sub1")
        val editor = StartHelper.follow(IPEditorActivity::class.java)
        editor.findViewById<View>(R.id.tv_image_hint)!!.performClick()
        StartHelper.awaitDialog(R.id.ivAlbum).findViewById<View>(R.id.ivAlbum)!!.performClick()
        StartHelper.waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val albumStart = shadowOf(editor).nextStartedActivityForResult
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, albumStart.intent).setup().get()
        StartHelper.waitUntil { (albumTest.grid(album)?.adapter?.itemCount ?: 0) > 1 }
        // (cell 0 is the camera tile)
        albumTest.laidOutGrid(album).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // (the album asks for the storage permission first)
        val crop = generateSequence {
            StartHelper.waitUntil { shadowOf(album).peekNextStartedActivityForResult() != null }
            shadowOf(album).nextStartedActivityForResult
        }.first { it.intent.action == "com.prilanor.android.view.crop.${album.packageName}" }
        val options = crop.intent.getParcelableExtra<CropOptions>("KEY_OPTIONS")!!
        assertEquals(686 to 774, options.outputWidth to options.outputHeight)
        val cutOut = StartHelper.app.contentResolver.openInputStream(options.inputUri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(80 to 100, cutOut.width to cutOut.height)
        // The crop page writes the cover where asked.
        File(options.outputUri.path!!).outputStream().use {
            Bitmap.createBitmap(686, 774, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        StartHelper.waitUntil { album.isFinishing }
        shadowOf(editor).receiveResult(albumStart.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        StartHelper.waitUntil { editor.avatarUrl.isNotEmpty() }
        assertTrue(editor.avatarUrl.startsWith(StandInBackend.baseUrl + "oss/"))
        val cover = URL(editor.avatarUrl).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(686 to 774, cover.width to cover.height)
    }
}
