package com.prilanor.android.player.exo

import android.app.Application
import android.os.Looper
import com.prilanor.android.player.PlayState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The rules ExoMediaPlayer rests on: the two listener groups, its state transitions, the uri
 * mapping of a data source and the cache it shares with the preloads (ExoPlayerViewTest plays).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoMediaPlayerTest {

    private lateinit var player: ExoMediaPlayer
    private val events = ArrayList<String>()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "tone.wav")
        javaClass.getResourceAsStream("/player/tone.wav")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        player = ExoMediaPlayer(context)
        player.primaryListener = object : PlayerCallback() {
            override fun onError(errorCode: Int, e: Exception) { events += "error $errorCode $e" }
        }
        player.rebuildListeners()
        player.setDataSource(file.path)
    }

    @After
    fun tearDown() = player.release()

    /** One listener in each group (direct: activeListeners, posted: listenersCopy) hears a rebuffer once, under one callback. */
    @Test
    fun eachGroupHearsAnEventOnce() {
        val direct = ArrayList<Boolean>()
        val posted = ArrayList<Boolean>()
        player.activeListeners += object : PlayerCallback() {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean) { direct += playWhenReady }
        }
        player.primaryListener = object : PlayerCallback() {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean) { posted += playWhenReady }
        }
        player.rebuildListeners()
        player.playerListener.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_BUFFERING)
        player.playerListener.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_BUFFERING)
        assertEquals(listOf(true), direct)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), posted)
        player.playerListener.onPlayerStateChanged(true, com.google.android.exoplayer2.Player.STATE_READY)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), direct)
        assertEquals(listOf(true, false), posted)
    }

    /** Prepare is refused without a source and while preparing; stop tells listeners once; reset drops the source. */
    @Test
    fun stateTransitions() {
        val stopped = ArrayList<String>()
        player.primaryListener = object : PlayerCallback() {
            override fun onStopped() { stopped += "stopped" }
            override fun onReset() { stopped += "reset" }
        }
        player.rebuildListeners()
        assertTrue(player.prepare())
        assertEquals(false, player.prepare())
        player.stop()
        player.stop()
        assertEquals(listOf("stopped"), stopped)
        assertEquals(PlayState.PLAY_STOP, player.playState)
        assertTrue(player.prepare())
        player.reset()
        assertEquals(listOf("stopped", "stopped", "reset"), stopped)
        assertEquals(PlayState.PLAY_RESET, player.playState)
        assertEquals(null, player.getDataSource(0))
        assertEquals(false, player.prepare())
    }

    /** A key or an http address is looked up in the uri mapping (a playable file first); a key without one is an error. */
    @Test
    fun dataSourceMapping() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "tone.wav").path
        val db = ExoDataSourceHelper.mappingStore.dbHelper.writableDatabase
        db.execSQL("INSERT INTO URI_MAPPING (key1, key2, url, file) VALUES (?, ?, ?, ?)",
            arrayOf<Any>("video-42", "", "http://127.0.0.1:1/video-42.mp4", file))
        player.setDataSource("video-42")
        assertEquals(file, player.getDataSource(0)!!.uri)
        player.setDataSource("http://127.0.0.1:1/video-42.mp4")
        assertEquals(file, player.getDataSource(0)!!.uri)
        player.setDataSource("http://127.0.0.1:1/other.mp4")
        assertEquals("http://127.0.0.1:1/other.mp4", player.getDataSource(0)!!.uri)
        player.setDataSource("video-43")
        assertEquals(null, player.getDataSource(0))
        assertEquals(listOf("error -1 java.lang.IllegalArgumentException: 不可播放资源：video-43"), events)
    }

    /** The preload cache and the player's cache of one folder are one SimpleCache. */
    @Test
    fun preloadAndPlayerShareTheCache() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "videoCache").path
        val cleaner = ExoCacheCleaner(RuntimeEnvironment.getApplication(), dir, 1024L)
        assertTrue(cleaner.cache === ExoDataSourceHelper.getCache(dir))
        player.sourceConfig.cacheDirectory = dir
        assertTrue(player.sourceConfig.getDataSourceFactory() is com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory)
        assertEquals(false, player.sourceConfig.isCached("http://127.0.0.1:1/video-42.mp4"))
    }
}
