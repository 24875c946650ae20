package com.prilanor.android.module.graphic.segment

import android.app.Activity
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.prilanor.android.module.graphic.R
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The first step of the IP cover dialog's "effect" choice (`ensureIPImageCover` -> `FaceSegment.ensureHasFaceRecord`):
 * a user with no face record picks a photo in the album, which is uploaded and recorded at the backend as the
 * user's face; a user who has one goes on without the album.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class FaceSegmentTest {

    private val scope = MainScope()

    @Before
    fun setUp() = StartHelper.reset()

    @After
    fun tearDown() {
        scope.cancel()
        StartHelper.end()
    }

    companion object {
        /** The album's media: one photo, "face.jpg" (the test's AlbumPickTest, for its grid helpers). */
        fun albumWithAFace(): AlbumPickTest {
            val albumTest = AlbumPickTest()
            AlbumPickTest.emptyMediaStore()
            albumTest.image("face.jpg", "Camera", 80, 100, 1_000)
            return albumTest
        }

        /** The album [host] opened for a face: the photo picked, uploaded and recorded, then handed back. */
        fun pickTheFace(albumTest: AlbumPickTest, host: Activity) {
            StartHelper.waitUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
            val started = shadowOf(host).nextStartedActivityForResult
            val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, started.intent).setup().get()
            StartHelper.waitUntil { (albumTest.grid(album)?.adapter?.itemCount ?: 0) > 1 }
            // (cell 0 is the camera tile)
            albumTest.laidOutGrid(album).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            StartHelper.waitUntil { album.isFinishing }
            shadowOf(host).receiveResult(started.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        }
    }

    private fun faceRecords(token: String) =
        (StandInBackend.call("GET", "1.0/user_files", "type=image&scene=face&sid=&pageSize=10", token) as JSONObject)
            .getJSONArray("results")

    @Test
    fun aUserWithoutAFaceRecordPicksOneAndThenGoesOnAtOnce() {
        val albumTest = albumWithAFace()
        val user = StartHelper.signedInApp()
        val host = StartHelper.open(AboutActivity::class.java)
        assertEquals(0, faceRecords(user.sessionToken!!).length())

        var done = false
        scope.launch { FaceSegment.ensureHasFaceRecord(); done = true }
        pickTheFace(albumTest, host)
        StartHelper.waitUntil { done }

        val records: JSONArray = faceRecords(user.sessionToken!!)
        assertEquals(1, records.length())
        assertTrue(records.getJSONObject(0).getString("fileUrl").startsWith(StandInBackend.baseUrl + "oss/"))

        // With a record, the effect choice goes on without the album.
        done = false
        scope.launch { FaceSegment.ensureHasFaceRecord(); done = true }
        StartHelper.waitUntil { done }
        assertNull(shadowOf(host).peekNextStartedActivityForResult())
    }

    /** The backend finds no face in the photo (code 500): SegmentFailDialog says so over the album, and nothing is recorded. */
    @Test
    fun aPhotoWithoutAFaceIsRefusedWithWhyAndNotRecorded() {
        val albumTest = albumWithAFace()
        val token = StartHelper.signedInApp().sessionToken!!
        val host = StartHelper.open(AboutActivity::class.java)
        StandInBackend.call("PUT", "_stub/face/detection", "code=500", token)
        scope.launch { FaceSegment.ensureHasFaceRecord() }
        StartHelper.waitUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        StartHelper.waitUntil { (albumTest.grid(album)?.adapter?.itemCount ?: 0) > 1 }
        albumTest.laidOutGrid(album).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvHint) != null }
        assertEquals("未检测到人像，请选择其他人像照", ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.tvHint)!!.text.toString())
        assertFalse(album.isFinishing)
        assertEquals(0, faceRecords(token).length())
    }
}
