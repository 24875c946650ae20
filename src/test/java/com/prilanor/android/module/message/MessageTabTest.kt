/*
 * Drives the Message tab of MainFrameActivity under Robolectric against StandInBackend. Each test
 * seeds conversations, subscriptions, menus or video slices with PUT calls to its _stub routes. It
 * then opens the tab through openMessageTab and polls with StartHelper.waitUntil until the views
 * match, because lists fill asynchronously. The rows, marks, messages and labelTexts helpers
 * measure and lay a RecyclerView out at a fixed size before reading its children, so children
 * exist to read. Flows that leave the tab (a conversation, the video stream, the history sections,
 * the recommended list) pick up the page just started with StartHelper.follow.
 */
package com.prilanor.android.module.message

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.prilanor.android.common.widget.ActionTitleBar
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.message.conversation.ConversationListFragment
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.section.HistorySectionActivity
import com.prilanor.android.module.message.message.multitype.TextMessageItemView
import com.prilanor.android.module.message.message.multitype.VideoMessageItemView
import com.prilanor.android.module.videostream.LiveSubscribeVideoHolder
import com.prilanor.android.module.videostream.VideoHolderBase
import com.prilanor.android.module.videostream.VideoStreamActivity
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingActivity
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.module.websocket.WebService
import com.prilanor.android.module.webview.ui.ActInternalBrowser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The first page's Message tab: the conversations the backend holds for the user, newest first,
 * and the tab bar's unread dot, which a new message pushed over the socket lights and reloads the
 * list for.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (as SocketClientTest): the socket client is process-wide.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.message"])
class MessageTabTest {

    @Before
    fun setUp() {
        // Runs before every test: StartHelper is reset first, and the privacy agreement is then
        // marked accepted on that fresh state.
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
    }

    @After
    fun tearDown() = StartHelper.end()

    /** The operator side posts a message of a subscription to the user. */
    private fun post(userId: String, subscribeId: String, name: String, content: String) {
        // The four values are interpolated into the form body unescaped, so callers pass plain
        // words with no '&' or '='.
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=$userId&subscribeId=$subscribeId&name=$name&content=$content")
    }

    /** Whether each row shows the do-not-disturb mark, top to bottom. */
    private fun RecyclerView.marks(): List<Boolean> {
        // Called only for its measure and layout, so the children read below exist; the texts it
        // returns are dropped.
        rows(R.id.tvName)
        // mapNotNull skips children without an ivNotDisturb view, so there is one entry per row
        // carrying the mark view. isShown is false both for a hidden mark and for one inside a
        // hidden parent.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<View>(R.id.ivNotDisturb)?.isShown }
    }

    @Test
    fun theTabListsTheUsersConversationsNewestFirst() {
        val user = StartHelper.signedInApp()
        post(user.id!!, "s1", "Daily", "first")
        post(user.id!!, "s2", "Weekly", "hello")
        // This post goes to the user from signedInUser, not to the app's user, so its row must
        // never appear in this tab.
        post(StartHelper.signedInUser().id!!, "s3", "Other", "not yours")

        val (page, list) = openMessageTab()
        // The expected order is the reverse of the posting order: Weekly was posted last and heads
        // the list.
        StartHelper.waitUntil { list.rows(R.id.tvName) == listOf("Weekly", "Daily") }
        assertEquals(listOf("hello", "first"), list.rows(R.id.tvContent))
        // With unread conversations loaded, the tab bar's dot is visible too.
        assertTrue(page.findViewById<View>(R.id.tvUnread)!!.visibility == View.VISIBLE)
    }

    /** A row tells its latest message's time: hours and minutes for today's. */
    @Test
    fun aRowShowsTodaysMessageByItsTime() {
        val user = StartHelper.signedInApp()
        // the app tells times in China's time
        val clock = SimpleDateFormat("HH:mm").apply { timeZone = TimeZone.getTimeZone("GMT+08:00") }
        // The clock is read before and after the post, so a minute boundary crossed during it
        // still matches. For example, with before 09:59 and after 10:00, either text passes.
        val before = clock.format(Date())
        post(user.id!!, "s1", "Daily", "first")
        val after = clock.format(Date())

        val (_, list) = openMessageTab()
        StartHelper.waitUntil { list.rows(R.id.tvName) == listOf("Daily") }
        // single() fails the test unless exactly one laid-out row has a time view.
        val time = list.rows(R.id.tvUpdatedTime).single()
        assertTrue(time, time == before || time == after)
    }

