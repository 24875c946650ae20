package tv.beldetor.app.route

import android.content.ClipboardManager
import android.graphics.Bitmap
import app.webview.WebViewFragment
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.module.webview.R
import com.prilanor.android.module.webview.ui.ActInternalBrowser
import com.prilanor.android.webview.WebViewWrapper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import webview.bridge.JsInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.net.InetSocketAddress

/**
 * What a web page asks of the app through its bridge (window.beldetor) for files and text: a file it names by
 * its address is downloaded into the album, a text it copies is on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class WebBridgeFilesTest {

    private lateinit var server: HttpServer
    private val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        // the host of the page's pictures
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/poster.png") { ex -> ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) } }
            start()
        }
    }

    @After
    fun stop() {
        StartHelper.end()
        server.stop(0)
    }

    /** A web link opened from the first page: the browser's page, and the bridge its script calls. */
    private fun page(): Pair<WebViewFragment, JsInterface> {
        val first = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        CommonService.forwardUri<Serializable>(first, "https://h5.example/poster")
        val page = StartHelper.followOnceStarted(ActInternalBrowser::class.java).supportFragmentManager.fragments
            .filterIsInstance<WebViewFragment>().single()
        StartHelper.idle()
        return page to shadowOf(page.binding.webView.originView as WebViewWrapper).getJavascriptInterface("beldetor") as JsInterface
    }

    /** The page's script runs the call on its own thread, as the bridge expects. */
    private fun js(call: () -> Unit) {
        Thread(call).apply { start(); join() }
        StartHelper.idle()
    }

    @Test
    fun aPictureThePageNamesByItsAddressIsDownloadedIntoTheAlbum() {
        val (page, bridge) = page()
        ShadowToast.reset()
        js { bridge.invokeSaveFile("""{"file":"http://127.0.0.1:${server.address.port}/poster.png"}""") }
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("已成功保存到相册", ShadowToast.getTextOfLatestToast())
        val album = File(MediaFileUtils.getSaveDirectory(page.getString(R.string.application_dcim_sub_dir)))
        assertTrue(album.listFiles()!!.any { it.name.startsWith("js_") && it.readBytes().contentEquals(png) })
    }

    @Test
    fun aTextThePageCopiesIsOnTheClipboard() {
        val (page, bridge) = page()
        js { bridge.invokeAppCopyStr("INVITE-42") }

        val clipboard = StartHelper.app.getSystemService(ClipboardManager::class.java)!!
        assertEquals("INVITE-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(page.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
    }
}
