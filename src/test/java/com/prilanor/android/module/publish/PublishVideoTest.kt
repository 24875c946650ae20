/*
 * Drives the made-video publish flow end to end under Robolectric, serving the video bytes from a
 * local HttpServer whose URL goes into a subscription message. setUp starts the server and resets
 * app state, openMadeVideo turns that message into a stream page holder, and the tests click
 * through to PublishVideoActivity, launching each recorded activity start by hand with
 * StartHelper.open. The saved file is found as the one new entry in the album directory and
 * compared byte for byte with the served array. The stall latch ties the slow route's writes to
 * the test's lifetime, so stop() counts it down before the server stops.
 */
package com.prilanor.android.module.publish

import android.content.pm.PackageInfo
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.message.MessageTabTest
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.module.videostream.CompositeVideoHolder
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.prilanor.android.system.Platform
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.net.InetSocketAddress
import kotlin.random.Random

/**
 * The stream page's publish of a made video: a subscription's video message opens the stream page, whose
 * publish button opens the publish page (its cover previews the video); publishing to Douyin asks for the app, then saves the video to the
 * album for it, and the page reports the publish back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class PublishVideoTest {
    /**
     * Seeded, so every run serves the same 40,000 bytes; the check after the save compares the
     * album file with this array.
     */
    private val video = Random(3).nextBytes(40_000)
    private lateinit var cdn: HttpServer
    /**
     * openMadeVideo reads this when it puts the message, so a test that wants another route must
     * reassign it before opening the page.
     */
    private var url = ""
    /**
     * Counted down only in stop(); until then each await in the slow route times out after 100 ms
     * and returns false.
     */
    private val stall = CountDownLatch(1)

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        // the video's host (a CDN)
        cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The declared length equals the body written, so the client reads the whole 40,000 bytes.
        cdn.createContext("/v1.mp4") { ex -> ex.sendResponseHeaders(200, video.size.toLong()); ex.responseBody.use { it.write(video) } }
        // a slow host: 5,000 bytes at 100 bytes each 100 ms
        cdn.createContext("/slow.mp4") { ex ->
            ex.sendResponseHeaders(200, 5_000)
            // takeWhile walks the 50 offsets 0, 100, ... 4,900, waiting up to 100 ms at each, and
            // stops at the first await the latch ends early; forEach then writes 100 bytes from
            // each kept offset, all within the 40,000-byte array.
            ex.responseBody.use { out -> (0 until 5_000 step 100).takeWhile { !stall.await(100, TimeUnit.MILLISECONDS) }.forEach { out.write(video, it, 100); out.flush() } }
        }
        // Without an executor the server runs handlers on its dispatcher thread, so the slow route
        // would hold up every other request.
        cdn.executor = Executors.newCachedThreadPool()
        cdn.start()
        url = "http://127.0.0.1:${cdn.address.port}/v1.mp4"
    }

    @After
    fun stop() {
        // Releases a stalled slow handler first so that cdn.stop(0) does not leave it waiting.
        stall.countDown()
        StartHelper.end()
        cdn.stop(0)
    }

    /** Opens the publish page of the made video from the stream page, with Douyin installed. */
    private fun openPublishPage(): PublishVideoActivity {
        val (page, holder) = openMadeVideo()
        holder.binding.tvPublish.performClick()
        StartHelper.idle()
        // The package is installed after the stream page's click and before the publish page is
        // created from the recorded intent.
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        return StartHelper.open(PublishVideoActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent)
    }

    /** Message tab -> the conversation -> its video message: the stream page's holder of that made video. */
    private fun openMadeVideo(): Pair<VideoStreamActivity, CompositeVideoHolder> {
        val user = StartHelper.signedInApp()
        // The message's videoUrl is whatever url holds at this point; type=video is what lets
        // openVideoMessage reach a video holder.
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Daily&content=v1&type=video&videoUrl=$url")
        val (page, holder) = MessageTabTest.openVideoMessage("Daily")
        // The cast throws if the message's holder is of another type.
        return page to holder as CompositeVideoHolder
    }

    @Test
    fun theStreamPagesPublishButtonSavesTheVideoForDouyinAndReportsThePublish() {
        val (page, holder) = openMadeVideo()
        // the page's result as the holder gets it (the message list records no video actions)
        var result: PublishAPI.Result? = null
        // The delegate forwards every PublishAPI member to the holder's own service and wraps only
        // openUI, appending a then that records the page's result; it must be in place before the
        // click below.
        val service = holder.publishApi
        holder.publishApi = object : PublishAPI by service {
            override fun openUI(component: ViewComponent, entity: PublishEntity) =
                service.openUI(component, entity).also { f -> f.then { result = it } }
        }
        holder.binding.tvPublish.performClick()
        StartHelper.idle()
        // Kept so its intent can be handed back with the publish page's result at the end.
        val started = shadowOf(page).nextStartedActivityForResult
        val publish = StartHelper.open(PublishVideoActivity::class.java, started.intent)
        val douyin = publish.findViewById<TextView>(R.id.tvDouYin)!!
        // the cover's play button previews the video full screen
        publish.findViewById<View>(R.id.ivPlay)!!.performClick()
        StartHelper.idle()
        val preview = StartHelper.follow(PreviewActivity::class.java)
        assertEquals(url, preview.binding.exoPlayer.sourceUri)
        preview.finish()

        // Douyin not installed: nothing is downloaded
        ShadowToast.reset()
        douyin.performClick()
        StartHelper.idle()
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast())
        assertEquals(false, publish.published)

        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        // The snapshot treats a missing directory (null listFiles) as empty, so the set difference
        // below leaves just the file this save adds.
        val album = File(MediaFileUtils.getSaveDirectory("shanjian"))
        val before = album.listFiles()?.toSet() ?: emptySet()
        // This is the same step the tutorial share sheet takes before a repeat tap, to get the
        // second tap on this view past the click guard.
        StartHelper.idle(1)
        douyin.performClick()
        // The download runs off the main thread, so the test polls for the saved toast instead of
        // idling once.
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "已成功保存到相册" }
        val saved = album.listFiles()!!.toSet() - before
        assertEquals(1, saved.size)
        assertArrayEquals(video, saved.first().readBytes())
        assertTrue(publish.published)

        publish.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        StartHelper.idle()
        assertTrue(publish.isFinishing)
        // Returns the publish page's result code and intent to the stream page as its activity
        // result, which completes the openUI future and runs the recording then.
        shadowOf(page).receiveResult(started.intent, shadowOf(publish).resultCode, shadowOf(publish).resultIntent)
        assertEquals(PublishAPI.Result.PUBLISH, result)
    }

    @Test
    fun aDownloadCancelledInItsProgressDialogSavesAndPublishesNothing() {
        // Set before openPublishPage because openMadeVideo bakes url into the message.
        url = "http://127.0.0.1:${cdn.address.port}/slow.mp4"
        val publish = openPublishPage()
        val album = File(MediaFileUtils.getSaveDirectory("shanjian"))
        val before = album.listFiles()?.toSet() ?: emptySet()
        ShadowToast.reset()
        publish.findViewById<View>(R.id.tvDouYin)!!.performClick()
        // The progress dialog shows only once the download has started off the main thread, so it
        // is polled.
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        StartHelper.idle()
        val cancel = ShadowDialog.getLatestDialog().findViewById<View>(CommonR.id.cancel)!!
        assertTrue(cancel.isShown)
        cancel.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "已取消下载" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Cancelling mid-download leaves the album as it was, with no partial file.
        assertEquals(before, album.listFiles()?.toSet() ?: emptySet<File>())
        assertFalse(publish.published)
    }
}
