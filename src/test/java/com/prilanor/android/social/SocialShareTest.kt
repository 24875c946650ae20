/*
 * Checks, under Robolectric, that a made video or a text shared from the app reaches the outside
 * app's share screen with the right extras, and that the outside app's answer comes back as a
 * toast or as a listener call. setUp resets the app, signs in, runs the platforms' config step and
 * starts a local HTTP server that serves fixed bytes at /v.mp4. stop ends the app and the server.
 * publishTo drives the publish page from the home screen to a platform's button and returns the
 * intent the click started. answer opens one of the app's own entry activities the way the outside
 * app would reply, so the tests can check what the page then shows.
 */
package com.prilanor.android.social

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.social.DefaultShareListener
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.publish.PublishVideoActivity
import com.prilanor.android.module.publish.service.PublishService
import com.prilanor.android.shanjian.share.ShareDialog
import com.prilanor.android.system.Platform
import com.kwai.opensdk.sdk.model.base.BaseResp
import com.sun.net.httpserver.HttpServer
import dispatch.ReportArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import v4.KwaiErrorResult
import java.io.File
import java.net.InetSocketAddress
import kotlin.random.Random

/** Shares through SocialKits: ShareManager loads the platform's handler by class name, and the handler hands the share on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SocialShareTest {
    /**
     * Seeded with 5, so the same 20,000 bytes come back on every run; the server serves them and
     * the More test writes them to a file.
     */
    private val video = Random(5).nextBytes(20_000)
    private lateinit var cdn: HttpServer

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        // the start's third-party step (as the splash runs it): the platforms' configs
        AppInitializer.initThird()
        // Port 0 lets the system pick a free port, which publishTo reads back from
        // cdn.address.port; a backlog of 0 takes the system default.
        cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The exact length is sent in the headers, so the body is written in full with a fixed
        // length rather than in chunks.
        cdn.createContext("/v.mp4") { ex -> ex.sendResponseHeaders(200, video.size.toLong()); ex.responseBody.use { it.write(video) } }
        cdn.start()
    }

    @After
    fun stop() {
        StartHelper.end()
        // stop(0) closes the server without waiting for open exchanges to finish.
        cdn.stop(0)
    }

    /** Publishes the made video from the publish page to [platform] (its app installed); returns the share the app started. */
    private fun publishTo(platform: Platform, button: Int): Intent {
        val home = StartHelper.open(MainFrameActivity::class.java)
        val url = "http://127.0.0.1:${cdn.address.port}/v.mp4"
        // The video url points at the local server started in setUp; the title "made today" is
        // what the Douyin test later finds in the share.
        PublishService().openUI(home, PublishEntity("", "", url, 720, 1280, "made today", PublishEntity.Way.LIVE_CUT))
        StartHelper.idle()
        // The platform's package is installed only after the publish page is opened and before the
        // button is clicked.
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = platform.packageName })
        val publish = StartHelper.follow(PublishVideoActivity::class.java)
        // Cleared so the wait below can only be ended by a toast that comes after the click.
        ShadowToast.reset()
        publish.findViewById<View>(button)!!.performClick()
        // The share intent is read only after the album toast has appeared.
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "已成功保存到相册" }
        // nextStartedActivity takes the intent off the started queue, so a later call returns the
        // next one, or null.
        return shadowOf(StartHelper.app).nextStartedActivity
    }

    /** The outside app's answer, opening the app's entry screen [entry] with its extras. */
    private fun answer(entry: String, extras: Bundle) {
        // Class.forName returns Class<*>, so the cast to an Activity class is unchecked.
        @Suppress("UNCHECKED_CAST")
        StartHelper.open(Class.forName(entry) as Class<android.app.Activity>, Intent().setClassName(StartHelper.app, entry).putExtras(extras))
        StartHelper.idle()
    }

    @Test
    fun publishingToDouyinSendsTheSavedVideoToDouyinsShareScreen() {
        val share = publishTo(Platform.TIKTOK, R.id.tvDouYin)
        // Douyin's share goes to its system share screen, with one media path and the publish
        // title.
        assertEquals(ComponentName(Platform.TIKTOK.packageName, "com.ss.android.ugc.aweme.share.SystemShareActivity"), share.component)
        assertEquals(1, share.getStringArrayListExtra("_aweme_open_sdk_params_media_paths")!!.size)
        assertEquals("made today", share.getStringExtra("_aweme_open_sdk_params_title"))

        // Douyin answers that the share failed: the page shows its message
        val answer = ReportArgs().apply { errorCode = 20013; errorMsg = "分享失败" }
        // The entry class is read from the share's own extra, so the answer goes back to whichever
        // entry the share named.
        answer(share.getStringExtra("_bytedance_params_from_entry")!!, Bundle().also { answer.toBundle(it) })
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun publishingToKwaiSendsTheSavedVideoToKwaisShareScreen() {
        val share = publishTo(Platform.KuaiShou, R.id.tvKuaiShou)
        // Kwai's share goes to its share activity with one media item.
        assertEquals(ComponentName(Platform.KuaiShou.packageName, "com.yxcorp.gifshow.share.KwaiShareActivity"), share.component)
        assertEquals(1, share.getStringArrayListExtra("kwai_share_media")!!.size)

        // Kwai answers that the share failed (one of the failure codes the app reads): the page shows its message
        val answer = BaseResp().apply { errorCode = 100400; errorMsg = "作品发布失败" }
        // Kwai's answer goes to a fixed entry class, the same one the Kwai sign-in test opens.
        answer("com.prilanor.android.social.kuaishou.auth.BdAuthEntryActivity", Bundle().also { answer.toBundle(it) })
        assertEquals("作品发布失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoSharedToMoreOpensTheSystemChooserAndAMissingFileIsAnError() {
        val home = StartHelper.open(MainFrameActivity::class.java)
        val file = File(StartHelper.app.filesDir, "made.mp4").apply { writeBytes(video) }
        val errors = ArrayList<String>()
        // Only onShareError is overridden; each error is kept as "platform: message" so one list
        // assert checks both.
        val listener = object : DefaultShareListener() {
            override fun onShareError(platform: Platform, errorResult: KwaiErrorResult) {
                errors += "$platform: ${errorResult.msg}"
            }
        }
        // More does not go to one app: it starts the system chooser, which wraps the send intent.
        SocialKits.dispatchShare(Platform.More, home, ShareEntity.createVideo(file.path), listener)
        val chooser = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        @Suppress("DEPRECATION")
        assertEquals(Uri.parse("content://${StartHelper.app.packageName}.provider/files/made.mp4"), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // gone.mp4 is never written, so WhatsApp gets a path to a file that does not exist.
        SocialKits.dispatchShare(Platform.WhatsApp, home, ShareEntity.createVideo(File(StartHelper.app.filesDir, "gone.mp4").path), listener)
        StartHelper.idle()
        assertEquals(listOf("WhatsApp: the file does not exist"), errors)
        // The chooser was already taken off the queue, so null here means the failed WhatsApp
        // share started nothing.
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)
    }

    @Test
    fun theShareSheetsWechatRowSendsTheTextToWechat() {
        // WeChat installed with its certificate (the one the WeChat SDK checks it against)
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(certificate))
        })
        val home = StartHelper.open(MainFrameActivity::class.java)
        ShareDialog(home, ShareEntity.createText("", "made today")).show()
        StartHelper.idle()
        // The dialog's RecyclerView has no children until it is measured and laid out; measure(0,
        // 0) passes unspecified specs, and 1080x400 is the box it is laid out in.
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvShare)!!.apply { measure(0, 0); layout(0, 0, 1080, 400) }
        rows.getChildAt(0).performClick()
        StartHelper.idle()

        val sent = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals("com.tencent.mm", sent.component!!.packageName)
        // The text reaches WeChat in the _wxtextobject_text extra.
        assertEquals("made today", sent.getStringExtra("_wxtextobject_text"))
    }
}
