/*
 * Calls LiveCutRepository's suspend functions from a MainScope and waits on each result through
 * StartHelper. It checks that an empty room id fails and that a room's clips page by sid.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.detail.video.Actions
import com.prilanor.android.module.live_cut.detail.video.CreateWay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Deferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The live-cut repository the module's pages share: it refuses an empty room id before asking the
 * backend, and pages a room's clips by the sid the backend hands on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveCutRepositoryTest {
    @After
    fun tearDown() = StartHelper.end()

    private val scope = MainScope()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    /**
     * Starts block in the scope with failures caught into a Result, then waits until the job
     * completes. getCompleted throws if called earlier.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        val job: Deferred<Result<T>> = scope.async { runCatching { block() } }
        StartHelper.waitUntil { job.isCompleted }
        return job.getCompleted()
    }

    @Test
    fun anEmptyRoomIdFailsBeforeAnyRequestAndClipsPageBySid() {
        val repository = LiveCutRepository
        val empty = await { repository.getLiveVideoList("", "", 2, CreateWay.ALL, Actions.NONE, "", "") }
        // An empty room id must fail with IllegalArgumentException.
        assertTrue(empty.exceptionOrNull() is IllegalArgumentException)

        val room = await { repository.service.subscribeLive("https://live.douyin.com/7") }.getOrThrow()
        // Makes three clips in order, starting at 00:00:01, 00:00:02 and 00:00:03.
        val clips = (1..3).map { await { repository.service.generateLiveSection(room.id, "use_template", "00:00:0$it", "00:01:00") }.getOrThrow().id }
        val first = await { repository.getLiveVideoList(room.id, "", 2, CreateWay.ALL, Actions.NONE, "", "") }.getOrThrow()
        // With page size 2, the first page holds the two newest clips, so the reversed creation
        // order is used.
        assertEquals(clips.reversed().take(2), first.data.map { it.id })
        val last = await { repository.getLiveVideoList(room.id, "", 2, CreateWay.ALL, Actions.NONE, first.sid, "") }.getOrThrow()
        assertEquals(listOf(clips.first()), last.data.map { it.id })
        // Passing the first page's sid returns only the oldest clip, and an empty sid marks the
        // last page.
        assertEquals("", last.sid)
        // Cancelled here at the end of the test.
        scope.cancel()
    }
}
