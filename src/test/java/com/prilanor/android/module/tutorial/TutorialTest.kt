/*
 * Checks the tutorial screens against the backend's newer_course and config routes: each test puts
 * its own courses, the home is opened through the Personal tab's tutorialApi, and the lists are
 * read from the visible TutorialListFragment's paging adapter. Nothing lays out or touches views
 * in these tests, so rowViews measures and lays out each list by hand and tap sends a down and an
 * up event at a row's centre. The prompt tests need a signed-in user whose info and config are
 * fetched first, because TutorialService.tryShow decides from the user's newerEvents and the
 * configured events. The share tests read the share dialog's rows and the system clipboard.
 */
package com.prilanor.android.module.tutorial

import android.content.ClipboardManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import bindingadapter.BindingPagingAdapter
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.google.gson.Gson
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.PersonalFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import com.prilanor.android.module.beldetor.R as MainR

/** The tutorial pages: the Personal tab's tutorialApi opens the home, whose tabs page each module's tutorials; a tutorial opens its detail; a prompt shows once a user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class TutorialTest {

    @Before
    fun setUp() {
        StartHelper.reset()
        // Clears every course so each test's lists hold only the courses it puts.
        StandInBackend.call("DELETE", "_stub/newer_course")
    }

    @After
    fun tearDown() = StartHelper.end()

    /**
     * more is appended raw to the form, so it must begin with "&", as the share test's h5LinkUrl
     * does.
     */
    private fun course(module: String, name: String, more: String = "") =
        StandInBackend.call("PUT", "_stub/newer_course", "module=$module&name=$name&videoUrl=${StandInBackend.baseUrl}v/$name.mp4$more")

    private fun openHome(): TutorialHomeActivity {
        StartHelper.signedInApp()
        val page = StartHelper.open(MainFrameActivity::class.java)
        page.findViewById<View>(MainR.id.tvPersonal)!!.performClick()
        StartHelper.idle()
        // single throws unless exactly one PersonalFragment is attached after the tab click.
        val tab = page.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        // the tab's tutorialApi, as the other version's row (TutorialHomeClickListener) calls it
        tab.tutorialApi.forwardHome(tab.component)
        StartHelper.idle()
        return StartHelper.follow(TutorialHomeActivity::class.java)
    }

    /** The list of the home's selected tab. */
    private fun TutorialHomeActivity.list(): RecyclerView {
        StartHelper.idle()
        // The pager keeps more than one list fragment, so the selected one is picked as the single
        // fragment whose userVisibleHint is set; idling first lets a tab change settle.
        return supportFragmentManager.fragments.filterIsInstance<TutorialListFragment>().single { it.userVisibleHint }.requireView() as RecyclerView
    }

    /** The names of the tutorials the list holds, in order. */
    private fun RecyclerView.names(): List<String?> =
        (adapter as ConcatAdapter).adapters.filterIsInstance<BindingPagingAdapter<*, *>>().single()
            .currentList.map { (it as TutorialEntity).name }

    private fun RecyclerView.rowViews(): List<View> {
        // The list is sized to a 1080x1920 screen here so it creates child views; children without
        // tvName, such as the other adapters' rows, are dropped.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvName) != null }
    }

    /** A finger's tap on the row (the list takes taps from its touch events). */
    private fun RecyclerView.tap(row: View) {
        val time = SystemClock.uptimeMillis()
        // left and top are in the list's coordinates, which matches events sent to the list
        // itself.
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down at the same point, so it reads as a tap and not a
        // drag.
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        StartHelper.idle()
    }

    @Test
    fun theTutorialApiOpensTheHomeWithTheBackendsTutorialsAndATutorialItsDetail() {
        course("quickClip", "剪辑入门")
        course("quickClip", "添加字幕")
        // This live course must not appear on the first tab, which shows quickClip only.
        course("live", "直播切片")
        val home = openHome()
        val list = home.list()
        StartHelper.waitUntil { list.names() == listOf("剪辑入门", "添加字幕") }

        // Index 1 is the second course, added after the first.
        val row = list.rowViews()[1]
        assertEquals("添加字幕", row.findViewById<TextView>(R.id.tvName)!!.text.toString())
        list.tap(row)
        val detail = StartHelper.follow(TutorialDetailActivity::class.java)
        assertEquals("添加字幕", detail.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
    }

    @Test
    fun eachTabPagesItsModulesTutorialsToTheLast() {
        course("quickClip", "q1")
        (1..25).forEach { course("live", "l$it") }
        val home = openHome()
        StartHelper.waitUntil { home.list().names() == listOf("q1") }

        // Tab 1 is the one holding the 25 live courses, while tab 0 holds only q1.
        home.binding.value.viewPager.currentItem = 1
        StartHelper.idle()
        val list = home.list()
        // a page is 20; the rest comes when the list is scrolled to its end
        StartHelper.waitUntil { list.names() == (1..20).map { "l$it" } }
        // Each retry scrolls to the last loaded item and lays the list out again, so the paging
        // adapter sees its end and asks for the next page; 20 plus the 5 left makes 25.
        StartHelper.waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); list.rowViews(); list.names().size == 25 }
        assertEquals((1..25).map { "l$it" }, list.names())
    }

    /** Consent given and the config and the user fetched as the app does on its start. */
    private fun signedInWithConfig() {
        val user = StartHelper.signedInApp()
        // The info response is turned into a Muser, and the copy keeps the session token that
        // signedInApp returned.
        val info = StandInBackend.call("GET", "1.0/users/info", token = user.sessionToken) as JSONObject
        AccountService.update(Gson().fromJson(info.toString(), Muser::class.java).copy(sessionToken = user.sessionToken))
        fetchConfig()
    }

    /** The config fetched as the app does on its start, once it has come (an earlier test's config stays until then). */
    private fun fetchConfig() {
        var fetched = false
        // The callback may come later, so fetched is polled instead of checked once.
        ConfigService.getConfig(StartHelper.app) { ConfigService.update(it); fetched = true }
        StartHelper.waitUntil { fetched }
    }

    @Test
    fun theIncomePromptShowsOnceAUserAndItsButtonOpensTheVideo() {
        // The event carries a videoUrl, which the prompt needs in order to show.
        StandInBackend.call("PUT", "_stub/config/newer_event",
            "eventId=firstIncomeHomePage&title=赚钱攻略&videoUrl=${StandInBackend.baseUrl}v/income.mp4")
        signedInWithConfig()

        StartHelper.open(MainFrameActivity::class.java)
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The prompt's title is the event's title.
        assertEquals("赚钱攻略", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // the backend records it and the app fetches the user again
        StartHelper.waitUntil { AccountService.user.newerEvents == listOf("firstIncomeHomePage") }

        dialog.findViewById<View>(R.id.tvTutorial)!!.performClick()
        StartHelper.idle()
        // The detail page the prompt opens carries the event's title too.
        assertEquals("赚钱攻略", StartHelper.follow(TutorialDetailActivity::class.java).findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // the prompt closes once the video's page is up
        assertFalse(dialog.isShowing)

        // the next start of the first page shows it no more
        StartHelper.open(MainFrameActivity::class.java)
        // Lets the second start's work run, so a second prompt would have shown by now.
        StartHelper.idle(1)
        // Of all dialogs shown in the test, only the first prompt has a tvTutorial, so the second
        // start showed none.
        assertEquals(listOf(dialog), ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.tvTutorial) != null }.distinct())
    }

    @Test
    fun noPromptForAnEventWithoutVideoOrUnknownOrAUserNotYetFetched() {
        StandInBackend.call("PUT", "_stub/config/newer_event", "eventId=firstClickLive&title=直播")
        StandInBackend.call("PUT", "_stub/config/newer_event", "eventId=firstClickVideo&title=图文&videoUrl=${StandInBackend.baseUrl}v/g.mp4")
        signedInWithConfig()
        val page = StartHelper.open(MainFrameActivity::class.java)
        // False because firstClickLive has no videoUrl.
        assertFalse(TutorialService.tryShow(page, "firstClickLive"))
        // False because firstClickAddLive is not configured at all.
        assertFalse(TutorialService.tryShow(page, "firstClickAddLive"))
        AccountService.update(AccountService.user.copy(newerEvents = null))
        // With newerEvents null the user counts as not fetched, so no prompt shows.
        assertFalse(TutorialService.tryShow(page, "firstClickVideo"))
        AccountService.update(AccountService.user.copy(newerEvents = emptyList()))
        // An empty list means fetched and not yet seen, so the prompt shows.
        assertTrue(TutorialService.tryShow(page, "firstClickVideo"))
    }

    /** The labels of the open share sheet's rows; a tap on the row of [tap] (a second past the last tap's click guard). */
    private fun shareSheet(tap: String? = null): List<String> {
        // measure(0, 0) passes unspecified specs; the 1080x400 layout then creates the row views.
        val rows = StartHelper.dialogWith(R.id.rvShare)!!.findViewById<RecyclerView>(R.id.rvShare)!!.apply { measure(0, 0); layout(0, 0, 1080, 400) }
        // The views are captured before any tap, so the labels returned still come from them when
        // the tap closes the sheet.
        val views = (0 until rows.childCount).map { rows.getChildAt(it) }
        tap?.let { label -> StartHelper.idle(1); views.single { it.findViewById<TextView>(R.id.tv_title)!!.text == label }.performClick(); StartHelper.idle() }
        return views.map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }
    }

    /**
     * Null when the clipboard holds nothing.
     */
    private fun copied() = StartHelper.app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun theHomesShareCopiesTheCourseLinkAndATutorialsShareItsPageLink() {
        val link = "${StandInBackend.baseUrl}h5/newer_course"
        // The course link comes from config, not from any course.
        StandInBackend.call("PUT", "_stub/config/newerCourseLinkUrl", "value=$link")
        course("quickClip", "剪辑入门", "&h5LinkUrl=${StandInBackend.baseUrl}h5/nc1")
        val home = openHome()
        // Fetched after the home opens but before the share tap, which reads the configured link.
        fetchConfig()

        home.binding.value.titleBar.rightOption.performClick()
        StartHelper.idle()
        // The sheet lists its three rows in this order.
        assertEquals(listOf("微信好友", "朋友圈", "复制链接"), shareSheet())
        // without WeChat its rows only say so, and the sheet stays
        shareSheet(tap = "微信好友")
        // The sheet stays open after that tap, so the next call still finds it.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        shareSheet(tap = "复制链接")
        assertEquals(link, copied())
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast())
        // Copying closes the sheet.
        assertNull(StartHelper.dialogWith(R.id.rvShare))

        val list = home.list()
        StartHelper.waitUntil { list.names() == listOf("剪辑入门") }
        list.tap(list.rowViews()[0])
        val detail = StartHelper.follow(TutorialDetailActivity::class.java)
        detail.findViewById<View>(R.id.ivShare)!!.performClick()
        StartHelper.idle()
        shareSheet(tap = "复制链接")
        // A tutorial's share copies its own h5LinkUrl and not the config link.
        assertEquals("${StandInBackend.baseUrl}h5/nc1", copied())
    }
}
