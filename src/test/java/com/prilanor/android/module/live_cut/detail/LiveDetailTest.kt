package com.prilanor.android.module.live_cut.detail

import android.content.Intent
import android.view.View
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.detail.video.complex.LiveComplexListFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A live room's page, opened as the live-cut home's room row opens it (its id under "id"): the
 * header shows the room the backend holds, the tabs its video lists, the first tab the room's clips
 * (under the smart placeholder while it records);
 * tapping the recording state asks, then stops the recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveDetailTest {

    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
    }

    @Test
    fun theRoomPageShowsTheRoomItsClipsAndStopsTheRecording() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/1", token) as JSONObject
        val id = room.getString("id")
        val clip = StandInBackend.call("POST", "1.0/live/$id/videos", "createWay=use_template&startTime=00:00:01&endTime=00:01:00", token) as JSONObject

        val page = StartHelper.open(LiveDetailActivity::class.java, Intent(StartHelper.app, LiveDetailActivity::class.java).putExtra("id", id))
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

        header.tvLiveState.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.performClick()
        StartHelper.waitUntil { header.tvLiveState.text.toString() == "录制已终止" }
        assertEquals("terminated", (StandInBackend.call("GET", "1.0/live/$id", "", token) as JSONObject).getString("status"))
    }
}
