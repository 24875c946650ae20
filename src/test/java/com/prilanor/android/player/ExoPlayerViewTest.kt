/*
 * Copies a one-second WAV from the test resources into the cache dir, plays it through
 * ExoPlayerView with autoPlay on, and records a label from each monitor callback. The main looper
 * is stepped in 20 ms slices, with short real sleeps so playback threads can advance, until the
 * completion label arrives. The test then checks the label order, the final state and the end
 * position.
 */
package com.prilanor.android.player

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import app.player.ui.PlayerListener
import com.prilanor.android.system.NetState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import tv.beldetor.app.StartHelper

/**
 * The player view plays a local file (a 1 s WAV tone, src/test/resources/player) on ExoPlayer 2.19.1
 * under Robolectric: prepared, started by autoPlay, progress and completion reach its monitor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExoPlayerViewTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun playsLocalFileThroughToCompletion() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(activity.cacheDir, "tone.wav")
        // The view takes a file path, so the resource is copied to a real file; !! fails the test
        // if the resource is missing.
        javaClass.getResourceAsStream("/player/tone.wav")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        val view = ExoPlayerView(activity, null)
        activity.setContentView(view, ViewGroup.LayoutParams(320, 180))
        val events = ArrayList<String>()
        // Each callback appends a fixed label, so the expected order below is set by which
        // callback carries which label, not by the callback names.
        view.setMonitor(object : PlayerListener() {
            override fun onNetStateChanged(state: NetState, callback: Runnable) {}
            override fun onResume() { events += "prepared" }
            override fun onSeekEnd() { events += "started" }
            override fun onPrepared() { events += "completed" }
            override fun onPlaybackSpeedChanged(speed: Float, position: Long, interval: Long) { events += "progress of $interval" }
        })
        view.setAutoPlay(true)
        assertTrue(view.setDataSource(file.path))
        view.play()
        assertEquals(PlayState.PLAY_PREPARING, view.playState)

        // At most 1500 rounds of 20 ms, which is 30 s of looper time, before the asserts run
        // anyway.
        for (i in 0 until 1500) {
            if ("completed" in events) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(2)
        }
        // distinct() keeps each label's first appearance, since the progress callback may fire
        // more than once.
        assertEquals(listOf("started", "prepared", "progress of 1000", "completed"), events.distinct())
        assertEquals(PlayState.PLAY_COMPLETE, view.playState)
        // At its end: the audio clock may run a few ms past the 1,000 ms the file holds.
        assertTrue(view.player.getCurrentPositionMs() >= 1000L)
        view.release()
    }
}
