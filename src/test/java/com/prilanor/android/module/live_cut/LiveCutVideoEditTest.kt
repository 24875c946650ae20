package com.prilanor.android.module.live_cut

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import app.cut.widget.CenterLine
import app.pagestack.getBlock
import com.prilanor.android.common.widget.CommonBottomItemDialog
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView
import com.prilanor.android.module.videostream.CompositeVideoHolder
import com.prilanor.android.module.videostream.VideoHolderBase
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.prilanor.android.module.videostream.service.VideoStreamService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A live-cut video on the stream page: its edit button opens the video editor, which loads the video
 * by id, plays it on its layout's surface with the subtitle of the position, and its done button
 * returns the result the stream page records (the video is no longer editable there). Its timeline draws from its first frame,
 * and a finger moved slowly along it scrolls it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveCutVideoEditTest {

    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
    }

    @After
    fun tearDown() = StartHelper.end()

    /** A video cut from a new room of the signed-in user, made (url, duration, subtitles) by the stand-in. */
    internal fun madeVideo(theme: String? = null): String {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/${StartHelper.newPhone()}", token) as JSONObject
        val video = StandInBackend.call("POST", "1.0/live/${room.getString("id")}/videos",
            "createWay=use_template&startTime=00:00:00&endTime=00:00:10", token) as JSONObject
        val id = video.getString("id")
        StandInBackend.call("PUT", "_stub/live/videos/$id",
            "videoUrl=http://127.0.0.1:1/$id.mp4&duration=10&subtitle=" +
                """[{"startMs":0,"endMs":4000,"text":"first"},{"startMs":4000,"endMs":10000,"text":"second"}]""" +
                theme?.let { "&theme=" + java.net.URLEncoder.encode(it, "UTF-8") }.orEmpty())
        return id
    }

    /** The stream page of the video (as the live-cut lists open it) and its editor, opened by the edit button. */
    internal fun openEditor(id: String): Triple<VideoStreamActivity, CompositeVideoHolder, LiveCutVideoEditActivity> {
        val main = StartHelper.open(MainFrameActivity::class.java)
        VideoStreamService().open(main, FromType.LiveCut, 0, arrayListOf(VideoStreamEntity(width = 720, height = 1280, title = "t", id = id)), "", null)
        val page = StartHelper.follow(VideoStreamActivity::class.java)
        var holder: VideoHolderBase? = null
        StartHelper.waitUntil { holder = page.vpAdapter.findHolder(0); holder != null }
        val made = holder as CompositeVideoHolder
        made.binding.tvEdit.performClick()
        StartHelper.idle()
        val started = shadowOf(page).nextStartedActivityForResult
        val editor = StartHelper.open(LiveCutVideoEditActivity::class.java, started.intent)
        StartHelper.waitUntil { runCatching { editor.delegate.getEntity() }.isSuccess }
        return Triple(page, made, editor)
    }

    @Test
    fun theStreamPagesEditButtonOpensTheVideoInTheEditorAndDoneReportsTheEdit() {
        val id = madeVideo()
        val (page, holder, editor) = openEditor(id)
        assertEquals(id, editor.delegate.getEntity().id)
        assertEquals(0L..10_000L, editor.delegate.clipRange)
        assertEquals("first", editor.binding.tlVideo.subtitleView.text.toString())

        // The platform hands the layout's view its surface: the video's player is made on it.
        fun find(v: View): TextureView? = v as? TextureView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val texture = find(editor.binding.tlVideo.surfaceContainer)!!
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 720, 1280)
        assertEquals("http://127.0.0.1:1/$id.mp4", editor.delegate.player!!.getDataSource(0)!!.uri)
        // A position's subtitle: the one whose span holds it.
        editor.delegate.onProgress(5_000, 10_000)
        assertEquals("second", editor.binding.tlVideo.subtitleView.text.toString())

        // Done without edits: the editor closes with COMPLETE; the page marks the video as no longer editable.
        editor.binding.btnOk.performClick()
        StartHelper.idle()
        assertTrue(editor.isFinishing)
        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(LiveCutAPI.Result.COMPLETE, result.resultIntent.getSerializableExtra("result"))
        shadowOf(page).receiveResult(shadowOf(page).peekNextStartedActivityForResult()?.intent ?: editor.intent, result.resultCode, result.resultIntent)
        StartHelper.idle()
        assertFalse(holder.currentEntity.editable)
    }

    @Test
    fun backAsksOnlyAfterAnEditAndDoneThenReportsCompleteEdit() {
        val (_, _, editor) = openEditor(madeVideo())
        // Nothing edited: back leaves at once.
        editor.onBackPressed()
        assertTrue(editor.isFinishing)

        val (_, _, edited) = openEditor(madeVideo())
        edited.hasEdited = true
        edited.onBackPressed()
        assertFalse(edited.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true || edited.supportFragmentManager.fragments.any { it is CommonBottomItemDialog })
        // Its save item runs done: the edit goes back as COMPLETE_EDIT.
        edited.binding.btnOk.performClick()
        StartHelper.idle()
        assertTrue(edited.isFinishing)
        val result = shadowOf(edited).resultIntent.getSerializableExtra("result")
        assertTrue(result is LiveCutAPI.Result.COMPLETE_EDIT && result.success)
    }

    /** One touch event of the gesture that began at [down], 20 px from the timeline's top. */
    private fun MediaControllerView.touch(down: Long, action: Int, x: Float, at: Long) {
        val event = MotionEvent.obtain(down, at, action, x, 20f, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }

    /** The timeline of an editor opened on a made video, measured and laid out at 1080 x 192. */
    private fun laidOutTimeline(): MediaControllerView {
        val timeline = openEditor(madeVideo()).third.binding.mcv
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        timeline.measure(spec, View.MeasureSpec.makeMeasureSpec(192, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1080, 192)
        return timeline
    }

    @Test
    fun theTimelineDrawsItsFirstFrameWithTheCenterLineInTheMiddle() {
        val timeline = laidOutTimeline()
        // the first frame measures each model before any is laid out: the line and the strip find the ones measured before them
        timeline.draw(Canvas(Bitmap.createBitmap(1080, 192, Bitmap.Config.ARGB_8888)))
        assertEquals(540f, timeline.state.modelStore.getBlock<CenterLine>()!!.lineBounds.exactCenterX(), 1f)
    }

    @Test
    fun aFingerMovedSlowlyAlongTheTimelineScrollsIt() {
        val timeline = laidOutTimeline()
        timeline.draw(Canvas(Bitmap.createBitmap(1080, 192, Bitmap.Config.ARGB_8888)))
        assertEquals(0L, timeline.state.currentTs)
        // Down, then 30 moves of 4 px to the left (each under the 8 px slop, 120 px in all), then up.
        val down = SystemClock.uptimeMillis()
        timeline.touch(down, MotionEvent.ACTION_DOWN, 700f, down)
        for (i in 1..30) timeline.touch(down, MotionEvent.ACTION_MOVE, 700f - 4 * i, down + 100L * i)
        timeline.touch(down, MotionEvent.ACTION_UP, 580f, down + 3_100L)
        StartHelper.idle()
        assertTrue(timeline.state.currentTs > 0L)
    }

    @Test
    fun aDragAlongTheTimelineReportsItsFinishOnlyWhenTheFingerLifts() {
        val timeline = laidOutTimeline()
        timeline.draw(Canvas(Bitmap.createBitmap(1080, 192, Bitmap.Config.ARGB_8888)))
        val finished = ArrayList<Long>()
        timeline.callback = object : MediaControllerView.Callback {
            override fun onTimeChanged(time: Long) {}
            override fun onPreview(time: Long) {}
            override fun onThumbRequested(index: Int, width: Int, height: Int, holder: MediaControllerView.ThumbHolder) {}
            override fun onDragFinished(ts: Long) { finished.add(ts) }
        }
        val down = SystemClock.uptimeMillis()
        // Down, then 10 slow moves of 4 px to the left: the drag starts past the 8 px slop, and is not finished.
        timeline.touch(down, MotionEvent.ACTION_DOWN, 700f, down)
        for (i in 1..10) timeline.touch(down, MotionEvent.ACTION_MOVE, 700f - 4 * i, down + 100L * i)
        assertTrue(finished.isEmpty())
        timeline.touch(down, MotionEvent.ACTION_UP, 660f, down + 1_100L)
        StartHelper.idle()
        assertEquals(listOf(timeline.state.currentTs), finished)
    }
}
