package com.prilanor.android.module.live_cut.detail

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.create.CreateMainFragment
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.live_cut.LiveCutModule
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.live_cut.detail.video.LiveVideoListFragment
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.module.live_cut.detail.video.complex.LiveComplexListFragment
import com.prilanor.android.module.live_cut.detail.video.complex.LiveEndLayout
import com.prilanor.android.module.live_cut.detail.video.complex.LiveIntroLayout
import com.prilanor.android.module.pay.ui.VipCenterActivity
import com.prilanor.android.module.videostream.CompositeVideoHolder
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.prilanor.android.view.recycler.paging.LoadState
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A live room's page, opened from its row on the live-cut home (the Create tab's entry): the
 * header shows the room the backend holds, the tabs its video lists, the first tab the room's clips
 * (under the smart placeholder while it records), its slicing clips refused to a non-member with
 * the member prompt in their place (the member center once a slicing membership is on sale; a member with slicing
 * sees the end screen); tapping the recording state asks, then stops the recording. A
 * made clip, tapped, opens its preview, whose delete removes it (a refused delete keeps it); a failed clip's row, tapped,
 * deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveDetailTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
    }

    /** The user's tap on the list row that shows the text: down and up on it, as the lists' click binders read them. */
    private fun tap(root: View, text: String) {
        StartHelper.waitUntil { views(root).any { it is TextView && it.text.toString() == text } }
        tap(generateSequence(views(root).first { it is TextView && it.text.toString() == text }) { it.parent as? View }
            .first { it.parent is RecyclerView })
    }

    private fun tap(row: View) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            (row.parent as RecyclerView).dispatchTouchEvent(MotionEvent.obtain(time, time, it, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        }
        StartHelper.idle()
    }

    /** The room's page from its row on the live-cut home (the Create tab's entry). */
    private fun openRoom(room: JSONObject): LiveDetailActivity {
        val main = StartHelper.open(MainFrameActivity::class.java)
        tap(main.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single().requireView(), "直播快剪")
        tap(StartHelper.follow(LiveCutModule::class.java).window.decorView, room.getString("title"))
        return StartHelper.follow(LiveDetailActivity::class.java)
    }

    /** Picks the slicing clips in the first tab's type selector. */
    private fun pickSlicing(page: LiveDetailActivity) {
        StartHelper.waitUntil { page.supportFragmentManager.fragments.any { it is LiveComplexListFragment } }
        page.findViewById<LiveDetailAppBarLayout>(R.id.appBarLayout)!!.binding.tabLayout.getTabAt(0)!!.view.performClick()
        StartHelper.idle(1)
        tap(page.window.decorView, "直播切片")
    }

    /** A clip cut from the user's room (the stand-in's making then ends it as [status] says). */
    private fun clip(room: JSONObject): String =
        (StandInBackend.call("POST", "1.0/live/${room.getString("id")}/videos", "createWay=use_template&startTime=00:00:01&endTime=00:01:00", token) as JSONObject).getString("id")

    /** A clip of the room whose making has ended with its video. */
    private fun madeClip(room: JSONObject): String = clip(room).also {
        StandInBackend.call("PUT", "_stub/live/videos/$it", "videoUrl=http://127.0.0.1:1/$it.mp4&duration=59")
    }

    /** The preview page a made clip's row opened, once the clip's holder stands. */
    private fun preview(): Pair<VideoStreamActivity, CompositeVideoHolder> {
        val preview = StartHelper.follow(VideoStreamActivity::class.java)
        var holder: CompositeVideoHolder? = null
        StartHelper.waitUntil { holder = preview.vpAdapter.findHolder(0) as? CompositeVideoHolder; holder != null }
        return preview to holder!!
    }

    /** The room page's first list once it shows the clip in that status; the clip's row is tapped. */
    private fun tapClip(page: LiveDetailActivity, clip: String, status: String): LiveComplexListFragment {
        var list: LiveComplexListFragment? = null
        StartHelper.waitUntil {
            list = page.supportFragmentManager.fragments.filterIsInstance<LiveComplexListFragment>().singleOrNull()
            list?.adapter?.currentList?.any { it.id == clip && it.status == status } == true
        }
        StartHelper.idle()
        tap(list!!.recyclerView.findViewHolderForAdapterPosition(list!!.adapter.currentList.indexOfFirst { it.id == clip })!!.itemView)
        return list!!
    }

    /** The ids of the room's clips the backend holds. */
    private fun clipsOnTheBackend(room: JSONObject): List<String> {
        val page = (StandInBackend.call("GET", "1.0/live/${room.getString("id")}/videos", "pageSize=20", token) as JSONObject).getJSONArray("results")
        return (0 until page.length()).map { page.getJSONObject(it).getString("id") }
    }

    @Test
    fun aMadeClipOpensItsPreview() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/2", token) as JSONObject
        val clip = madeClip(room)

        tapClip(openRoom(room), clip, "renderSucceed")
        val preview = StartHelper.follow(VideoStreamActivity::class.java)
        assertEquals(listOf(clip), preview.vpAdapter.videoList.map { it.id })
    }

    @Test
    fun aClipDeletedOnItsPreviewLeavesTheBackendAndTheRoomsList() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/5", token) as JSONObject
        val kept = clip(room)
        val clip = madeClip(room)

        val list = tapClip(openRoom(room), clip, "renderSucceed")
        val (preview, holder) = preview()
        holder.binding.tvDelete.performClick()
        StartHelper.idle()
        ShadowToast.reset()
        StartHelper.dialogWith(R.id.btn_yes)!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        // the only clip of the preview gone, the preview closes; the room keeps its other clip
        StartHelper.waitUntil { preview.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(kept), clipsOnTheBackend(room))
        StartHelper.waitUntil { list.adapter.currentList.none { it.id == clip } }
        assertEquals(true, list.adapter.currentList.any { it.id == kept })
    }

    @Test
    fun aDeleteTheBackendRefusesIsToldOnceAndKeepsThePreviewOpenAndUsable() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/7", token) as JSONObject
        val clip = madeClip(room)

        tapClip(openRoom(room), clip, "renderSucceed")
        val (preview, holder) = preview()
        // deleted meanwhile elsewhere: the backend no longer holds it
        StandInBackend.call("DELETE", "1.0/live/videos/$clip", "", token)
        holder.binding.tvDelete.performClick()
        StartHelper.idle()
        ShadowToast.reset()
        StartHelper.dialogWith(R.id.btn_yes)!!.findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { ShadowToast.showedToast("删除失败") }
        // told once: the preview's own toast, not the server's message besides
        StartHelper.idle(1)
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(listOf(clip), preview.vpAdapter.videoList.map { it.id })
        // the page's delete lock is lifted with the answer: it closes when asked
        preview.finish()
        assertEquals(true, preview.isFinishing)
    }

    @Test
    fun aFailedClipsRowTappedDeletesIt() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/6", token) as JSONObject
        val kept = clip(room)
        val failed = clip(room)
        StandInBackend.call("PUT", "_stub/live/videos/$failed", "status=renderFailed")

        ShadowToast.reset()
        val list = tapClip(openRoom(room), failed, "renderFailed")
        StartHelper.waitUntil { list.adapter.currentList.none { it.id == failed } }
        assertEquals(listOf(kept), clipsOnTheBackend(room))
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRecentlyPublishedTabListsTheRoomsPublishedClipsOnly() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/4", token) as JSONObject
        val published = madeClip(room)
        clip(room)
        StandInBackend.call("POST", "1.0/live/videos/$published/action", "action=publish", token)

        val page = openRoom(room)
        val tabs = page.findViewById<LiveDetailAppBarLayout>(R.id.appBarLayout)!!.binding.tabLayout
        StartHelper.waitUntil { tabs.tabCount == 3 }
        tabs.getTabAt(1)!!.view.performClick()
        var list: LiveVideoListFragment? = null
        StartHelper.waitUntil {
            list = page.supportFragmentManager.fragments.filterIsInstance<LiveVideoListFragment>().singleOrNull { it.isResumed }
            list?.adapter?.currentList?.map { it.id } == listOf(published)
        }
        assertEquals(LiveVideoType.PUBLISH, list!!.listViewModel!!.videoType)
    }

    @Test
    fun aStoppedRoomsRecordedDurationStandsStill() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/8", token) as JSONObject
        StandInBackend.call("POST", "1.0/live/${room.getString("id")}/terminate", "", token)

        val header = openRoom(room).findViewById<LiveDetailAppBarLayout>(R.id.appBarLayout)!!.binding
        StartHelper.waitUntil { header.tvLiveState.text.toString() == "录制已终止" }
        val shown = header.tvCompleteDuration.text.toString()
        StartHelper.idle(3)
        assertEquals(shown, header.tvCompleteDuration.text.toString())
    }

    @Test
    fun theRoomPageShowsTheRoomItsClipsAndStopsTheRecording() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/1", token) as JSONObject
        val id = room.getString("id")
        val clip = StandInBackend.call("POST", "1.0/live/$id/videos", "createWay=use_template&startTime=00:00:01&endTime=00:01:00", token) as JSONObject

        val page = openRoom(room)
        val header = page.findViewById<LiveDetailAppBarLayout>(R.id.appBarLayout)!!.binding
        StartHelper.waitUntil { header.tvLiveTitle.text.toString() == room.getString("title") }
        val tabs = header.tabLayout
        assertEquals(listOf("全部片段", "最近发布", "最近下载"),
            (0 until tabs.tabCount).map { TabViewKt.getComplexTabView(tabs.getTabAt(it)!!)!!.titleView.text.toString() })
        // the room still records: its clips show under the smart placeholder
        StartHelper.waitUntil {
            val list = page.supportFragmentManager.fragments.filterIsInstance<LiveComplexListFragment>().singleOrNull()
            list?.adapter?.currentList?.map { it.id } == listOf(list?.listViewModel?.store?.smartEntity?.id, clip.getString("id"))
        }

        // a non-member picks the slicing clips in the tab's type selector: the list fails with the rights reason (not a member)
        pickSlicing(page)
        StartHelper.waitUntil {
            val list = page.supportFragmentManager.fragments.filterIsInstance<LiveComplexListFragment>().single().listViewModel
            list?.videoType == LiveVideoType.SECTION && ((list.pager.loadStates().refresh as? LoadState.Error)?.exception as? ClientError)?.code == -100
        }
        // in the list's place, the slicing intro with the member prompt; the store sells no slicing membership: it says so
        var intro: LiveIntroLayout? = null
        StartHelper.waitUntil { intro = views(page.window.decorView).filterIsInstance<LiveIntroLayout>().firstOrNull { it.isShown }; intro != null }
        assertEquals("开通会员体验", intro!!.vipButton.text.toString())
        intro!!.vipButton.performClick()
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.btnClose) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnClose)!!.performClick()
        // once a slicing membership is on sale, the button opens the live member center with it
        val goods = StandInBackend.call("PUT", "_stub/goods", "module=live&name=切片月卡&price=9900&cutSlice=true") as JSONObject
        StartHelper.idle(1)
        intro!!.vipButton.performClick()
        StartHelper.waitUntil { shadowOf(page.application).peekNextStartedActivity() != null }
        assertEquals(listOf(goods.getString("id")), StartHelper.follow(VipCenterActivity::class.java).intent.getStringArrayExtra("live_filter_ids")!!.toList())
        // bought (the test pays it), the member with slicing opens the room again: its slicing list is the end screen (the room was made before)
        val order = StandInBackend.call("POST", "1.0/order", "goodsId=${goods.getString("id")}&payMethod=wechat", token) as JSONObject
        StandInBackend.call("PUT", "_stub/order/paid", "orderNo=${order.getString("orderNo")}")
        val again = openRoom(room)
        pickSlicing(again)
        StartHelper.waitUntil { views(again.window.decorView).any { it is LiveEndLayout && it.isShown } }

        header.tvLiveState.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { header.tvLiveState.text.toString() == "录制已终止" }
        assertEquals("terminated", (StandInBackend.call("GET", "1.0/live/$id", "", token) as JSONObject).getString("status"))
    }
}
