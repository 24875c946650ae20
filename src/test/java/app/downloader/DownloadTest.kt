/*
 * Robolectric tests that run DownloadManager against a local HTTP server. serve starts a server on
 * a free port with one route, /app.apk, that returns a fixed random body, and stop shuts it down
 * after each test. download submits the request, waits until the listener has seen a completed or
 * failed state, and returns that state.
 */
package app.downloader

import android.app.Application
import app.download.CacheStateListener
import com.prilanor.android.downloader.download.CacheState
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlin.random.Random

/** A file download through DownloadManager, as the update dialog submits it, and a failed one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadTest {

    /**
     * A seeded generator serves the same 50,000 bytes on every run, so the byte comparison is
     * repeatable.
     */
    private val body = Random(7).nextBytes(50_000)
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun serve() {
        // Port 0 lets the system pick a free port, and base reads the real port back once the
        // server has started.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { ex ->
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() = server.stop(0)

    /** Submits the download and runs the main looper until the task reports its end. */
    private fun download(url: String, dir: String): CacheState {
        var last: CacheState? = null
        val listener = object : CacheStateListener {
            override fun onCacheStart(state: CacheState) {}
            override fun onCacheStop(state: CacheState) {}
            override fun onCacheChange(state: CacheState) {
                // Progress states are ignored, so the wait ends on the first complete or error
                // state.
                if (state.state == CacheState.STATE_COMPLETE || state.state == CacheState.STATE_ERROR) last = state
            }
        }
        DownloadManager.create(RuntimeEnvironment.getApplication())
            .submitDownload(dir, "app.apk", listener, url, false)
        // The !! below relies on this wait returning only once an end state has been stored.
        StartHelper.waitUntil { last != null }
        return last!!
    }

    @Test
    fun downloadsTheWholeFile() {
        val dir = Files.createTempDirectory("dl").toString()
        val state = download(base + "app.apk", dir)
        assertTrue(state.isComplete)
        assertArrayEquals(body, File(dir, "app.apk").readBytes())
    }

    @Test
    fun missingFileEndsInError() {
        val dir = Files.createTempDirectory("dl").toString()
        // No context matches /none.apk, so the server answers 404 and the download must end in
        // STATE_ERROR.
        val state = download(base + "none.apk", dir)
        assertEquals(CacheState.STATE_ERROR, state.state)
        assertFalse(state.isComplete)
        // The file is checked under the name app.apk, the name passed to submitDownload, so its
        // absence shows that no partial file was left behind.
        assertFalse(File(dir, "app.apk").exists())
    }
}
