/*
 * Tests the dialogs of SubscribeDetailActivity under Robolectric. Each test seeds a subscription
 * at StandInBackend with subscription, opens its detail from MainFrameActivity with openDetail,
 * and taps the title bar or the subscribe bar. It then checks the dialog found by awaitDialog and
 * what StandInBackend reports afterwards. setUp signs a user in and stores it in user, and
 * openDetail stores the first page in page for tests that read its message tab. Sleeps of 500 ms
 * separate taps on one screen because the click guards refuse a repeat within that time.
 */
package com.prilanor.android.module.message

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.prilanor.android.common.widget.ActionTitleBar
import com.prilanor.android.common.widget.AppThemeButton
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.PhoneActivity
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.subscribe.detail.SubscribeBar
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingActivity
import com.prilanor.android.system.Platform
import com.pingplusplus.android.PaymentActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.StartHelper.awaitDialog
import tv.beldetor.app.StartHelper.dialogWith

/**
 * The subscription detail's dialogs: the more menu of a subscribed one (its settings), the live host's contact, the
 * bind-phone prompt before subscribing, and the live application's submitted dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SubscribeDetailDialogsTest {
    /**
     * The user setUp signed in, whose sessionToken authorizes the direct StandInBackend calls.
     */
    private lateinit var user: Muser
    /**
     * Set only by openDetail, so it is read only after that call.
     */
    private lateinit var page: MainFrameActivity

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    @After
    fun tearDown() = StartHelper.end()

    /**
     * Every subscription gets the name "N" + id and channel ch1; openDetail waits for that name.
     */
    private fun subscription(id: String, params: String) =
        StandInBackend.call("PUT", "_stub/subscribe", "id=$id&name=N$id&channelId=ch1&$params")

    /** The first page, then the subscription's detail as the module opens it, once it has loaded. */
    private fun openDetail(id: String): SubscribeDetailActivity {
        page = StartHelper.open(MainFrameActivity::class.java)
        StartHelper.idle()
        StartHelper.started()
        // The detail is opened through MessageService, the way the module opens it, from the first
        // page.
        MessageService.forwardSubscribeDetail(page, id)
        StartHelper.idle()
        val detail = StartHelper.follow(SubscribeDetailActivity::class.java)
        // Waits for both the loaded name and a shown subscribe button, so taps meet a loaded page.
        StartHelper.waitUntil { detail.findViewById<TextView>(R.id.tvName)!!.text == "N$id" && subscribeButton(detail).isShown }
        // at a user's pace: the click guards refuse a second tap within 500 ms
        Thread.sleep(500)
        return detail
    }

    /**
     * single() fails the test unless the bar holds exactly one AppThemeButton.
     */
    private fun subscribeButton(detail: SubscribeDetailActivity) =
        detail.findViewById<SubscribeBar>(R.id.subscribeBar)!!.let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<AppThemeButton>().single()
        }

    /**
     * Yields null when the clipboard holds no clip.
     */
    private fun clipboardText() =
        (StartHelper.app.getSystemService(ClipboardManager::class.java))!!.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun theMoreMenuOfASubscribedSubscriptionOpensItsSettings() {
        subscription("md1", "isFeed=true")
        // Subscribes through the API with the user's token before the detail opens, so the page
        // loads as subscribed.
        StandInBackend.call("PUT", "1.0/subscribe/md1/subscribe", token = user.sessionToken)
        // subscribed, the user has its conversation (whose settings the stand-in keeps)
        StandInBackend.call("PUT", "_stub/subscribe/message", "userId=${user.id}&subscribeId=md1&name=Nmd1&content=hi")
        val detail = openDetail("md1")
        val more = detail.findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption
        // The title bar's right option is awaited before tapping.
        StartHelper.waitUntil { more.isShown }

        more.performClick()
        awaitDialog(R.id.tvSetting)
        // a second tap while the menu shows opens no second one
        more.performClick()
        StartHelper.idle()
        // distinct() counts each dialog object once, and exactly one showing dialog may carry
        // tvSetting after the second tap.
        assertEquals(1, ShadowDialog.getShownDialogs().distinct().count { it.isShowing && it.findViewById<View>(R.id.tvSetting) != null })
        awaitDialog(R.id.tvSetting).findViewById<View>(R.id.tvSetting)!!.performClick()
        StartHelper.idle()

        // Tapping the setting item closes the menu.
        assertNull(dialogWith(R.id.tvSetting))
        val setting = StartHelper.follow(SubscribeSettingActivity::class.java)
        val switch = setting.findViewById<CompoundButton>(R.id.swNotDisturb)!!
        StartHelper.waitUntil { switch.isEnabled }
        // The poll below reads the settings directly from StandInBackend until disturbSwitch is
        // true for md1.
        switch.performClick()
        // the switch is this subscription's
        StartHelper.waitUntil {
            (StandInBackend.call("GET", "1.0/subscribe/md1/settings", token = user.sessionToken) as JSONObject).optBoolean("disturbSwitch")
        }
    }

    @Test
    fun aLiveHostsContactCopiesTheWechatAccountAndThePhone() {
        subscription("mc1", "type=live&mobilePhoneNumber=13800000001&wechatAccount=hostwx")
        val detail = openDetail("mc1")
        val bar = detail.findViewById<SubscribeBar>(R.id.subscribeBar)!!
        // The contact entry is the TextView in the bar with that label; single() fails if there is
        // not exactly one.
        val contact = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "联系号主" }
        assertTrue(contact.isShown)

        contact.performClick()
        StartHelper.idle()
        val dialog = awaitDialog(R.id.tvWechatCopy)
        // The dialog shows the host's wechatAccount and mobilePhoneNumber from the seeded
        // subscription, each after a label.
        assertEquals("微信号：hostwx", dialog.findViewById<TextView>(R.id.tvWechatContent)!!.text.toString())
        assertEquals("手机号：13800000001", dialog.findViewById<TextView>(R.id.tvPhoneContent)!!.text.toString())
        dialog.findViewById<View>(R.id.tvWechatCopy)!!.performClick()
        StartHelper.idle()
        assertEquals("hostwx", clipboardText())
        // Copying also shows a toast.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        Thread.sleep(500)
        dialog.findViewById<View>(R.id.tvPhoneCopy)!!.performClick()
        StartHelper.idle()
        // The phone copy replaces the clipboard's earlier text.
        assertEquals("13800000001", clipboardText())
    }

    @Test
    fun aPaidSubscriptionsPaymentLeftUnpaidSubscribesNothing() {
        // A paid subscription with a price and a yearly serviceUnit.
        subscription("mp1", "price=990&serviceUnit=year")
        StartHelper.installWechat()
        val detail = openDetail("mp1")

        subscribeButton(detail).performClick()
        StartHelper.idle()
        val dialog = awaitDialog(R.id.tvPay)
        // The layoutWx option is chosen before tapping tvPay, with a sleep between the two taps.
        dialog.findViewById<View>(R.id.layoutWx)!!.performClick()
        Thread.sleep(500)
        dialog.findViewById<View>(R.id.tvPay)!!.performClick()
        // the payment page answers cancelled, and its result goes back to the detail
        StartHelper.waitUntil { shadowOf(StartHelper.app).peekNextStartedActivity()?.component?.className == PaymentActivity::class.java.name }
        // The start request is kept so its result can be routed back to the detail.
        val request = shadowOf(StartHelper.app).peekNextStartedActivity()
        val payment = shadowOf(StartHelper.follow(PaymentActivity::class.java))
        // receiveResult hands the payment page's result code and intent to the detail, as if the
        // payment page had returned.
        shadowOf(detail).receiveResult(request, payment.resultCode, payment.resultIntent)
        StartHelper.idle(1)

        val orders = StandInBackend.call("GET", "1.0/orders", "pageSize=20", user.sessionToken) as JSONObject
        // The order exists but stays pending.
        assertEquals("pending", orders.getJSONArray("results").getJSONObject(0).getString("status"))
        assertFalse(detail.viewModel.stateFlow.value.isSubscribed())
        assertFalse((StandInBackend.call("GET", "1.0/subscribe/mp1", token = user.sessionToken) as JSONObject).getBoolean("isSubscribe"))
        // No message list was started, so the detail did not move on to the conversation.
        assertTrue(StartHelper.started().none { it == MessageListActivity::class.java })
    }

    /** A WeChat user the stand-in knows, with no phone bound, signed in on this app. */
    private fun wechatUserWithoutPhone(): Muser {
        val signed = StandInBackend.call("POST", "1.0/passports/sns", "snsPlatform=weixin&token=wx-${StartHelper.newPhone()}") as JSONObject
        // The user is built without a phone and handed to AccountService.update, which the test
        // then checks with isNotBindPhone.
        return Muser(id = signed.getString("id"), name = signed.getString("name"), mobilePhoneNumber = "",
            sessionToken = signed.getString("sessionToken")).also { AccountService.update(it) }
    }

    @Test
    fun withoutAPhoneTheSubscribeButtonAsksToBindAndContinuingSubscribes() {
        subscription("mb1", "isFeed=true")
        val wechat = wechatUserWithoutPhone()
        // Without a bound phone, the subscribe button shows the bind prompt instead of
        // subscribing.
        assertTrue(AccountService.isNotBindPhone)
        val detail = openDetail("mb1")

        subscribeButton(detail).performClick()
        StartHelper.idle()
        awaitDialog(R.id.btn_continue).findViewById<View>(R.id.btn_continue)!!.performClick()
        // Continuing past the prompt subscribes, which the view model's state shows.
        StartHelper.waitUntil { detail.viewModel.stateFlow.value.isSubscribed() }
        assertNull(dialogWith(R.id.btn_continue))
        val record = StandInBackend.call("GET", "1.0/subscribe/mb1", token = wechat.sessionToken) as JSONObject
        // StandInBackend also records the subscription for this user.
        assertTrue(record.getBoolean("isSubscribe"))
    }

    @Test
    fun theBindPromptsBindButtonOpensPhoneBindingAndSubscribesNothing() {
        subscription("mb2", "isFeed=true")
        wechatUserWithoutPhone()
        val detail = openDetail("mb2")

        subscribeButton(detail).performClick()
        StartHelper.idle()
        awaitDialog(R.id.btn_bind).findViewById<View>(R.id.btn_bind)!!.performClick()
        // Bind opens PhoneActivity and closes the prompt without subscribing.
        StartHelper.idle(1)
        StartHelper.follow(PhoneActivity::class.java)
        assertNull(dialogWith(R.id.btn_bind))
        assertFalse(detail.viewModel.stateFlow.value.isSubscribed())

        // closed with its cross, the prompt subscribes nothing either
        Thread.sleep(500)
        // The prompt is opened a second time, after the 500 ms guard.
        subscribeButton(detail).performClick()
        StartHelper.idle()
        awaitDialog(R.id.iv_close).findViewById<View>(R.id.iv_close)!!.performClick()
        StartHelper.idle(1)
        assertFalse(detail.viewModel.stateFlow.value.isSubscribed())
        // Closing the prompt with its cross started no phone page.
        assertTrue(StartHelper.started().none { it == PhoneActivity::class.java })
    }

    @Test
    fun aLiveApplicationAuthorizedByDouyinShowsTheHostsContactThenTheMessageTab() {
        // Third-party setup runs first, and the package named by Platform.TIKTOK is then marked
        // installed, so the authorization request can start.
        AppInitializer.initThird()
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        subscription("ml1", "type=live&mobilePhoneNumber=13800000002&wechatAccount=livewx")
        val detail = openDetail("ml1")
        // The message tab is not selected before the application.
        assertFalse(page.findViewById<View>(R.id.tvMessage)!!.isSelected)

        subscribeButton(detail).performClick()
        StartHelper.idle()
        // tv_agree confirms the dialog that opens before authorization.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree)!!.performClick()
        StartHelper.idle()
        // Douyin answers with a code on the entry screen the request named
        val request = shadowOf(StartHelper.app).nextStartedActivity
        // The request's extras name the entry activity to answer on and a state that the response
        // must echo.
        val entry = request.getStringExtra("_bytedance_params_from_entry")!!
        val response = Authorization.Response().apply { errorCode = 0; authCode = "dy-live"; state = request.getStringExtra("_bytedance_params_state") }
        @Suppress("UNCHECKED_CAST")
        StartHelper.open(Class.forName(entry) as Class<Activity>, Intent().setClassName(StartHelper.app, entry).putExtras(Bundle().also { response.toBundle(it) }))
        val dialog = awaitDialog(R.id.tv_confirm)
        // After authorization the application is in the "auditing" state, and the contact dialog
        // shows.
        assertEquals("auditing", detail.viewModel.stateFlow.value.getAuditStatus())
        assertEquals("微信号：livewx", dialog.findViewById<TextView>(R.id.tv_contact_wechat)!!.text.toString())
        assertEquals("手机号：13800000002", dialog.findViewById<TextView>(R.id.tv_contact_phone)!!.text.toString())
        dialog.findViewById<View>(R.id.iv_copy_phone)!!.performClick()
        StartHelper.idle()
        // iv_copy_phone puts the host's number on the clipboard.
        assertEquals("13800000002", clipboardText())

        Thread.sleep(500)
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.idle(1)
        assertFalse(dialog.isShowing)
        // Confirming closes the dialog and selects the first page's message tab.
        assertTrue(page.findViewById<View>(R.id.tvMessage)!!.isSelected)
    }
}
