package com.prilanor.android.module.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.widget.AppThemeButton
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.subscribe.detail.SubscribeBar
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.message.event.SubscribeSucceedEvent
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailState
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The subscription detail's rules: what its button offers for a free, a trial, a paid and a live
 * subscription, and what subscribing does to the user's record on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SubscribeDetailTest {

    @Before
    fun setUp() {
        // The reset runs before the sign-in so each test starts from a fresh app with a signed-in
        // user.
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @After
    fun tearDown() = StartHelper.end()

    /**
     * Every stub gets the name "N" plus its id and the channel ch1, with the extra params
     * appended. For example, subscription("f1", "isFeed=true&brief=daily") sends
     * "id=f1&name=Nf1&channelId=ch1&isFeed=true&brief=daily", which is why the tests expect the
     * name "Nf1".
     */
    private fun subscription(id: String, params: String) =
        StandInBackend.call("PUT", "_stub/subscribe", "id=$id&name=N$id&channelId=ch1&$params")

    /** The view model of a subscription's detail, once its detail has loaded. */
    private fun detail(id: String): SubscribeDetailViewModel {
        val viewModel = SubscribeDetailViewModel(id)
        // The view model loads its detail asynchronously after construction, so the state is read
        // only once source is set; before that it holds no detail.
        StartHelper.waitUntil { viewModel.stateFlow.value.source != null }
        return viewModel
    }

    /** Runs a step of the view model on the main thread, as the screen does; its failure, if any. */
    private fun step(block: suspend () -> Unit): Throwable? {
        var done = false
        var error: Throwable? = null
        // Launching on MainScope runs the block on the main dispatcher. The flag is set in
        // finally, so the wait ends on failure as well as success. The caught throwable is
        // returned rather than rethrown, letting a test assert on a ClientError.
        MainScope().launch {
            try { block() } catch (e: Throwable) { error = e } finally { done = true }
        }
        StartHelper.waitUntil { done }
        return error
    }

    /**
     * Turns subscribeDesc into a String so it can be compared with expected text.
     */
    private val SubscribeDetailState.label get() = subscribeDesc.toString()

    @Test
    fun theDetailOptionOfAConversationSubscribesAndLeadsBackToTheMessageTab() {
        val user = StartHelper.signedInApp()
        subscription("s1", "isFeed=true&brief=daily")
        // Seeds a message from s1 to the signed-in user, so the Message tab's conversation list
        // gets a row named Ns1.
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=s1&name=Ns1&content=hi")
        val page = StartHelper.open(MainFrameActivity::class.java)
        page.findViewById<View>(R.id.tvMessage)!!.performClick()
        StartHelper.idle()
        val list = page.supportFragmentManager.findFragmentByTag("TAB_FRAGMENT_Message")!!.requireView()
            .findViewById<RecyclerView>(R.id.rvConversation)!!
        // The list is laid out at 1080×1920 on each poll so its rows are bound. The wait ends once
        // the first row's name reads Ns1.
        StartHelper.waitUntil { list.layout(0, 0, 1080, 1920); list.findViewById<TextView>(R.id.tvName)?.text == "Ns1" }
        // The name's parent is the row view, and clicking it opens the conversation.
        list.findViewById<TextView>(R.id.tvName)!!.let { (it.parent as View).performClick() }
        StartHelper.idle()
        val messages = StartHelper.follow(MessageListActivity::class.java)
        val option = messages.findViewById<com.prilanor.android.common.widget.ActionTitleBar>(R.id.titleBar)!!.rightOption
        StartHelper.waitUntil { option.visibility == View.VISIBLE }
        // Tapping the create tab takes the selection off the Message tab, so the later checks can
        // show that leaving the messages selects it again.
        page.findViewById<View>(R.id.tvCreate)!!.performClick()
        option.performClick()
        StartHelper.idle()

        val detail = StartHelper.follow(SubscribeDetailActivity::class.java)
        // single() fails the test unless the bar holds exactly one AppThemeButton.
        val button = detail.findViewById<SubscribeBar>(R.id.subscribeBar)!!.let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<AppThemeButton>().single()
        }
        StartHelper.waitUntil { detail.findViewById<TextView>(R.id.tvName)!!.text == "Ns1" && button.isShown }
        assertEquals("daily", detail.findViewById<TextView>(R.id.tvBrief)!!.text.toString())
        assertEquals("立即订阅", button.text.toString())
        // at a user's pace: the launcher refuses a second start of one page within 400 ms
        Thread.sleep(400)
        button.performClick()
        // Waits for the state to become subscribed, then gives the main looper one more pass so
        // the messages page can be started.
        StartHelper.waitUntil { detail.viewModel.stateFlow.value.isSubscribed() }
        StartHelper.idle(1)

        // subscribed, the app opens the subscription's messages; leaving them shows the Message tab
        val after = StartHelper.follow(MessageListActivity::class.java)
        assertFalse(page.findViewById<View>(R.id.tvMessage)!!.isSelected)
        after.finishSelf(null)
        StartHelper.idle()
        assertTrue(page.findViewById<View>(R.id.tvMessage)!!.isSelected)
    }

    @Test
    fun aFreeSubscriptionSubscribesOnceAndThenOffersNothing() {
        subscription("f1", "isFeed=true&brief=daily")
        val viewModel = detail("f1")
        viewModel.stateFlow.value.let {
            assertEquals("Nf1", it.name)
            assertEquals("立即订阅", it.label)
            assertTrue(it.subscribeEnabled && !it.isSubscribed())
        }
        var event: SubscribeSucceedEvent? = null
        // The collector is launched and idled before subscribing, so it is already waiting when
        // the success event is emitted.
        MainScope().launch { event = MessageService.subscribeSucceedEvent.first() }
        StartHelper.idle()

        // A null result from step means subscribeFree completed without throwing.
        assertEquals(null, step { viewModel.subscribeFree() })
        assertTrue(viewModel.stateFlow.value.isSubscribed())
        assertFalse(viewModel.stateFlow.value.subscribeEnabled)
        // The event shows that a successful subscription is announced through MessageService.
        StartHelper.waitUntil { event != null }
        // the server keeps the subscription
        assertTrue(detail("f1").stateFlow.value.isSubscribed())
    }

    @Test
    fun aPaidSubscriptionOffersItsTrialOnceThenRenewal() {
        subscription("p1", "price=1990&serviceUnit=month&trialDays=3")
        val viewModel = detail("p1")
        assertEquals("免费试用3天", viewModel.stateFlow.value.label)
        assertTrue(viewModel.stateFlow.value.priceDesc.toString().contains("19.9"))

        // On a paid subscription with a trial, subscribeFree takes the trial. A fresh detail then
        // shows it subscribed, with a renewal label.
        assertEquals(null, step { viewModel.subscribeFree() })
        val again = detail("p1").stateFlow.value
        assertTrue(again.isSubscribed())
        assertTrue(again.label.startsWith("继续订阅"))
    }

    @Test
    fun aPaidSubscriptionWithoutTrialIsRefusedForFree() {
        // This paid yearly subscription has no trial, so nothing free is on offer.
        subscription("p2", "price=990&serviceUnit=year")
        val viewModel = detail("p2")
        assertEquals("立即订阅", viewModel.stateFlow.value.label)

        // The refusal surfaces as a ClientError. Neither the local state nor a reload from the
        // server shows a subscription.
        assertTrue(step { viewModel.subscribeFree() } is ClientError)
        assertFalse(viewModel.stateFlow.value.isSubscribed())
        assertFalse(detail("p2").stateFlow.value.isSubscribed())
    }

    @Test
    fun aLiveSubscriptionGoesIntoAuditOnApplication() {
        // A live subscription carries host contact fields, and subscribing to it goes through
        // audit rather than subscribeFree.
        subscription("l1", "type=live&mobilePhoneNumber=13800000000&wechatAccount=host")
        val viewModel = detail("l1")
        assertTrue(viewModel.stateFlow.value.isLive())
        assertEquals("立即订阅", viewModel.stateFlow.value.label)

        // After applying with the code, the status is auditing both locally and on reload, and the
        // reloaded label switches to its auditing text.
        assertEquals(null, step { viewModel.subscribeAudit("auth-code") })
        assertEquals("auditing", viewModel.stateFlow.value.getAuditStatus())
        assertEquals("auditing", detail("l1").stateFlow.value.getAuditStatus())
        assertEquals("审核中", detail("l1").stateFlow.value.label)
    }
}
