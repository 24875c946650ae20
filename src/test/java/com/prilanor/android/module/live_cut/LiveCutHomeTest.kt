/*
 * Drives the live-cut home page through Robolectric against StandInBackend. Each test signs a user
 * in, seeds live rooms with direct backend calls and opens the home from the Create tab's module
 * row. It then acts on the page's views and dialogs and checks both the visible room titles and
 * the rooms the backend holds. StartHelper carries the shared app state: reset and sign-in run
 * before each test and end runs after it. Its waitUntil and idle let loads and dialogs settle
 * before any assertion reads them.
 */
package com.prilanor.android.module.live_cut

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.create.CreateMainFragment
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.live_cut.detail.LiveDetailActivity
import com.prilanor.android.module.live_cut.ui.LiveCutHomeFragment
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The Create tab's live-cut entry opens the live-cut home page: it lists the user's live rooms the
 * backend holds, newest first; a pasted live link adds its room at the top and opens the room's page. The risk
 * button shows the live-recording risk tip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class LiveCutHomeTest {
    /**
     * Pairs with the reset in setUp, so every test starts and ends its app through StartHelper.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Session token of the signed-in user. Every direct backend call passes it, so the seeded and
     * queried rooms belong to the same user the page shows.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        // Reset comes before sign-in so the sign-in lands on a fresh app. The !! makes a sign-in
        // without a session token fail the test here.
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
    }

    /**
     * Collects the text of every room-title view in the page's tree, in the order views returns
     * them. Tests compare it as a list, so order is checked too.
     */
    private fun titles(home: LiveCutHomeFragment) =
        views(home.requireView()).filter { it.id == R.id.live_cut_tv_live_room_title }.map { (it as TextView).text.toString() }

    @Test
    fun theLiveCutEntryListsTheRoomsAndAPastedLinkAddsOne() {
        // Two rooms are created in order, and the page is expected to show the second above the
        // first.
        val first = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/1", token) as JSONObject
        val second = StandInBackend.call("POST", "1.0/live", "url=https://live.kuaishou.com/u/2", token) as JSONObject

        val home = openHome()
        // Waits for an exact match, newest first: second's title, then first's.
        StartHelper.waitUntil { titles(home) == listOf(second.getString("title"), first.getString("title")) }

        // The user pastes a live link and taps add: the new room goes on top and its page opens.
        home.requireView().findViewById<TextView>(R.id.live_cut_et_link)!!.text = "看直播 https://v.douyin.com/abc 复制"
        // The text holds one link between other words, and the test expects a new room from it.
        home.requireView().findViewById<TextView>(R.id.live_cut_btn_add_live)!!.performClick()
        // Only waits until the top title is no longer second's; the exact contents are checked
        // against the backend below.
        StartHelper.waitUntil { titles(home).first() != second.getString("title") }
        // Reads the user's rooms straight from the backend: an empty sid asks for the first page,
        // and pageSize caps it at 20. The test takes index 0 as the added room.
        val rooms = (StandInBackend.call("GET", "1.0/live", "sid=&pageSize=20", token) as JSONObject).getJSONArray("results")
        assertEquals(3, rooms.length())
        val added = rooms.getJSONObject(0)
        assertEquals(listOf(added.getString("title"), second.getString("title")), titles(home).take(2))
        // The add also opens the room's page. The next started activity must be
        // LiveDetailActivity, with the new room's id as its "id" extra.
        val started = shadowOf(home.getTheActivity()).nextStartedActivity
        assertEquals(LiveDetailActivity::class.java.name, started.component?.className)
        assertEquals(added.getString("id"), started.getStringExtra("id"))
    }

    /** Opens the live-cut home from the Create tab's entry. */
    private fun openHome(): LiveCutHomeFragment {
        // Opens the main frame and takes its CreateMainFragment; single fails if there is none or
        // more than one.
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        // The module row's label shows only once the tab has loaded its entries, so the wait comes
        // before the lookup.
        StartHelper.waitUntil { views(tab.requireView()).any { it is TextView && it.text == "直播快剪" } }
        // The user's tap on the module row.
        val item = generateSequence(views(tab.requireView()).first { it is TextView && it.text == "直播快剪" }) { it.parent as? View }
            .first { it.parent is RecyclerView }
        // The walk above climbs from the label's TextView to the view whose parent is the
        // RecyclerView, which is the row itself. It is tapped as a row of that list.
        StartHelper.tapRow(item.parent as RecyclerView, item)
        // The tap opens LiveCutModule, and the current page of its pager stack is the home the
        // tests act on. The cast fails if another page is on top.
        return StartHelper.follow(LiveCutModule::class.java).pagerDispatcher.stack.currentPage() as LiveCutHomeFragment
    }

    @Test
    fun textWithoutALinkIsRefusedAndADeletedRoomLeavesTheList() {
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/9", token) as JSONObject
        val home = openHome()
        // Seeds one room and waits until it is the only title shown.
        StartHelper.waitUntil { titles(home) == listOf(room.getString("title")) }

        home.requireView().findViewById<TextView>(R.id.live_cut_et_link)!!.text = "no link here"
        home.requireView().findViewById<TextView>(R.id.live_cut_btn_add_live)!!.performClick()
        // Nothing is expected to change, so a bounded idle is used instead of a wait on a
        // condition. Both the list and the backend must still hold just the seeded room.
        StartHelper.idle(1)
        assertEquals(listOf(room.getString("title")), titles(home))
        assertEquals(1, (StandInBackend.call("GET", "1.0/live", "sid=&pageSize=20", token) as JSONObject).getJSONArray("results").length())

        // The row's more button -> delete -> confirm: the room leaves the backend and the list.
        views(home.requireView()).first { it.id == R.id.live_cut_iv_more }.performClick()
        // Each tap opens a new dialog, so idle runs before ShadowDialog.getLatestDialog reads it.
        // First comes the more sheet, then its delete item, then the confirm dialog.
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_delete)!!.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.live_cut_dialog_confirm)!!.performClick()
        StartHelper.waitUntil { titles(home).isEmpty() }
        // The backend holds no rooms after the confirm, not just the list.
        assertEquals(0, (StandInBackend.call("GET", "1.0/live", "sid=&pageSize=20", token) as JSONObject).getJSONArray("results").length())
    }

    @Test
    fun aRecordingRoomsMoreStopsItOnlyOnceConfirmedAndAStoppedRoomOffersNoStop() {
        // Two rooms are seeded: one left recording and one stopped through the backend's terminate
        // route. The stopped one is created later, so it shows first.
        val room = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/7", token) as JSONObject
        val id = room.getString("id")
        val stopped = StandInBackend.call("POST", "1.0/live", "url=https://live.douyin.com/8", token) as JSONObject
        StandInBackend.call("POST", "1.0/live/${stopped.getString("id")}/terminate", "", token)
        // Reads the room's status from the backend. The checks below expect "init" for a room
        // still recording and "terminated" once it is stopped.
        fun status() = (StandInBackend.call("GET", "1.0/live/$id", "", token) as JSONObject).getString("status")
        val home = openHome()
        StartHelper.waitUntil { titles(home) == listOf(stopped.getString("title"), room.getString("title")) }
        // Taps the more button of the given row (0 is the top) and returns the dialog it opens.
        fun more(row: Int): Dialog {
            views(home.requireView()).filter { it.id == R.id.live_cut_iv_more }[row].performClick()
            StartHelper.idle()
            return ShadowDialog.getLatestDialog()
        }

        // a stopped room's sheet offers delete only
        val sheet = more(0)
        // On the stopped room's sheet, the stop item is GONE while delete stays VISIBLE.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.tv_stop_recoding, R.id.tv_delete).map { sheet.findViewById<View>(it)!!.visibility })
        // The sheet is dismissed and idled so the next more() call reads a fresh dialog.
        sheet.dismiss()
        StartHelper.idle()
        // the recording room's stop asks first: cancelled, it goes on recording
        more(1).findViewById<View>(R.id.tv_stop_recoding)!!.performClick()
        StartHelper.idle()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("停止录制", ask.findViewById<TextView>(R.id.live_cut_dialog_title)!!.text.toString())
        ask.findViewById<View>(R.id.live_cut_dialog_cancel)!!.performClick()
        // After cancel, the backend status stays init.
        StartHelper.idle(1)
        assertEquals("init", status())
        // confirmed, the backend stops recording it
        more(1).findViewById<View>(R.id.tv_stop_recoding)!!.performClick()
        StartHelper.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.live_cut_dialog_confirm)!!.performClick()
        // Only the confirm button sends the stop, so the status turns terminated.
        StartHelper.waitUntil { status() == "terminated" }
    }

    @Test
    fun theRiskButtonShowsTheRecordingRiskTip() {
        val home = openHome()
        home.requireView().findViewById<View>(R.id.iv_risk)!!.performClick()
        StartHelper.idle()
        val tip = ShadowDialog.getLatestDialog()
        assertEquals(true, tip.isShowing)
        // The tip's title comes from tvTitle, and its message from tvMessage must equal the
        // create_live_risk_tip_content string.
        assertEquals(listOf("风险提示", home.getString(R.string.create_live_risk_tip_content)),
            listOf(R.id.tvTitle, R.id.tvMessage).map { tip.findViewById<TextView>(it)!!.text.toString() })
    }
}
