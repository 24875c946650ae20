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
import com.prilanor.android.module.videostream.VideoStreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The documents screen's video tab (VideoFragment): a made video opens the video stream on it; one still rendering opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoTabTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aMadeVideoOpensTheStreamOnItAndOneStillRenderingDoesNot() {
        StartHelper.reset()
        val token = StartHelper.signedInApp().sessionToken
        StartHelper.redeem("module=video&days=30&videoMergeNum=2", token)
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        // two videos: the older one made, the newer one still rendering
        for (title in listOf("成片", "渲染中")) {
            val document = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
            StartHelper.await { api.renameDocument(document, title) }
            StartHelper.await { api.compositeVideo(document, "", false, 0, null, null, emptyList(), null, true) }
        }
        val made = StartHelper.await { api.queryVideoRecord("", 10) }!!.data.last().id!!
        StandInBackend.call("PUT", "_stub/clip/video/$made", "status=completed&videoUrl=http://127.0.0.1/v.mp4")

        GraphicClipService.forwardGraphicClip(StartHelper.open(AboutActivity::class.java), true)
        val root = StartHelper.follow(GraphicClipActivity::class.java).window.decorView
        fun row(title: String) = views(root).firstOrNull { it.id == R.id.tv_video_title && (it as TextView).text == title && it.isShown }
            ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }
        StartHelper.waitUntil { row("成片") != null }
        val list = row("成片")!!.parent as RecyclerView
        // newest first: the one still rendering (it shows no title)
        StartHelper.tapRow(list, list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNull(shadowOf(StartHelper.app).peekNextStartedActivity())
        StartHelper.idle(1)
        StartHelper.tapRow(list, row("成片")!!)
        val stream = StartHelper.follow(VideoStreamActivity::class.java)
        assertEquals(listOf(made), stream.vpAdapter.videoList.map { it.id })
    }
}
