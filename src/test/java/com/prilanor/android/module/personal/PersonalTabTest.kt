/*
 * Opens MainFrameActivity, switches to the Personal tab through its bottom button, and checks what
 * PersonalFragment shows and where its rows lead. The rows lead to the redeem page, the orders,
 * the store page and SettingActivity, with its sign-out, cache cleaning, inviter binding and push
 * switch. Each test starts from StartHelper.reset and a signed-in user, and it sets up any backend
 * data directly. Pages are picked up with StartHelper.follow, and results are checked both on
 * screen and on StandInBackend. Many results arrive asynchronously, so they are awaited with
 * waitUntil.
 */
package com.prilanor.android.module.personal

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.PersonalFragment
import com.prilanor.android.module.personal.ui.RedeemCodeActivity
import com.prilanor.android.module.personal.ui.SettingActivity
import com.prilanor.android.module.personal.ui.order.OrderActivity
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import org.json.JSONObject
import java.util.Date
import java.util.Locale
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import com.prilanor.android.module.beldetor.R as MainR
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.module.account.R as AccountR
import com.prilanor.android.module.account.ui.InvitationPostActivity
import org.robolectric.Shadows.shadowOf

/** The Personal tab of the first page: the signed-in user, the VIP lines a redeem code changes, and signing out from the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class PersonalTabTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * The signed-in user; some tests replace it with one whose invited state they choose.
     */
    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    private fun openTab(): PersonalFragment {
        val page = StartHelper.open(MainFrameActivity::class.java)
        page.findViewById<View>(MainR.id.tvPersonal)!!.performClick()
        StartHelper.idle()
        // single() fails if the tab's fragment is missing or duplicated, and the visibility check
        // shows that the click switched tabs.
        return page.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single().also { assertTrue(it.isVisible) }
    }

    /**
     * Reads a TextView's text by id from the fragment's view.
     */
    private fun PersonalFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun thePersonalTabShowsTheSignedInUser() {
        val tab = openTab()
        assertEquals("Hi, ${user.name}", tab.text(R.id.tv_name))
        assertTrue(tab.text(R.id.tv_id).endsWith(": ${user.userNo}"))
        // A fresh user has neither VIP line open, so both show 未开通.
        assertEquals("未开通", tab.text(R.id.tv_graphic_info))
        assertEquals("未开通", tab.text(R.id.tv_live_info))
    }

    @Test
    fun aRedeemCodeMakesTheUserAVideoVipUntilItsExpiryAndIsAnOrder() {
        val code = "RC" + StartHelper.newPhone()
        // The backend is given a 30-day video code, made unique by a fresh phone number.
        StandInBackend.call("PUT", "_stub/redeem_code", "code=$code&module=video&days=30")
        val tab = openTab()

        tab.requireView().findViewById<View>(R.id.item_redeem_code)!!.performClick()
        StartHelper.idle()
        val redeem = StartHelper.follow(RedeemCodeActivity::class.java)
        redeem.findViewById<EditText>(R.id.edit_code)!!.setText(code)
        redeem.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The expiry is now plus 30 days of 86,400,000 ms each, formatted as yyyy-MM-dd.
        val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 30 * 86_400_000L))
        StartHelper.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The success dialog's message ends with that expiry date.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(com.prilanor.android.common.common.R.id.tvMessage)!!.text.endsWith(expiry))

        // A code works once: the second try shows the backend's error.
        ShadowToast.reset()
        redeem.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("兑换码无效或已使用", ShadowToast.getTextOfLatestToast())

        // The tab shows the new expiry once the user is fetched again; the live line stays off.
        tab.requireView().findViewById<View>(R.id.iv_refresh)!!.performClick()
        // The video code's expiry shows on tv_graphic_info.
        StartHelper.waitUntil { tab.text(R.id.tv_graphic_info) == "有效期至 $expiry" }
        assertEquals("未开通", tab.text(R.id.tv_live_info))

        tab.requireView().findViewById<View>(R.id.item_mine_order)!!.performClick()
        StartHelper.idle()
        val orders = StartHelper.follow(OrderActivity::class.java)
        // A lambda, so the list is found and laid out anew on each read.
        val list = { (orders.findViewById<DragRefreshRecyclerView>(R.id.rv_order)!!.originView as RecyclerViewWrapper).apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        StartHelper.waitUntil { list().dataAdapter?.itemCount == 1 }
        // The redeemed code appears as the only order, titled with its type and its days.
        assertEquals("图文 VIP 兑换码 30天", list().getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun aTapOnTheUsersNumberCopiesIt() {
        val tab = openTab()
        ShadowToast.reset()
        tab.requireView().findViewById<View>(R.id.tv_id)!!.performClick()
        StartHelper.idle()
        val clipboard = StartHelper.app.getSystemService(android.content.ClipboardManager::class.java)
        // The number is copied as plain text, and a toast confirms it.
        assertEquals("${user.userNo}", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCommentRowOpensTheAppsStorePage() {
        val tab = openTab()
        StartHelper.started()
        tab.requireView().findViewById<View>(R.id.item_comment)!!.performClick()
        // The started intent is read from the application's shadow.
        val intent = org.robolectric.Shadows.shadowOf(tab.requireActivity().application).nextStartedActivity!!
        assertEquals("android.intent.action.VIEW", intent.action)
        // A market link that carries the app's own package name.
        assertEquals("market://details?id=${tab.requireContext().packageName}", intent.dataString)
    }

    @Test
    fun signingOutInTheSettingsEndsTheSessionAndOpensTheLoginPage() {
        val tab = openTab()
        tab.requireView().findViewById<View>(R.id.item_setting)!!.performClick()
        StartHelper.idle()
        val settings = StartHelper.follow(SettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_logout)!!.performClick()

        // Sign-out ends the session asynchronously, so the test waits for isLogin to turn false
        // before checking the started pages.
        StartHelper.waitUntil { !AccountService.isLogin }
        StartHelper.idle()
        assertTrue(LoginActivity::class.java in StartHelper.started())
        // The backend has ended the session too.
        assertFalse(runCatching { StandInBackend.call("GET", "1.0/users/info", token = user.sessionToken) }.isSuccess)
    }

    @Test
    fun cleaningTheCacheInTheSettingsDeletesItsFilesOnlyWhenConfirmed() {
        // A file of 3 × 1024 × 1024 bytes under cacheDir/pictures makes the shown size reach at
        // least 3.0M.
        val cached = java.io.File(StartHelper.app.cacheDir, "pictures/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 * 1024 * 1024)) }
        val tab = openTab()
        tab.requireView().findViewById<View>(R.id.item_setting)!!.performClick()
        StartHelper.idle()
        val settings = StartHelper.follow(SettingActivity::class.java)
        val size = settings.binding.itemCleanCache.findViewById<TextView>(CommonR.id.tv_right_fuction_name)!!
        // (the app's own caches count too)
        fun megabytes() = size.text.toString().removeSuffix("M").toDoubleOrNull() ?: 0.0
        StartHelper.waitUntil { megabytes() >= 3.0 }
        val shown = size.text.toString()

        // The dialog's cancel keeps the cache.
        settings.binding.itemCleanCache.performClick()
        // awaitDialog waits for a dialog that holds that button and returns the dialog, so the
        // button can be clicked.
        StartHelper.awaitDialog(CommonR.id.btn_cancel).findViewById<View>(CommonR.id.btn_cancel)!!.performClick()
        StartHelper.idle(1)
        assertTrue(cached.exists())
        // Cancel leaves both the file and the size text as they were.
        assertEquals(shown, size.text.toString())

        // Its delete empties it and shows the size again.
        Thread.sleep(500) // a click guard drops a second tap within 500 ms
        ShadowToast.reset()
        settings.binding.itemCleanCache.performClick()
        val dialog = StartHelper.awaitDialog(CommonR.id.btn_yes)
        assertEquals("确定清除缓存吗？", dialog.findViewById<TextView>(CommonR.id.tv_title)?.text?.toString())
        dialog.findViewById<View>(CommonR.id.btn_yes)!!.performClick()
        // The toast marks the end of the deletion, and only then are the file and the size
        // checked.
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() == "缓存已清除" }
        assertFalse(cached.exists())
        // An emptied cache shows as 0M.
        assertEquals("0M", size.text.toString())
    }

    @Test
    fun theSettingsInviterRowBindsTheCodesInviterAndHidesOnceBound() {
        // A user with no inviter, so the settings offer the inviter row.
        user = StartHelper.signedInUser(invited = false)
        AccountService.update(user)
        // A second account, whose inviteCode is typed into the binding page.
        val inviter = StandInBackend.signIn(StartHelper.newPhone())
        val settings = StartHelper.open(SettingActivity::class.java)
        // the row shows from its layout on; a tap does nothing until the modify-bind check has answered
        val answered = SettingActivity::class.java.getDeclaredField("agentModifyBind").apply { isAccessible = true }
        StartHelper.waitUntil { answered.get(settings) != null && settings.binding.itemInviteCode.isShown }
        settings.binding.itemInviteCode.performClick()
        StartHelper.idle()
        // Peeked rather than taken, so follow can still pick up the page; the request is kept to
        // send the result back to the settings.
        val request = shadowOf(StartHelper.app).peekNextStartedActivity()
        val page = StartHelper.follow(InvitationPostActivity::class.java)
        page.findViewById<EditText>(AccountR.id.edit_code)!!.setText(inviter.getString("inviteCode"))
        page.findViewById<View>(AccountR.id.tv_confirm)!!.performClick()
        // Confirming finishes the binding page once the backend accepts the code.
        StartHelper.waitUntil { page.isFinishing }
        // the page's answer goes back to the settings
        shadowOf(settings).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // The row hides once the result arrives.
        StartHelper.waitUntil { !settings.binding.itemInviteCode.isShown }
    }

    @Test
    fun theSettingsShowTheInviterRowWhileNoneIsBoundAndStoreThePushChoice() {
        user = StartHelper.signedInUser(invited = false)
        AccountService.update(user)
        var settings = StartHelper.open(SettingActivity::class.java)
        StartHelper.waitUntil { settings.binding.itemInviteCode.isShown }
        // Push starts switched on for this user.
        StartHelper.waitUntil { settings.binding.swPush.isChecked }

        settings.binding.swPush.performClick()
        // Turning push off stores push=disable in the user's backend configs.
        StartHelper.waitUntil { (StandInBackend.call("GET", "1.0/user/configs", token = user.sessionToken) as JSONObject).optString("push") == "disable" }

        // An invited user has an inviter already: no row to bind one.
        AccountService.update(StartHelper.signedInUser(invited = true))
        // A new settings page reads the invited user and keeps the row hidden.
        settings = StartHelper.open(SettingActivity::class.java)
        StartHelper.waitUntil { !settings.binding.itemInviteCode.isShown }
    }
}
