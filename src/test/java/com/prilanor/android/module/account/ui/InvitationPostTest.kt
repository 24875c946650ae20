/*
 * Checks binding an inviter after sign-in. A signed-in user with invited = false is installed, and
 * a second backend account supplies a real invite code. The backend's modify-agent-bind answer is
 * read and handed to forwardBindInviteCode, which opens the invite page. An unknown code must give
 * exactly one error toast and leave the page open. The inviter's code closes the page, and
 * afterwards the backend reports that the binding can no longer be modified.
 */
package com.prilanor.android.module.account.ui

import android.view.View
import android.widget.EditText
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** Binding an inviter after sign-in (the settings' entry): the page the backend's answer sets up, and the backend's check. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class InvitationPostTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun inviterIsBoundOnlyWithACodeTheBackendKnows() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        // invited = false gives a user who may still bind an inviter.
        AccountService.update(StartHelper.signedInUser(invited = false))
        // A second account, whose invite code is the one the backend knows.
        val inviter = StandInBackend.signIn(StartHelper.newPhone())
        val first = StartHelper.open(MainFrameActivity::class.java)

        // Runs as a coroutine on the main scope and is polled by waitUntil, not blocked on, so its
        // answer can be delivered on the main thread.
        val asked = MainScope().async { AccountService.getModifyAgentBindEnable() }
        StartHelper.waitUntil { asked.isCompleted }
        // await is called only after completion, so runBlocking returns at once.
        val bind = runBlocking { asked.await() }!!
        assertTrue(bind.isModifyEnable)
        // The page is set up from the answer just read.
        AccountService.forwardBindInviteCode(first, bind)
        StartHelper.idle()
        val page = StartHelper.follow(InvitationPostActivity::class.java)

        ShadowToast.reset()
        page.findViewById<EditText>(R.id.edit_code)!!.setText("NO-SUCH-CODE")
        page.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("推荐码不存在", ShadowToast.getTextOfLatestToast())
        // idle(1) lets any later toast appear, so a count of one shows that the rejected code
        // produced a single message.
        StartHelper.idle(1)
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(page.isFinishing)

        // The backend supports binding by invite code, so the page asks for one.
        page.findViewById<EditText>(R.id.edit_code)!!.setText(inviter.getString("inviteCode"))
        page.findViewById<View>(R.id.tv_confirm)!!.performClick()
        StartHelper.waitUntil { page.isFinishing }
        val after = MainScope().async { AccountService.getModifyAgentBindEnable() }
        StartHelper.waitUntil { after.isCompleted }
        // With the inviter now bound, the backend no longer allows modifying the binding.
        assertFalse(runBlocking { after.await() }!!.isModifyEnable)
    }
}
