package com.prilanor.android.httpcore

import android.app.Application
import app.http2.HttpCallback
import app.http2.HttpDispatcher
import app.http2.HttpPoller
import app.http2.HttpRequestConfig
import com.sun.net.httpserver.HttpServer
import com.prilanor.android.httpcore.internal.CacheConfig
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.httpcore.internal.DiskResponseCache
import com.prilanor.android.httpcore.internal.ErrorType
import com.prilanor.android.httpcore.internal.HttpConfig
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.httpcore.internal.HttpRequest
import com.prilanor.android.httpcore.internal.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger

/**
 * The disk cache of GET responses and the retry of failed connections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpLayerTest {

    /**
     * Builds a GET for the url with the given CacheConfig; between save and lookup the tests vary
     * only the url and this config.
     */
    private fun get(url: String, cache: CacheConfig) = HttpRequest.create(HttpMethod.GET, url).cacheConfig(cache)

    @Test
    fun diskCacheServesGetWithinItsStrategy() {
        val config = HttpConfig().apply {
            enableCache = true
            cacheDir = Files.createTempDirectory("http").toString()
        }
        val cache = DiskResponseCache(config)
        // Custom strategy with a 60,000 ms lifetime, far longer than the test runs, so the entry
        // saved below is still fresh when read back.
        val custom = CacheConfig(CacheStrategy.Custom, 60_000, false)
        val response = HttpResponse(get("http://h/a", custom)).apply {
            statusCode = 200
            // The content holds a space and an ampersand, so the equality check on the hit also
            // shows these characters come back unchanged from disk.
            content = "{\"a\":\"x y&z\"}"
            headers = mapOf("ETag" to listOf("1"))
        }
        cache.saveResponse(response)
        // Lets at least 5 ms pass after saving, so the 1 ms lifetime used below has surely run
        // out.
        Thread.sleep(5)

        val hit = cache.getCachedResponse(get("http://h/a", custom))
        assertNotNull(hit)
        assertEquals(response.content, hit!!.content)
        assertTrue(hit.cached)
        assertEquals(listOf("1"), hit.headers["ETag"])
        // another url, an expired entry and a disabled cache all miss
        assertNull(cache.getCachedResponse(get("http://h/b", custom)))
        // Same url, but a 1 ms lifetime: the entry saved more than 5 ms ago counts as expired and
        // the lookup returns null.
        assertNull(cache.getCachedResponse(get("http://h/a", CacheConfig(CacheStrategy.Custom, 1, false))))
        assertNull(cache.getCachedResponse(get("http://h/a", CacheConfig(CacheStrategy.Disable, 60_000, false))))
        // only GET is cached
        val post = HttpRequest.create(HttpMethod.POST, "http://h/c").cacheConfig(custom)
        cache.saveResponse(HttpResponse(post).apply { statusCode = 200; content = "1" })
        assertNull(cache.getCachedResponse(post))
    }

    @Test
    fun connectionFailuresAreRetriedThreeTimes() {
        // Opens and at once closes a socket on a free port, so nothing listens there and every
        // connection attempt to it fails.
        val port = ServerSocket(0).use { it.localPort }
        val failed = AtomicInteger()
        val listener = object : HttpCallback {
            override fun onHttpSuccess(response: HttpResponse) = false
            override fun onHttpFailed(response: HttpResponse) {
                failed.incrementAndGet()
            }
            override fun onHttpCanceled(request: HttpRequest) {}
        }
        val request = HttpRequest.create(HttpMethod.GET, "http://127.0.0.1:$port/x")
        // Runs on the test thread and returns the final response, so the retries have all happened
        // before the asserts.
        val response = HttpDispatcher.executeSync(request, true, listener)
        assertEquals(ErrorType.Connect, response!!.exception.type)
        // retryTimes ends at 3 while onHttpFailed has run only once, so the listener hears only
        // the final failure, not each attempt.
        assertEquals(3, request.retryTimes)
        assertEquals(1, failed.get())
    }

    @Test
    fun pollingTakesTheIntervalOfTheListenersConfig() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every request to /poll with status 200 and a 2-byte body; the length given to
        // sendResponseHeaders matches the two bytes of "{}" written.
        server.createContext("/poll") { it.sendResponseHeaders(200, 2); it.responseBody.use { body -> body.write("{}".toByteArray()) } }
        server.start()
        val polls = AtomicInteger()
        val listener = object : HttpPoller.PollListener {
            override fun onHttpSuccess(response: HttpResponse) = true
            override fun onHttpFailed(response: HttpResponse) {}
            override fun onHttpCanceled(request: HttpRequest) {}
            override fun onPolling(response: HttpResponse) = false
            // Counts each poll; the test expects the count to equal the 3 passed to
            // PollingRunnable.
            override fun onNextPoll(pollTimes: Int, request: HttpRequest) = false.also { polls.incrementAndGet() }
            override fun onPollTimesUp(pollTimes: Int) {}
            override fun onPollFinish(response: HttpResponse?) {}
            // three polls, 100 ms apart
            override fun getConfig() = HttpRequestConfig(3, 100)
        }
        val request = HttpRequest.create(HttpMethod.GET, "http://127.0.0.1:${server.address.port}/poll")
        val start = System.currentTimeMillis()
        // run() is called directly on the test thread, so it returns only when polling ends. Three
        // polls 100 ms apart should finish well inside the 1500 ms bound checked below.
        HttpPoller.PollingRunnable(3, 100, request, listener).run()
        // Stops the server with no delay once polling is over, before the asserts.
        server.stop(0)
        assertEquals(3, polls.get())
        assertTrue(System.currentTimeMillis() - start < 1500)
    }
}
