package com.prilanor.android.module.videostream

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.LiveSubscribeMessage
import com.prilanor.android.module.api.videostream.VideoStreamAPI
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.create.CreateMainFragment
import com.prilanor.android.module.create.CreateTabTest.Companion.openCategory
import com.prilanor.android.module.create.CreateTabTest.Companion.put
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.create.CreateVisible
import com.prilanor.android.module.create.TemplateItemView
import com.prilanor.android.module.videostream.service.VideoStreamService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.lang.reflect.Proxy

/**
 * Signed in, a tap on a template of the Create tab opens the video stream page at that template;
 * the page pages on through the list's loader, its make button goes to the picture-and-text editor's
 * API, and a subscription video's mix-cut button reads its state and price from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class VideoStreamTest {

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    /** The players' delayed starts wait for the main looper's idle: they run while their page stands, then the pages end. */
    @After
    fun tearDown() = StartHelper.end()

    /** Opens the category's templates on the Create tab and taps the one named [name]; the stream page it opens. */
    private fun tapTemplate(category: String, tabName: String, name: String): VideoStreamActivity {
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        val recycler = openCategory(tab, tabName, category).requireView() as RecyclerView
        var item: View? = null
        StartHelper.waitUntil {
            item = views(recycler).filterIsInstance<TemplateItemView>().firstOrNull { it.tvName.text == name }
            item != null
        }
        StartHelper.tapRow(recycler, item!!)
        return StartHelper.follow(VideoStreamActivity::class.java)
    }

    private fun templateHolder(page: VideoStreamActivity, position: Int): TemplateVideoHolder {
        var holder: VideoHolderBase? = null
        StartHelper.waitUntil { holder = page.vpAdapter.findHolder(position); holder != null }
        return holder as TemplateVideoHolder
    }

    @Test
    fun tappingATemplateOpensTheStreamAtItAndItsMakeButtonCreatesADocumentOfIt() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=vs$tag")
        val names = (1..3).map { "vs$tag-$it" }
        val ids = names.map { put("_stub/theme", "name=$it&categoryId=$category&brief=b-$it") }

        val page = tapTemplate(category, "vs$tag", names[1])
        assertEquals(1, page.binding.vpVideoList.currentItem)
        val holder = templateHolder(page, 1)
        assertEquals(names[1], holder.binding.tvName.text.toString())
        assertEquals("b-${names[1]}", holder.binding.tvBrief.text.toString())

        // The make button asks the picture-and-text editor (its module API) for a document of the template.
        val asked = ArrayList<Pair<String, List<Any?>>>()
        holder.graphicClipApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GraphicClipAPI::class.java)) { _, m, args ->
            asked += m.name to args.orEmpty().toList(); null
        } as GraphicClipAPI
        holder.binding.tvMake.performClick()
        assertEquals(listOf("createDocumentWithTheme" to listOf<Any?>(page, ids[1])), asked)
    }

    @Test
    fun theStreamPagesOnNearItsEndUntilTheLoaderHasNoMore() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=vp$tag")
        val ids = (1..25).map { put("_stub/theme", "name=vp$tag-$it&categoryId=$category") }

        val page = tapTemplate(category, "vp$tag", "vp$tag-1")
        assertEquals(20, page.vpAdapter.videoList.size)
        // Five pages before the end of the first page of 20, the next page is asked for.
        page.binding.vpVideoList.setCurrentItem(15, false)
        StartHelper.waitUntil { page.vpAdapter.videoList.size == 25 }
        assertEquals(ids, page.vpAdapter.videoList.map { it.id })
        assertEquals("", page.sid)
        // The loader said there is no more: the last page asks for none.
        page.binding.vpVideoList.setCurrentItem(24, false)
        StartHelper.idle(1)
        assertEquals(25, page.vpAdapter.videoList.size)
        assertEquals("vp$tag-25", templateHolder(page, 24).binding.tvName.text.toString())
    }

    @Test
    fun aNextPageThatBringsNoResultIsAskedForAgainOnTheNextTurn() {
        val tag = StartHelper.newPhone()
        val category = put("_stub/theme/category", "name=vn$tag")
        val ids = (1..25).map { put("_stub/theme", "name=vn$tag-$it&categoryId=$category") }

        val page = tapTemplate(category, "vn$tag", "vn$tag-1")
        // The first request for the next page brings no result (as on a dropped connection); later ones reach the loader.
        val field = VideoStreamActivity::class.java.getDeclaredField("loadCallback").apply { isAccessible = true }
        val loader = field.get(page) as VideoStreamAPI.LoadCallback
        var asked = 0
        field.set(page, object : VideoStreamAPI.LoadCallback by loader {
            override suspend fun loadVideos(sid: String, pageSize: Int): Pair<String, Collection<VideoStreamEntity>>? =
                if (asked++ == 0) null else loader.loadVideos(sid, pageSize)
        })
        page.binding.vpVideoList.setCurrentItem(15, false)
        StartHelper.waitUntil { asked == 1 }
        StartHelper.idle(1)
        assertEquals(20, page.vpAdapter.videoList.size)
        // The next turn near the end asks again and gets the page.
        page.binding.vpVideoList.setCurrentItem(16, false)
        StartHelper.waitUntil { page.vpAdapter.videoList.size == 25 }
        assertEquals(ids, page.vpAdapter.videoList.map { it.id })
    }

    @Test
    fun aSubscriptionVideosMixCutButtonOffersTheTrialOrThePaidServicesPrice() {
        val goods = StandInBackend.call("PUT", "_stub/goods", "module=service&type=cutRobot&name=mix&price=990&serviceUnit=month") as JSONObject
        val served = (StandInBackend.call("GET", "1.0/goods/service", "type=cutRobot") as JSONObject).getJSONArray("results")
        val first = if (served.length() > 0) served.getJSONObject(0) else goods
        val main = StartHelper.open(MainFrameActivity::class.java)
        fun open(button: String, trialDays: Int?) = mixCutPage(main, button, trialDays)

        val trial = open("toBeTried", 3)
        StartHelper.waitUntil { trial.binding.tvRight.text == "一键混剪（免费试用3天）" }
        // Unpaid, the page asks the pay module for the mix-cut service's goods and shows the first one's price
        // (opened a second later: the navigator refuses a second start of a page within 400 ms).
        StartHelper.idle(1)
        val paid = open("toBePaid", null)
        StartHelper.waitUntil { paid.binding.tvRight.text.toString().startsWith("一键混剪（") }
        assertEquals("一键混剪（" + paid.adapter.goods!!.priceWithUnit + "/月）", paid.binding.tvRight.text.toString())
        assertEquals(first.getString("id"), paid.adapter.goods!!.id)
    }

    /** A live subscription's video slice (a live cut with no mix cut yet) on the stream page, its subscription's mix-cut state [button]. */
    private fun mixCutPage(main: MainFrameActivity, button: String, trialDays: Int?): LiveSubscribeVideoHolder {
        val subscribeId = "s" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/subscribe/mix_cut",
            "subscribeId=$subscribeId&mixCutButton=$button" + (trialDays?.let { "&mixCutTrialDays=$it" } ?: ""))
        val video = VideoStreamEntity(width = 720, height = 1280, title = "t", id = "v$subscribeId")
            .apply { messageInfo = LiveSubscribeMessage(subscribeId, false, videoSliceId = "vs$subscribeId", originalCutId = "oc$subscribeId") }
        VideoStreamService().open(main, FromType.Subscriber, 0, arrayListOf(video), "", null)
        val page = StartHelper.follow(VideoStreamActivity::class.java)
        var holder: VideoHolderBase? = null
        StartHelper.waitUntil { holder = page.vpAdapter.findHolder(0); holder != null }
        return holder as LiveSubscribeVideoHolder
    }

    private fun mixCutState(holder: LiveSubscribeVideoHolder) =
        (StandInBackend.call("GET", "1.0/subscribe/live/is_mix_cut/" + holder.currentEntity.messageInfo!!.subscribeId) as JSONObject).getString("mixCutButton")

    private fun hintShown(holder: LiveSubscribeVideoHolder) = ShadowDialog.getShownDialogs().any { dialog ->
        dialog.isShowing && dialog.findViewById<TextView>(com.prilanor.android.common.common.R.id.tvTitle)?.text?.toString() ==
            holder.adapter.activity.getString(R.string.subscribe_video_mix_cut_hint)
    }

    @Test
    fun aFreeTrialsMixCutButtonStartsTheTrialAndAsksForTheSlicesMixCut() {
        val live = mixCutPage(StartHelper.open(MainFrameActivity::class.java), "toBeTried", 3)
        StartHelper.waitUntil { live.binding.tvRight.text == "一键混剪（免费试用3天）" }
        Thread.sleep(500) // a click guard drops a tap within 500 ms of the last
        live.binding.tvRight.performClick()
        // The hint shows once the backend has taken the mix cut's request.
        StartHelper.waitUntil { hintShown(live) }
        assertEquals("using", mixCutState(live))
    }

    @Test
    fun closingTheMixCutsPayDialogBuysNothingAndAsksForNoMixCut() {
        StandInBackend.call("PUT", "_stub/goods", "module=service&type=cutRobot&name=mix&price=990&serviceUnit=month")
        val live = mixCutPage(StartHelper.open(MainFrameActivity::class.java), "toBePaid", null)
        StartHelper.waitUntil { live.binding.tvRight.text.toString().startsWith("一键混剪（") }
        Thread.sleep(500)
        live.binding.tvRight.performClick()
        val pay = StartHelper.awaitDialog(com.prilanor.android.module.pay.R.id.layoutWx)
        pay.findViewById<View>(com.prilanor.android.module.pay.R.id.ivClose)!!.performClick()
        StartHelper.idle(1)
        assertFalse(pay.isShowing)
        assertFalse(hintShown(live))
        assertEquals("toBePaid", mixCutState(live))
    }

    @Test
    fun aStreamPageDestroyedWithoutFinishingNoLongerObservesItsMixCutState() {
        val page = mixCutPage(StartHelper.open(MainFrameActivity::class.java), "toBeTried", 3).adapter.activity
        assertTrue(page.mixCutState.hasObservers())
        // The test's end destroys its pages as Android destroys one it didn't finish (reclaimed, or recreated).
        StartHelper.end()
        assertFalse(page.mixCutState.hasObservers())
    }
}
