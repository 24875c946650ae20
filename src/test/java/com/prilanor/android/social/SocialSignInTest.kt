/*
 * Checks the Douyin and Kwai sign-ins, from the request the app starts to the answer that reaches
 * the waiting sign-in or page. Each test resets the app signed in and keeps the user for backend
 * calls; tearDown ends the app. agree opens the Douyin authorization dialog from the home screen,
 * clicks agree and returns the future the caller waits on. answer builds a Douyin response that
 * carries the request's state and opens the entry screen the request named. Whether a platform's
 * package is installed decides where the request goes: the app itself, or, for Douyin without its
 * app, the SDK's web sign-in screen.
 */
package com.prilanor.android.social

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity
import com.kwai.auth.common.InternalResponse
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.personal.ui.VideoAccountActivity
import com.prilanor.android.common.widget.AppThemeButton
import com.prilanor.android.module.message.subscribe.detail.SubscribeBar
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import org.json.JSONObject
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.beldetor.R
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.PersonalService
import com.prilanor.android.system.Platform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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

/**
 * The outside apps' sign-ins as the app asks for them (SocialKits.login -> the provider ShareConfigHolder names): the
 * request goes to the app (Douyin, Kwai), and its answer, opening the app's entry screen, reaches the waiting sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SocialSignInTest {
    @After
    fun tearDown() = StartHelper.end()

    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
        // the start's third-party step (as the splash runs it): the platforms' configs
        AppInitializer.initThird()
    }

    /** Agrees in the Douyin authorization dialog; returns what the dialog's caller waits on. */
    private fun agree(): ComponentFuture<AuthInfo> {
        val home = StartHelper.open(MainFrameActivity::class.java)
        val future = PersonalService.openDouYinUserInfoAuthDialog(home, "用于发布视频", false)
        StartHelper.idle()
        // Clicking agree is what starts the request, which the tests then take off the
        // started-activity queue.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree)!!.performClick()
        StartHelper.idle()
        return future
    }

    /** Douyin's answer, opening the entry screen the request named; it brings back the request's state. */
    private fun answer(request: Intent, errorCode: Int, code: String?) {
        val response = Authorization.Response().apply {
            this.errorCode = errorCode
            authCode = code
            // The state is copied from the request, so the answer matches the sign-in that sent
            // it; the state tests show that each request carries its own.
            state = request.getStringExtra("_bytedance_params_state")
        }
        val entry = request.getStringExtra("_bytedance_params_from_entry")!!
        @Suppress("UNCHECKED_CAST")
        val screen = StartHelper.open(Class.forName(entry) as Class<Activity>,
            Intent().setClassName(StartHelper.app, entry).putExtras(Bundle().also { response.toBundle(it) }))
        // The entry screen finishes as soon as it has handed on the answer.
        assertTrue(screen.isFinishing)
        StartHelper.idle()
    }

    @Test
    fun douyinsAnswerWithACodeCompletesTheSignIn() {
        // With Douyin's package installed, the request goes to Douyin itself.
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        val future = agree()
        val request = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(Platform.TIKTOK.packageName, request.component!!.packageName)
        var info: AuthInfo? = null
        // then records the AuthInfo once it arrives, so info stays null until the answer below.
        future.then { info = it }

        // errorCode 0 with a code completes the future with that code, and it is not cancelled.
        answer(request, 0, "dy-code")
        assertEquals("dy-code", info?.code)
        assertFalse(future.isCancelled)
    }

    @Test
    fun aCancelledAnswerEndsTheSignInAtOnce() {
        // no Douyin app: the request goes to the SDK's web sign-in
        val future = agree()
        val request = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(DouYinWebAuthorizeActivity::class.java.name, request.component!!.className)

        // errorCode -2 with no code cancels the future at once.
        answer(request, -2, null)
        assertTrue(future.isCancelled)
    }

    @Test
    fun eachDouyinSignInSendsItsOwnState() {
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        // Two sign-ins in a row; each request is taken off the queue before the next one starts.
        agree()
        val first = shadowOf(StartHelper.app).nextStartedActivity.getStringExtra("_bytedance_params_state")
        agree()
        val second = shadowOf(StartHelper.app).nextStartedActivity.getStringExtra("_bytedance_params_state")
        assertNotEquals(first, second)
    }

    @Test
    fun theVideoAccountsPageAuthorizesAKwaiAccountWithKwaisAnswer() {
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.KuaiShou.packageName })
        val page = StartHelper.open(VideoAccountActivity::class.java)
        page.findViewById<View>(R.id.tv_auth)!!.performClick()
        StartHelper.idle()
        // fl_kuaishou is the Kwai row of the dialog that tv_auth opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fl_kuaishou)!!.performClick()
        StartHelper.idle()
        val request = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(ComponentName(Platform.KuaiShou.packageName, "com.yxcorp.login.userlogin.KwaiAuthActivity"), request.component)

        // Cleared so the wait below is ended only by the toast that comes after Kwai's answer.
        ShadowToast.reset()
        // errorCode 1 with a code is the answer that leads to the success toast here; the state is
        // copied from Kwai's request.
        val response = InternalResponse().apply { errorCode = 1; code = "ks-code"; state = request.getStringExtra("kwai_auth_state") }
        val entry = "com.prilanor.android.social.kuaishou.auth.BdAuthEntryActivity"
        @Suppress("UNCHECKED_CAST")
        StartHelper.open(Class.forName(entry) as Class<Activity>, Intent().setClassName(StartHelper.app, entry).putExtras(Bundle().also { response.toBundle(it) }))
        // the backend makes the account from Kwai's code, and the page tells the user
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "授权成功" }
        val accounts = StandInBackend.call("GET", "1.0/users/third_accounts", "pageSize=10&sid=", user.sessionToken) as JSONObject
        assertEquals("kuaishou", accounts.getJSONArray("results").getJSONObject(0).getString("platform"))
    }

    @Test
    fun eachKwaiSignInSendsItsOwnState() {
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.KuaiShou.packageName })
        val page = StartHelper.open(VideoAccountActivity::class.java)
        // Each round opens the dialog again, picks Kwai and takes that round's request state.
        val states = (1..2).map {
            page.findViewById<View>(R.id.tv_auth)!!.performClick()
            StartHelper.idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.fl_kuaishou)!!.performClick()
            StartHelper.idle()
            shadowOf(StartHelper.app).nextStartedActivity.getStringExtra("kwai_auth_state")
        }
        assertNotEquals(states[0], states[1])
    }

    @Test
    fun aLiveSubscriptionsButtonAsksDouyinAndSendsItsCodeForTheAudit() {
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply { packageName = Platform.TIKTOK.packageName })
        // The id is built from a new phone number, so each run makes its own subscription.
        val id = "live" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/subscribe", "id=$id&name=N$id&channelId=ch1&type=live&mobilePhoneNumber=13800000000&wechatAccount=host")
        // The home screen is opened first, since the end of the test checks its Message tab.
        val home = StartHelper.open(MainFrameActivity::class.java)
        val detail = StartHelper.open(SubscribeDetailActivity::class.java, Intent(StartHelper.app, SubscribeDetailActivity::class.java).putExtra("id", id))
        val bar = detail.findViewById<SubscribeBar>(R.id.subscribeBar)!!
        // single() fails unless the bar holds exactly one AppThemeButton.
        val button = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<AppThemeButton>().single()
        // The click waits until the view model reports a live state and the button is shown.
        StartHelper.waitUntil { detail.viewModel.stateFlow.value.isLive() && button.isShown }
        button.performClick()

        // the Douyin dialog tells what the sign-in is for; agreeing sends the request to Douyin
        val dialog = StartHelper.awaitDialog(R.id.tv_agree)
        // The dialog's description names this sign-in's purpose, the subscription audit.
        assertEquals("获取您的抖音信息，仅用于订阅号主关注审核", dialog.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
        dialog.findViewById<View>(R.id.tv_agree)!!.performClick()
        StartHelper.idle()
        val request = shadowOf(StartHelper.app).nextStartedActivity
        assertEquals(Platform.TIKTOK.packageName, request.component!!.packageName)

        answer(request, 0, "dy-code")
        // the application is in audit on the server, and the page shows the host's contacts
        val done = StartHelper.awaitDialog(R.id.tv_contact_wechat)
        assertEquals("微信号：host", done.findViewById<TextView>(R.id.tv_contact_wechat)!!.text.toString())
        // The Douyin code has put the subscription into audit on the server.
        assertEquals("auditing", (StandInBackend.call("GET", "1.0/subscribe/$id", token = user.sessionToken) as JSONObject).getString("auditStatus"))
        // closing it leads to the Message tab
        done.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.idle()
        // Confirming the dialog leaves the home screen with its Message tab selected.
        assertTrue(home.findViewById<View>(R.id.tvMessage)!!.isSelected)
    }
}
