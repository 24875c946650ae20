/*
 * Exercises video_slice-link routing from a signed-in main frame to the video stream page. A slice
 * record with one video URL is registered with StandInBackend and the link is forwarded from the
 * frame. The test waits until the application has a next started activity and then follows it as a
 * VideoStreamActivity. Finally it checks that the page's adapter holds exactly that slice's video.
 */
package app.route.handler

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.videostream.VideoStreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A video_slice link (VideoSliceRouteHandler, a registered Router) opens that live slice's video on its own page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoSliceRouteTest {
    @After
    fun tearDown() = StartHelper.end()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @Test
    fun aVideoSliceLinkOpensTheSlicesVideo() {
        // Only id and videoUrl are checked later. The link's id=vs7 must match this record's id.
        StandInBackend.call("PUT", "_stub/video_slice", "id=vs7&subscribeId=s1&title=slice&videoUrl=https://cdn.example/vs7.mp4")
        val first = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        StartHelper.started()

        CommonService.forwardUri<java.io.Serializable>(first, "beldetor://app/video_slice?id=vs7")
        // peekNextStartedActivity leaves the intent queued, so StartHelper.follow can still take
        // it on the next line.
        StartHelper.waitUntil { Shadows.shadowOf(first.application).peekNextStartedActivity() != null }

        val single = StartHelper.follow(VideoStreamActivity::class.java)
        // Comparing with a one-element list means the page holds only this slice's video, with no
        // other entries.
        assertEquals(listOf("https://cdn.example/vs7.mp4"), single.vpAdapter.videoList.map { it.videoUrl })
    }
}
