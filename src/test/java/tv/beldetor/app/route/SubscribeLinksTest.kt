/*
 * Each test seeds the backend with rows through its `_stub` routes, then forwards one subscribe
 * link with CommonService.forwardUri from a freshly opened MainFrameActivity. It then takes the
 * page that link started and polls that page's views until the loaded values appear. forward()
 * clears Robolectric's toast record before forwarding, so its result holds only the error that
 * link caused. texts() lays a RecyclerView out at a fixed size so its rows exist before they are
 * read. setUp() resets the app and signs a user in before every test, and keeps that user's id for
 * rows that must belong to them.
 */
package tv.beldetor.app.route

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.section.HistorySectionActivity
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.common.widget.ActionTitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.io.Serializable

/**
 * The subscribe links (`beldetor://app/subscribe/...`, SubscribeRouteHandler) as a tapped push, a restored
 * MobLink or a web page hand them to the router on the running first page: each opens its page with the
 * link's values, and the page loads what the backend holds for them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SubscribeLinksTest {
    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Set in setUp. The message row seeded for the message link carries this id, so the row
     * belongs to the signed-in user.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        StartHelper.reset()
        // The `!!` makes setUp fail at once if the signed-in user comes back without an id.
        userId = StartHelper.signedInApp().id!!
    }

    /** The link forwarded on the running first page; the error it shows, if any. */
    private fun forward(link: String): String? {
        // Each call opens its own first page, so the second forward in the video slices test also
        // runs on a new page.
        val first = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        StartHelper.started()
        // Cleared just before the forward, so the toast read below can only be one this link
        // caused.
        ShadowToast.reset()
        CommonService.forwardUri<Serializable>(first, link)
        StartHelper.idle()
        // Null means no toast was shown, and the tests take that as the link being handled.
        return ShadowToast.getTextOfLatestToast()
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at 1080 by 1920 pixels before its children are read. Only rows that fit that height are
        // seen.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Rows without a view of that id are skipped, so the list holds one text per matching row,
        // in the order they are laid out.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun anIntroLinkListsTheRecommendedSubscriptions() {
        // The subscription the intro list is expected to recommend.
        StandInBackend.call("PUT", "_stub/subscribe", "id=ri1&name=Recommended&brief=news&type=text")
        assertNull(forward("beldetor://app/subscribe/intro"))
        val list = StartHelper.follow(SubscribeListActivity::class.java).findViewById<RecyclerView>(R.id.rvSubscribe)!!
        // other tests' subscriptions may be recommended too (one stand-in serves all tests)
        StartHelper.waitUntil { "Recommended" in list.texts(R.id.tvName) }
    }

    @Test
    fun aVideoSlicesLinkListsThatSubscriptionsSlicesAndOneWithoutItsTokenOpensNothing() {
        // There are two slices under different subscriptions. Only rs1 matches the link's
        // subscribeId rh1 and token rt1, so the list must equal exactly ["Noon"], and "Other"
        // (rh2) must be filtered out.
        StandInBackend.call("PUT", "_stub/video_slice", "id=rs1&subscribeId=rh1&subscribeToken=rt1&title=Noon&videoUrl=https://cdn.example/rs1.mp4")
        StandInBackend.call("PUT", "_stub/video_slice", "id=rs2&subscribeId=rh2&subscribeToken=rt2&title=Other&videoUrl=https://cdn.example/rs2.mp4")
        assertNull(forward("beldetor://app/subscribe/video_slices?subscribeId=rh1&subscribeToken=rt1"))
        val sections = StartHelper.follow(HistorySectionActivity::class.java).findViewById<RecyclerView>(R.id.rvSection)!!
        StartHelper.waitUntil { sections.texts(R.id.tvTitle) == listOf("Noon") }

        // the handler leaves a link without the token: the router says so, and nothing opens
        val error = forward("beldetor://app/subscribe/video_slices?subscribeId=rh1")
        // The toast text is passed as the failure message. The `!!` fails if no toast was shown at
        // all.
        assertTrue(error, error!!.startsWith("未处理的UrlScheme"))
        // The application's queue of started intents stays empty after the refused link.
        assertNull(shadowOf(StartHelper.app).nextStartedActivity)
    }

    @Test
    fun aMessageLinkOpensTheSubscriptionsMessagesUnderTheNameTheyLoad() {
        // The row names the signed-in user and subscription rm1. Its name "Evening" is what the
        // message page should show as its title.
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=$userId&subscribeId=rm1&name=Evening&content=hello")
        assertNull(forward("beldetor://app/subscribe/message?subscribeId=rm1"))
        val page = StartHelper.follow(MessageListActivity::class.java)
        // the link names the subscription only by its id
        StartHelper.waitUntil { page.findViewById<ActionTitleBar>(R.id.titleBar)!!.mainTitle.text.toString() == "Evening" }
    }

    @Test
    fun anIpImageLinkOpensTheImageEditorForTheSubscriptionOnItsFreeMaterial() {
        // No row is seeded for this link. Only the intent it starts is checked, and the editor
        // page itself is never created.
        assertNull(forward("beldetor://app/subscribe/ipImage?subscribeId=ri9"))
        val editor = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(IPEditorActivity::class.java.name, editor.component!!.className)
        // The link's subscribeId reaches the editor as the extra "id". The free material flag
        // defaults to false, so it passing here means the handler set it to true.
        assertEquals("ri9", editor.getStringExtra("id"))
        assertTrue(editor.getBooleanExtra("KEY_IS_REQ_FREE_MATERIAL", false))
    }

    @Test
    fun aDetailLinkOpensTheSubscriptionsDetail() {
        // The `+` in the brief decodes to a space, which is why the assertion below expects "every
        // morning".
        StandInBackend.call("PUT", "_stub/subscribe", "id=rd1&name=Nrd1&channelId=ch1&brief=every+morning&isFeed=true")
        assertNull(forward("beldetor://app/subscribe/detail?id=rd1"))
        val page = StartHelper.follow(SubscribeDetailActivity::class.java)
        StartHelper.waitUntil { page.findViewById<TextView>(R.id.tvName)!!.text.toString() == "Nrd1" }
        // Checked only after the name has appeared, that is, once the detail has loaded.
        assertEquals("every morning", page.findViewById<TextView>(R.id.tvBrief)!!.text.toString())
    }
}
