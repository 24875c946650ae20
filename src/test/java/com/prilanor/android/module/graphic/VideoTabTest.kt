package com.prilanor.android.module.graphic

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiFactory
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import com.prilanor.android.module.videostream.CompositeVideoHolder
import com.prilanor.android.module.videostream.VideoStreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The documents screen's video tab (VideoFragment): a made video opens the video stream on it; one still rendering opens nothing; a delete the backend refuses is told once. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoTabTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var token: String
    private val api by lazy { ApiFactory.createApi(ClipApi::class.java, null) }

    /** Videos of those titles, oldest first, the oldest one made; the video tab open on them. Gives its root and the made one's id. */
    private fun videoTab(vararg titles: String): Pair<View, String> {
        StartHelper.reset()
        // The session token is kept in a field because the refusal test later deletes the video
        // with the same session.
        token = StartHelper.signedInApp().sessionToken!!
        StartHelper.redeem("module=video&days=30&videoMergeNum=2", token)
        for (title in titles) {
            val document = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
            StartHelper.await { api.renameDocument(document, title) }
            StartHelper.await { api.compositeVideo(document, "", false, 0, null, null, emptyList(), null, true) }
        }
        // The query's last record is taken as the oldest video, and it is the only one marked
        // completed below.
        val made = StartHelper.await { api.queryVideoRecord("", 10) }!!.data.last().id!!
        StandInBackend.call("PUT", "_stub/clip/video/$made", "status=completed&videoUrl=http://127.0.0.1/v.mp4")
        GraphicClipService.forwardGraphicClip(StartHelper.open(AboutActivity::class.java), true)
        return StartHelper.follow(GraphicClipActivity::class.java).window.decorView to made
    }

    /**
     * Finds a shown title view, then climbs its parents to the view sitting directly in the
     * RecyclerView, which is what tapRow takes; gives null while no such title is shown.
     */
    private fun row(root: View, title: String) = views(root).firstOrNull { it.id == R.id.tv_video_title && (it as TextView).text == title && it.isShown }
        ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }

    @Test
    fun aMadeVideoOpensTheStreamOnItAndOneStillRenderingDoesNot() {
        // two videos: the older one made, the newer one still rendering
        val (root, made) = videoTab("成片", "渲染中")
        StartHelper.waitUntil { row(root, "成片") != null }
        val list = row(root, "成片")!!.parent as RecyclerView
        // newest first: the one still rendering (it shows no title)
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(0)!!.itemView)
        // No activity was started, so the rendering row's tap opened nothing.
        assertNull(shadowOf(StartHelper.app).peekNextStartedActivity())
        StartHelper.idle(1)
        StartHelper.tapRow(list, row(root, "成片")!!)
        val stream = StartHelper.follow(VideoStreamActivity::class.java)
        // The stream holds the made video alone, not the one still rendering.
        assertEquals(listOf(made), stream.vpAdapter.videoList.map { it.id })
    }

    @Test
    fun aDeleteTheBackendRefusesIsToldOnce() {
        val (root, made) = videoTab("成片")
        StartHelper.waitUntil { row(root, "成片") != null }
        StartHelper.tapRow(row(root, "成片")!!.parent as RecyclerView, row(root, "成片")!!)
        val stream = StartHelper.follow(VideoStreamActivity::class.java)
        var holder: CompositeVideoHolder? = null
        StartHelper.waitUntil { holder = stream.vpAdapter.findHolder(0) as? CompositeVideoHolder; holder != null }
        // deleted meanwhile elsewhere: the backend no longer holds it
        StandInBackend.call("DELETE", "1.0/clip/video/$made", "", token)
        holder!!.binding.tvDelete.performClick()
        StartHelper.idle()
        // Clearing toasts only here means the count below holds just the toasts from confirming
        // the delete.
        ShadowToast.reset()
        StartHelper.dialogWith(R.id.btn_yes)!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { ShadowToast.showedToast("删除失败") }
        // A further second gives any repeated failure toast time to show before the count is
        // checked.
        StartHelper.idle(1)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