    /** A row whose latest message is a video tells the video's title. */
    @Test
    fun aRowShowsAVideoMessageByItsTitle() {
        val user = StartHelper.signedInApp()
        // The type=video and videoUrl parameters make the latest message a video, and the row
        // shows its content text "clip".
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s2&name=Clips&content=clip&type=video&videoUrl=https://cdn.example/c.mp4")
        val (_, list) = openMessageTab()
        StartHelper.waitUntil { list.rows(R.id.tvName) == listOf("Clips") }
        assertEquals(listOf("clip"), list.rows(R.id.tvContent))
    }

    @Test
    fun withNoConversationTheListShowsTheEmptyViewWithTheSubscribeEntry() {
        StartHelper.signedInApp()
        val (_, list) = openMessageTab()
        // Nothing was posted, so the empty view's prompt shows. rows finds tvPrompt because that
        // view is laid out as a child of the list.
        StartHelper.waitUntil { list.rows(R.id.tvPrompt).isNotEmpty() }
        // The empty state carries no conversation row.
        assertTrue(list.rows(R.id.tvName).isEmpty())
    }

    @Test
    fun aDisturbEventMarksOnlyItsConversation() {
        val user = StartHelper.signedInApp()
        post(user.id!!, "s1", "Daily", "first")
        post(user.id!!, "s2", "Weekly", "hello")
        val (_, list) = openMessageTab()
        StartHelper.waitUntil { list.rows(R.id.tvName) == listOf("Weekly", "Daily") }
        // One entry per row, in Weekly, Daily order; neither mark shows yet.
        assertEquals(listOf(false, false), list.marks())

        // the subscription setting screens report a changed do-not-disturb switch this way
        MessageService.modifyDisturb("s1", true)
        // The list reads top to bottom, so the true belongs to Daily (s1), the one named to
        // modifyDisturb, while Weekly stays unmarked.
        StartHelper.waitUntil { list.marks() == listOf(false, true) }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPages() {
        val user = StartHelper.signedInApp()
        // 31 conversations: two pages of 15 fill the screen, the third (Sub1) comes only on scrolling
        (1..31).forEach { post(user.id!!, "s$it", "Sub$it", "m$it") }
        // With 31 posts, Sub31 is the newest and Sub1 the oldest.
        val (_, list) = openMessageTab()
        // The first page has arrived once Sub31 heads the list.
        StartHelper.waitUntil { list.rows(R.id.tvName).firstOrNull() == "Sub31" }
        // Each poll scrolls to the current last item, which lets the list ask for the next page.
        // The wait ends only when Sub1, held by the third page, is among the laid-out rows.
        StartHelper.waitUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); "Sub1" in list.rows(R.id.tvName) }
    }

    @Test
    fun aMessagePushedOverTheSocketLightsTheDotAndReloadsTheList() {
        // WebService is started directly here, and StartHelper.idle then runs the work it posted.
        WebService().onStart()
        StartHelper.idle()
        // The user is signed in at StandInBackend rather than with signedInApp, and the JSON
        // answer is parsed into Muser with Gson.
        val user = Gson().fromJson(StandInBackend.signIn(StartHelper.newPhone()).toString(), Muser::class.java)
        // An earlier test's socket (signed out at its end) leaves the process-wide client's flag set: the
        // stand-in socket engine tells no close. Cleared, it comes back only once this user's socket stands.
        SocketClient.getInstance().connected = false
        // The account is handed to the app only after the flag is cleared, so the wait below
        // succeeds only on this user's connection.
        AccountService.update(user)
        StartHelper.waitUntil { SocketClient.getInstance().connected }

        val (page, list) = openMessageTab()
        // Only the adapter is awaited: with no conversation yet, the list stays empty and the dot
        // stays off.
        StartHelper.waitUntil { list.adapter != null }
        assertTrue(list.rows(R.id.tvName).isEmpty())
        assertFalse(page.findViewById<View>(R.id.tvUnread)!!.visibility == View.VISIBLE)

        // The test never reloads the list itself; the post reaches the app as a socket push, and
        // the list and dot must follow it.
        post(user.id!!, "s1", "Daily", "news")
        StartHelper.waitUntil { list.rows(R.id.tvName) == listOf("Daily") }
        // The dot and the list follow the same push through separate collectors: their order is not fixed.
        StartHelper.waitUntil { page.findViewById<View>(R.id.tvUnread)!!.visibility == View.VISIBLE }
    }

    /** The texts of a subscription's message list, top to bottom (the newest sits at the bottom). */
    private fun RecyclerView.messages(): List<String> {
        // The same 1080x1920 measure and layout as rows, so every bound message has a position.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Children are sorted by their top edge, so the result follows screen order whatever the
        // child order. Rows that are not TextMessageItemView, such as video rows, are dropped.
        return (0 until childCount).map { getChildAt(it) }.sortedBy { it.top }
            .mapNotNull { (it as? TextMessageItemView)?.tvContent?.text?.toString() }
    }

    @Test
    fun tappingAConversationOpensItsMessages() {
        val user = StartHelper.signedInApp()
        post(user.id!!, "s1", "Daily", "first")
        post(user.id!!, "s2", "Weekly", "other")
        // Daily's two messages surround Weekly's, and Daily's screen must show only its own two.
        post(user.id!!, "s1", "Daily", "second")
        val (_, list) = openMessageTab()
        val screen = openConversation(list, "Daily")
        val messages = screen.findViewById<RecyclerView>(R.id.rvMessage)!!
        // The oldest message sits at the top, so "first" precedes "second".
        StartHelper.waitUntil { messages.messages() == listOf("first", "second") }
        // The conversation screen's title bar carries the subscription's name.
        assertEquals("Daily", screen.findViewById<ActionTitleBar>(R.id.titleBar)!!.mainTitle.text.toString())
    }

    @Test
    fun aVideoMessageOpensTheSubscriptionsVideosAtIt() {
        val user = StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Daily&content=v1&type=video&videoUrl=https://cdn.example/v1.mp4")
        post(user.id!!, "s1", "Daily", "between")
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Daily&content=v2&type=video&videoUrl=https://cdn.example/v2.mp4")
        val (_, list) = openMessageTab()
        val screen = openConversation(list, "Daily")
        val messages = screen.findViewById<RecyclerView>(R.id.rvMessage)!!
        // Daily holds video v1, the text "between" and video v2. messages() keeps only text rows,
        // so it reads just "between".
        StartHelper.waitUntil { messages.messages() == listOf("between") }
        // at a user's pace: the launcher refuses a second start of one page within 400 ms
        Thread.sleep(400)
        // the newest video sits at the bottom
        (0 until messages.childCount).map { messages.getChildAt(it) }.filterIsInstance<VideoMessageItemView>()
            .maxBy { it.top }.performClick()
        // The tap's page start runs here, before follow picks up the stream page.
        StartHelper.idle()

        val page = StartHelper.follow(VideoStreamActivity::class.java)
        // The stream holds both of the subscription's videos in posting order, and currentItem 1
        // is v2, the video tapped.
        assertEquals(listOf("https://cdn.example/v1.mp4", "https://cdn.example/v2.mp4"), page.vpAdapter.videoList.map { it.videoUrl })
        assertEquals(1, page.binding.vpVideoList.currentItem)
    }

    /**
     * Opens the first video of the conversation "Live". The cast throws ClassCastException if that
     * holder is of another type.
     */
    private fun openLiveVideo() = openVideoMessage("Live").let { (page, holder) -> page to holder as LiveSubscribeVideoHolder }

    @Test
    fun aMixCutVideosOriginButtonOpensItsLiveSliceOnItsOwnPage() {
        val user = StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/video_slice", "id=vs1&subscribeId=s1&title=slice&videoUrl=https://cdn.example/slice.mp4")
        // This message is of type liveMixCut, and its videoSliceId points at slice vs1, seeded on
        // the line above for the same subscription.
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Live&content=mix&type=liveMixCut&videoSliceId=vs1&videoUrl=https://cdn.example/mix.mp4")
        val (page, live) = openLiveVideo()
        Thread.sleep(400)
        // tvLeft is the holder's origin button; the sleep above keeps it clear of the 400 ms start
        // guard.
        live.binding.tvLeft.performClick()
        // Polls until Robolectric records a started activity, so follow has one to pick up.
        StartHelper.waitUntil { org.robolectric.Shadows.shadowOf(page.application).peekNextStartedActivity() != null }

        val single = StartHelper.follow(VideoStreamActivity::class.java)
        // The new page holds only the slice's video, not the mix cut.
        assertEquals(listOf("https://cdn.example/slice.mp4"), single.vpAdapter.videoList.map { it.videoUrl })
    }

    @Test
    fun aLiveCutsForwardButtonOpensItsMixCutOnARelatedPageWhoseOriginButtonGoesBack() {
        val user = StartHelper.signedInApp()
        // The PUT returns the mix message as a JSONObject, and its id links the original cut back
        // through mixCutId.
        val mix = (StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s2&name=Mixes&content=mix&type=liveMixCut&originalCutId=cut&videoUrl=https://cdn.example/mix.mp4") as org.json.JSONObject).getString("id")
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Live&content=cut&type=liveOriginalCut&mixCutId=$mix&videoUrl=https://cdn.example/cut.mp4")
        val (page, live) = openLiveVideo()
        // The forward button is tapped only once its text is the forward-to-mix-cut string.
        StartHelper.waitUntil { live.binding.tvRight.text == page.getString(R.string.subscribe_video_forward_mixCut) }
        Thread.sleep(400)
        live.binding.tvRight.performClick()
        StartHelper.waitUntil { org.robolectric.Shadows.shadowOf(page.application).peekNextStartedActivity() != null }
        val related = StartHelper.follow(VideoStreamActivity::class.java)
        // The related page holds only the mix cut's video.
        assertEquals(listOf("https://cdn.example/mix.mp4"), related.vpAdapter.videoList.map { it.videoUrl })

        // there the mix cut's origin button goes back to the original's page instead of opening another
        var holder: VideoHolderBase? = null
        // The holder of page 0 exists only once the pager has bound it, so the lookup sits inside
        // the poll.
        StartHelper.waitUntil { holder = related.vpAdapter.findHolder(0); holder != null }
        Thread.sleep(400)
        (holder as LiveSubscribeVideoHolder).binding.tvLeft.performClick()
        StartHelper.idle()
        // The origin button finishes the related page and records no new activity start.
        assertTrue(related.isFinishing)
        assertEquals(null, org.robolectric.Shadows.shadowOf(page.application).peekNextStartedActivity())
    }

    /** A signed-in user's conversation "Daily", whose subscription has the tool-bar menu "Shop", opened from the tab. */
    private fun dailyWithAShopMenu(): Pair<RecyclerView, MessageListActivity> {
        val user = StartHelper.signedInApp()
        post(user.id!!, "s1", "Daily", "first")
        // The menu is stored for subscription s1 before the tab opens, so the conversation screen
        // loads it.
        StandInBackend.call("PUT", "_stub/subscribe/menu", "subscribeId=s1&name=Shop&url=https://shop.example/")
        val (_, list) = openMessageTab()
        val screen = openConversation(list, "Daily")
        return list to screen
    }

    @Test
    fun theSettingsOfAConversationSwitchItsDoNotDisturbMark() {
        val (list, screen) = dailyWithAShopMenu()
        // The tool bar holding ivSetting is awaited before the tap.
        StartHelper.waitUntil { screen.findViewById<View>(R.id.toolBar)!!.isShown }
        screen.findViewById<View>(R.id.ivSetting)!!.performClick()
        StartHelper.idle()
        val setting = StartHelper.follow(SubscribeSettingActivity::class.java)
        val switch = setting.findViewById<CompoundButton>(R.id.swNotDisturb)!!
        // The switch is tapped only once it is enabled with its loaded value.
        StartHelper.waitUntil { switch.isEnabled }
        assertFalse(switch.isChecked)
        switch.performClick()
        // the server keeps the switch, and the conversation list marks the row
        StartHelper.waitUntil { switch.isEnabled && list.marks() == listOf(true) }
        assertTrue(switch.isChecked)
    }

    @Test
    fun aMenuOfAConversationsToolBarOpensItsPageInTheBrowser() {
        val screen = dailyWithAShopMenu().second
        val menus = screen.findViewById<RecyclerView>(R.id.rvMenu)!!
        // The menu list must show exactly one item, "Shop".
        StartHelper.waitUntil { menus.rows(R.id.tvMenu) == listOf("Shop") }
        StartHelper.tapRow(menus, menus.getChildAt(0))
        val browser = StartHelper.follow(ActInternalBrowser::class.java)
        // The browser page takes its url and title from the key_url and key_title extras.
        assertEquals("https://shop.example/", browser.intent.getStringExtra("key_url"))
        assertEquals("Shop", browser.intent.getStringExtra("key_title"))
    }

    @Test
    fun theSubscribeEntryListsTheRecommendedSubscriptionsThatOpenTheirMessages() {
        StartHelper.signedInApp()
        // Subscription s9 of type text is seeded as a recommendation candidate.
        StandInBackend.call("PUT", "_stub/subscribe", "id=s9&name=Fresh&brief=news&type=text")
        val (_, list) = openMessageTab()
        StartHelper.waitUntil { list.rows(R.id.tvPrompt).isNotEmpty() }
        // tvSubscribe is the subscribe entry on the empty view.
        list.findViewById<View>(R.id.tvSubscribe)!!.performClick()
        StartHelper.idle()
        val screen = StartHelper.follow(SubscribeListActivity::class.java)
        val subscriptions = screen.findViewById<RecyclerView>(R.id.rvSubscribe)!!
        // other tests' subscriptions may be recommended too (one stand-in serves all tests)
        StartHelper.waitUntil { "Fresh" in subscriptions.rows(R.id.tvName) }
        // the rows take taps through the list's touch dispatcher
        val row = subscriptions.getChildAt(subscriptions.rows(R.id.tvName).indexOf("Fresh"))
        // DOWN and UP share one timestamp and one point: x is half the row's width, y is the row's
        // vertical centre in the list.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            subscriptions.dispatchTouchEvent(MotionEvent.obtain(time, time, it, row.width / 2f, row.top + row.height / 2f, 0))
        }
        StartHelper.idle()
        val messages = StartHelper.follow(MessageListActivity::class.java)
        // The message screen opened from a recommendation is titled with that subscription's name.
        StartHelper.waitUntil { messages.findViewById<ActionTitleBar>(R.id.titleBar)!!.mainTitle.text.toString() == "Fresh" }
    }

    @Test
    fun aLiveSubscriptionsRowInTheRecommendedListOpensItsDetail() {
        StartHelper.signedInApp()
        // A fresh phone number makes the id and name unique among tests that share StandInBackend.
        val name = "Live" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/subscribe", "id=$name&name=$name&brief=on+air&type=live")
        val (_, list) = openMessageTab()
        StartHelper.waitUntil { list.rows(R.id.tvPrompt).isNotEmpty() }
        list.findViewById<View>(R.id.tvSubscribe)!!.performClick()
        StartHelper.idle()
        val subscriptions = StartHelper.follow(SubscribeListActivity::class.java).findViewById<RecyclerView>(R.id.rvSubscribe)!!
        // the newest subscription comes last: the list pages on as it is scrolled
        StartHelper.waitUntil { subscriptions.adapter?.let { subscriptions.scrollToPosition(it.itemCount - 1) }; name in subscriptions.rows(R.id.tvName) }
        // a page still on the way lands before the tap
        StartHelper.idle(1)
        // Called for its relayout, so the child views reflect that page before the tap.
        subscriptions.rows(R.id.tvName)
        // first() throws if no laid-out row shows the name.
        StartHelper.tapRow(subscriptions, (0 until subscriptions.childCount).map { subscriptions.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName)?.text == name })
        val detail = StartHelper.follow(com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity::class.java)
        // The detail page shows the tapped subscription's name.
        StartHelper.waitUntil { detail.findViewById<TextView>(R.id.tvName)!!.text.toString() == name }
    }

    @Test
    fun theHistorySectionsListASubscriptionsSlicesThatItsFilterNarrows() {
        StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/video_slice", "id=hs1&subscribeId=h1&subscribeToken=ht1&title=Morning&videoUrl=https://cdn.example/hs1.mp4&goodsName=Tea&goodsTags=green")
        StandInBackend.call("PUT", "_stub/video_slice", "id=hs2&subscribeId=h1&subscribeToken=ht1&title=Evening&videoUrl=https://cdn.example/hs2.mp4&goodsName=Cup&goodsTags=glass")
        // Slices hs1 and hs2 belong to h1 with token ht1, while hs3 belongs to h2 and must not
        // list.
        StandInBackend.call("PUT", "_stub/video_slice", "id=hs3&subscribeId=h2&subscribeToken=ht2&title=Other&videoUrl=https://cdn.example/hs3.mp4")
        // as the route subscribe/video_slices?subscribeId=h1&subscribeToken=ht1 asks the module
        val (screen, sections) = openHistorySection("h1", "ht1", listOf("Morning", "Evening"))

        // the filter drawer offers the goods and tags of the subscription's slices
        screen.findViewById<View>(R.id.tvFilter)!!.performClick()
        val labels = screen.findViewById<RecyclerView>(R.id.rvLabel)!!
        // The drawer's labels arrive asynchronously, so "glass" is polled.
        StartHelper.waitUntil { "glass" in labels.labelTexts() }
        assertTrue("Tea" in labels.labelTexts())
        (0 until labels.childCount).map { labels.getChildAt(it) }.first { (it as? TextView)?.text == "glass" }.performClick()
        screen.findViewById<View>(R.id.tvComplete)!!.performClick()
        // Only Evening's slice has the tag "glass", so completing the filter narrows the list to
        // it.
        StartHelper.waitUntil { sections.rows(R.id.tvTitle) == listOf("Evening") }
    }

    @Test
    fun closingTheFilterWithoutCompletingKeepsTheChosenLabels() {
        StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/video_slice", "id=hf1&subscribeId=h4&subscribeToken=ht4&title=Leaf&videoUrl=https://cdn.example/hf1.mp4&goodsName=Tea&goodsTags=green")
        StandInBackend.call("PUT", "_stub/video_slice", "id=hf2&subscribeId=h4&subscribeToken=ht4&title=Mug&videoUrl=https://cdn.example/hf2.mp4&goodsName=Cup&goodsTags=glass")
        val (screen, sections) = openHistorySection("h4", "ht4", listOf("Leaf", "Mug"))
        val labels = screen.findViewById<RecyclerView>(R.id.rvLabel)!!
        // Returns the drawer child TextView with that text; first() throws if none is laid out.
        fun label(text: String) = (0 until labels.childCount).map { labels.getChildAt(it) }.first { (it as? TextView)?.text == text }
        screen.findViewById<View>(R.id.tvFilter)!!.performClick()
        // Drawing frames lets the drawer slide open before its labels are read.
        screen.drawFrames()
        StartHelper.waitUntil { "glass" in labels.labelTexts() }
        label("glass").performClick()
        screen.findViewById<View>(R.id.tvComplete)!!.performClick()
        screen.drawFrames()
        // With "glass" chosen and completed, only Mug's slice remains.
        StartHelper.waitUntil { sections.rows(R.id.tvTitle) == listOf("Mug") }

        // another choice, closed without completing: the list and the drawer keep "glass"
        screen.findViewById<View>(R.id.tvFilter)!!.performClick()
        screen.drawFrames()
        label("glass").performClick()
        label("green").performClick()
        // At this point "glass" has been toggled off and "green" on, but the drawer is closed with
        // ivClose rather than completed.
        screen.findViewById<View>(R.id.ivClose)!!.performClick()
        screen.drawFrames()
        // Called for its relayout, so the label children are current before their selection is
        // read.
        labels.labelTexts()
        assertTrue(label("glass").isSelected)
        assertFalse(label("green").isSelected)
        // The list still reflects the last completed choice.
        assertEquals(listOf("Mug"), sections.rows(R.id.tvTitle))
    }

    @Test
    fun aHistorySectionOpensTheSubscriptionsSlicesAtIt() {
        StartHelper.signedInApp()
        StandInBackend.call("PUT", "_stub/video_slice", "id=hv1&subscribeId=h3&subscribeToken=ht3&title=First&videoUrl=https://cdn.example/hv1.mp4")
        StandInBackend.call("PUT", "_stub/video_slice", "id=hv2&subscribeId=h3&subscribeToken=ht3&title=Second&videoUrl=https://cdn.example/hv2.mp4")
        val (screen, sections) = openHistorySection("h3", "ht3", listOf("First", "Second"))
        // The sleep keeps the tap clear of the 400 ms start guard.
        Thread.sleep(400)
        // the rows take taps through the list's touch dispatcher
        val row = (0 until sections.childCount).map { sections.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitle)?.text == "Second" }
        // DOWN and UP share one timestamp and the row's centre point, here offset by row.left.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            sections.dispatchTouchEvent(MotionEvent.obtain(time, time, it, row.left + row.width / 2f, row.top + row.height / 2f, 0))
        }
        StartHelper.idle()
        val stream = StartHelper.follow(VideoStreamActivity::class.java)
        assertEquals(listOf("https://cdn.example/hv1.mp4", "https://cdn.example/hv2.mp4"), stream.vpAdapter.videoList.map { it.videoUrl })
        // currentItem 1 is hv2, the "Second" slice tapped, with both slices in the stream in
        // posting order.
        assertEquals(1, stream.binding.vpVideoList.currentItem)
    }

    companion object {
        /** Draws the page's frames for half a second (the drawer slides as it is drawn). */
        private fun android.app.Activity.drawFrames() {
            // Each of the 30 rounds draws the decor view onto a 320x470 bitmap and advances the
            // main looper 16 ms, about 480 ms in all.
            val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888))
            repeat(30) {
                window.decorView.draw(canvas)
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            }
        }

        /** The texts of the filter drawer's labels. */
        private fun RecyclerView.labelTexts(): List<String> {
            // The layout is 900 px wide, unlike the 1080 px of rows.
            measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 900, 1920)
            return (0 until childCount).mapNotNull { (getChildAt(it) as? TextView)?.text?.toString() }
        }

        /** Opens a subscription's history sections from the message tab, as its route asks the module, once they list [titles]. */
        private fun openHistorySection(subscribeId: String, token: String, titles: List<String>): Pair<HistorySectionActivity, RecyclerView> {
            // The tab is opened only to get a MainFrameActivity to start the history page from.
            val (page, _) = openMessageTab()
            MessageService.forwardHistorySection(page, subscribeId, token)
            StartHelper.idle()
            val screen = StartHelper.follow(HistorySectionActivity::class.java)
            val sections = screen.findViewById<RecyclerView>(R.id.rvSection)!!
            // Returns only once the list shows exactly [titles] in that order.
            StartHelper.waitUntil { sections.rows(R.id.tvTitle) == titles }
            return screen to sections
        }

        private fun openMessageTab(): Pair<MainFrameActivity, RecyclerView> {
            val page = StartHelper.open(MainFrameActivity::class.java)
            // The tab is switched by tapping tvMessage, and idle lets the fragment transaction
            // run.
            page.findViewById<View>(R.id.tvMessage)!!.performClick()
            StartHelper.idle()
            val fragment = page.supportFragmentManager.findFragmentByTag("TAB_FRAGMENT_Message")
            // Fails if the fragment under the tag is missing or of another type, before the !!
            // below could throw.
            assertTrue(fragment is ConversationListFragment)
            return page to fragment!!.requireView().findViewById<RecyclerView>(R.id.rvConversation)!!
        }

        /** The texts of a view id in the rows the list shows, top to bottom. */
        private fun RecyclerView.rows(id: Int): List<String> {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            // Children without a view of that id are skipped, so empty-view children drop out when
            // reading tvName.
            return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        }

        /** Taps the conversation of that name and opens the screen it starts. */
        private fun openConversation(list: RecyclerView, name: String): MessageListActivity {
            // Waits until a laid-out row carries the name, then clicks the first row with it.
            StartHelper.waitUntil { name in list.rows(R.id.tvName) }
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvName)?.text == name }.performClick()
            StartHelper.idle()
            // The screen returned is the one the click started.
            return StartHelper.follow(MessageListActivity::class.java)
        }

        /** Message tab -> the conversation of that name -> its (first) video message: the stream page and the video's holder. */
        fun openVideoMessage(name: String): Pair<VideoStreamActivity, VideoHolderBase> {
            val (_, list) = openMessageTab()
            val screen = openConversation(list, name)
            val messages = screen.findViewById<RecyclerView>(R.id.rvMessage)!!
            // Layout runs inside the poll, so message rows bound since the last check are counted.
            StartHelper.waitUntil { messages.layout(0, 0, 1080, 1920); (0 until messages.childCount).any { messages.getChildAt(it) is VideoMessageItemView } }
            // The sleep keeps the tap clear of the 400 ms start guard.
            Thread.sleep(400)
            (0 until messages.childCount).map { messages.getChildAt(it) }.first { it is VideoMessageItemView }.performClick()
            StartHelper.idle()
            val page = StartHelper.follow(VideoStreamActivity::class.java)
            var holder: VideoHolderBase? = null
            // The lookup polls until the pager binds page 0's holder.
            StartHelper.waitUntil { holder = page.vpAdapter.findHolder(0); holder != null }
            return page to holder!!
        }
    }
}
