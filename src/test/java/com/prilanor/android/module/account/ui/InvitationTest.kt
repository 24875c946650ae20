/*
 * Tests the invite code page that an invite link opens. Before each test, state is reset, the
 * privacy dialog is agreed, an uninvited signed-in user is installed, and a second backend account
 * supplies a valid code. The first page is then opened. openInviteLink sets the invite rule both
 * on the backend and in the local config before forwarding the link from that page. Under the
 * required rule the skip is hidden, unknown codes are rejected, and closing signs out. Under the
 * optional rule a skip is allowed and kept, which is read back from the backend.
 */
package com.prilanor.android.module.account.ui

import android.view.View
import android.widget.EditText
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.module.entity.MConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The invite code page, opened by an invite link when the config asks for invite codes: the backend checks a code or keeps a skip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class InvitationTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * The code of another backend account, so the backend accepts it as valid.
     */
    private lateinit var inviteCode: String
    /**
     * The link is forwarded from this page, and one test checks that it stays open after a
     * successful code.
     */
    private lateinit var first: MainFrameActivity

    @Before
    fun setUp() {
        StartHelper.reset()
        // The privacy agreement is set before the first page opens.
        AppInitializer.setAgreePrivacyDialog(true)
        AccountService.update(StartHelper.signedInUser(invited = false))
        inviteCode = StandInBackend.signIn(StartHelper.newPhone()).getString("inviteCode")
        first = StartHelper.open(MainFrameActivity::class.java)
    }

    /** A signed-in user on the first page opens an invite link while the config asks for invite codes ([rule]). */
    private fun openInviteLink(rule: String): InvitationActivity {
        // The rule is set on the backend and in the local config alike, so the page and the
        // backend's check follow the same rule.
        StandInBackend.call("PUT", "_stub/config/agent", "registerInviteCode=$rule")
        ConfigService.update(MConfig(agent = MAgentPromote(registerInviteCode = rule)))
        // The link carries the valid code; the required test checks that the page prefills the
        // field with it.
        CommonService.forwardUri<java.io.Serializable>(first, "beldetor://app/fenxiao?inviteCode=$inviteCode&id=p-1")
        StartHelper.idle()
        return StartHelper.follow(InvitationActivity::class.java)
    }

    private fun submit(page: InvitationActivity, code: String) {
        // Toasts are cleared on each submit, so a wait on the latest toast sees only this submit's
        // answer.
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.edit_code)!!.setText(code)
        page.findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    @Test
    fun requiredCodeCantBeSkippedAndOnlyACodeTheBackendKnowsLeadsBackToTheFirstPage() {
        val page = openInviteLink("required")
        assertEquals(inviteCode, page.findViewById<EditText>(R.id.edit_code)!!.text.toString())
        // Under the required rule the skip button is gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_jump)!!.visibility)

        submit(page, "NO-SUCH-CODE")
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("推荐码不存在", ShadowToast.getTextOfLatestToast())
        // After the rejected code the user still needs an invite, so nothing was recorded.
        assertTrue(AccountService.user.isNeedInvited())
        assertFalse(page.isFinishing)

        submit(page, inviteCode)
        StartHelper.waitUntil { page.isFinishing }
        assertTrue(AccountService.user.hasBeInvited == true)
        // An accepted code finishes only the invite page; the first page stays open.
        assertFalse(first.isFinishing)
    }

    @Test
    fun optionalCodeSkippedIsKeptByTheBackend() {
        val page = openInviteLink("option")
        // Under the optional rule the skip button is offered.
        page.findViewById<View>(R.id.tv_jump)!!.performClick()
        StartHelper.waitUntil { AccountService.user.skipInviteCode == true }
        assertTrue(page.isFinishing)
        // What the next launch reads: the user as the backend now holds it.
        // (a coroutine on the main thread, as the app calls it: the answer is delivered there)
        val held = MainScope().async { AccountService.getUserSuspend() }
        StartHelper.waitUntil { held.isCompleted }
        assertFalse(runBlocking { held.await() }!!.isNeedInvited())
    }

    @Test
    fun closingARequiredCodesPageSignsTheUserOutToTheLoginPage() {
        val page = openInviteLink("required")
        StartHelper.started()
        page.findViewById<View>(R.id.iv_close)!!.performClick()
        StartHelper.idle()
        // Closing under the required rule signs the user out instead of leaving them signed in
        // without an invite.
        assertFalse(AccountService.isLogin)
        assertTrue(LoginActivity::class.java in StartHelper.started())
    }
}
