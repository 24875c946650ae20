/*
 * Runs a live room's video-list view models against the backend under Robolectric, with a user
 * signed in before each test and the app ended after it. Each test makes a room and its clips
 * through backend calls. It then builds a list view model, either straight from a fetched room
 * detail or through LiveDetailViewModel as the detail page does. A collector of the model's first
 * paging data, launched in the shared scope, starts the loading. Every check then polls with
 * StartHelper.waitUntil until the store's entities match, and the tests that page cancel the scope
 * at their end.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.module.websocket.WebService
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.LiveRightsException
import com.prilanor.android.module.live_cut.LiveRightsHelper
import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A room's video lists: each tab pages its own videos (sections under the placeholder while the room
 * records; the publish tab the published ones), and a video published elsewhere moves to the top of
 * the publish tab, fetched when the list doesn't hold it. The slicing tabs open for a room made with
 * slicing rights; else the user's live rights say why not. A video's new state, pushed over the
 * socket, takes its place in the room's lists.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (as SocketClientTest): the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.live_cut.detail"])
class LiveVideoListViewModelTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var user: Muser
    private lateinit var token: String
    /**
     * One scope holds every coroutine a test launches; cancelling it also stops the paging
     * collectors, so the tests do that only after their last wait.
     */
    private val scope = MainScope()

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
        // The session token signs each backend call made as this user; the !! fails setup when
        // sign-in returned none.
        token = user.sessionToken!!
    }

    private fun list(type: LiveVideoType, id: String): LiveVideoListViewModel {
        // The room's detail is fetched through the repository service, and the deferred is polled
        // until complete so getCompleted below cannot throw.
        val detail = scope.async { LiveCutRepository.service.getLiveDetail(id) }
        StartHelper.waitUntil { detail.isCompleted }
        // The model reads the room from a state flow seeded with that detail; collecting only the
        // first paging data is what gets the list loading.
        return LiveVideoListViewModel(type, MutableStateFlow(LiveDetailState(detail.getCompleted()))).also { vm ->
            scope.launch { vm.pagingData.first() }
        }
    }

    /** A room made from [url] with one clip, opened as its detail page opens it: the clip's id and the room's all-videos list, paging. */
    private fun roomWithAClip(url: String): Pair<String, LiveVideoListViewModel> {
        val id = (StandInBackend.call("POST", "1.0/live", "url=$url", token) as JSONObject).getString("id")
        val clip = (StandInBackend.call("POST", "1.0/live/$id/videos", "createWay=use_template&startTime=00:00:01&endTime=00:01:00", token) as JSONObject).getString("id")
        // Built as the detail page builds it, the DEFAULT list is taken only once the detail state
        // has its source, that is, after the room has loaded.
        val detail = LiveDetailViewModel(id)
        StartHelper.waitUntil { detail.state.value.source != null }
        return clip to detail.obtainVideoListViewModel(LiveVideoType.DEFAULT).also { vm -> scope.launch { vm.pagingData.first() } }
    }

    @Test
    fun eachTabPagesItsVideosAndAPublishedOneMovesToTheTop() {
        val id = (StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/1", token) as JSONObject).getString("id")
        fun cut(way: String) = (StandInBackend.call("POST", "1.0/live/$id/videos", "createWay=$way&startTime=00:00:01&endTime=00:01:00", token) as JSONObject).getString("id")
        // Three clips are made in this order: template, smart_clips, template; only the first is
        // then published.
        val (first, clip, second) = listOf(cut("use_template"), cut("smart_clips"), cut("use_template"))
        StandInBackend.call("POST", "1.0/live/videos/$first/action", "action=publish", token)

        val sections = list(LiveVideoType.SECTION, id)
        StartHelper.waitUntil { sections.store.filteredEntities.items.size == 3 }
        // Newest first below the placeholder gives [placeholder, second, first]: the smart_clips
        // clip is not a section, so three items is the full list.
        assertEquals(listOf(sections.store.smartEntity.id, second, first), sections.store.filteredEntities.items.map { it.id })

        val published = list(LiveVideoType.PUBLISH, id)
        StartHelper.waitUntil { published.store.filteredEntities.items.map { it.id } == listOf(first) }
        // The publish list holds only first, so moving clip to the top has to fetch it; the
        // expected result is [clip, first].
        scope.launch { published.moveVideoToFirst(clip) }
        StartHelper.waitUntil { published.store.filteredEntities.items.map { it.id } == listOf(clip, first) }
        scope.cancel()
    }

    @Test
    fun aVideoStatePushedOverTheSocketTakesItsPlaceInTheList() {
        // Starting the web service and updating the account opens the socket, and the room is made
        // only once it is connected, so the later push has a connection to arrive on.
        WebService().onStart()
        StartHelper.idle()
        AccountService.update(user)
        StartHelper.waitUntil { SocketClient.getInstance().connected }
        val (clip, all) = roomWithAClip("https://live.douyin.com/3")
        // A freshly cut clip lists as generating.
        StartHelper.waitUntil { all.getVideos().map { it.id to it.status } == listOf(clip to "generating") }
        StartHelper.idle(1)
        // the backend finishes the clip and tells the room's owner over the socket
        StandInBackend.call("PUT", "_stub/live/videos/$clip", "videoUrl=http://127.0.0.1:1/$clip.mp4&duration=59")
        // Nothing here refreshes the list, so the change to renderSucceed reaches it only by the
        // socket push.
        StartHelper.waitUntil { all.getVideos().map { it.id to it.status } == listOf(clip to "renderSucceed") }
        scope.cancel()
    }

    @Test
    fun aListedVideosUpdateReplacesItInTheList() {
        val (clip, all) = roomWithAClip("https://live.douyin.com/5")
        StartHelper.waitUntil { all.getVideos().map { it.id } == listOf(clip) }
        // The copy keeps the clip's id, and the check runs with no wait: the entry is replaced in
        // place, at once.
        all.updateVideo(all.getVideos().single().copy(status = "renderSucceed"))
        assertEquals(listOf(clip to "renderSucceed"), all.getVideos().map { it.id to it.status })
        scope.cancel()
    }

    @Test
    fun aRecordingThatEndsTakesTheSmartPlaceholderOutOfTheList() {
        val (clip, all) = roomWithAClip("https://live.douyin.com/4")
        val id = all.detailState.value.id
        // While the room records, the list is [placeholder, clip].
        StartHelper.waitUntil { all.store.filteredEntities.items.map { it.id } == listOf(all.store.smartEntity.id, clip) }

        // Stopping the room and then reloading its detail feeds the terminated state into the
        // list, which drops the placeholder and leaves [clip].
        scope.launch { LiveCutService.stopLiveRoom(id); LiveCutService.updateLiveDetail(id) }
        StartHelper.waitUntil { all.store.filteredEntities.items.map { it.id } == listOf(clip) }
        scope.cancel()
    }

    @Test
    fun theSlicingTabsTellANonMemberAndAMemberWithoutSlicingApart() {
        // Maps a rights check to 0 when it passes, else to the LiveRightsException's code.
        fun reason(cutSliceRoom: Boolean = false): Int {
            val check = scope.async {
                try { LiveRightsHelper.checkRights(cutSliceRoom); 0 } catch (e: LiveRightsException) { e.code }
            }
            StartHelper.waitUntil { check.isCompleted }
            return check.getCompleted()
        }
        // A room made with slicing passes whatever the user's rights; without one, a non-member
        // gets -100, and a member whose 30 redeemed live days bring no slicing gets -200.
        assertEquals(0, reason(cutSliceRoom = true))
        assertEquals(-100, reason())
        StartHelper.redeem("module=live&days=30", token)
        assertEquals(-200, reason())
    }
}
