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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The invite code page the config requires, opened by an invite link: the backend checks the code before the first page shows again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class InvitationTest {

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        ConfigService.update(MConfig(agent = MAgentPromote(registerInviteCode = "required")))
        AccountService.update(StartHelper.signedInUser(invited = false))
    }

    private fun submit(page: InvitationActivity, code: String) {
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.edit_code)!!.setText(code)
        page.findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    @Test
    fun inviteLinkOpensTheInvitePageAndOnlyACodeTheBackendKnowsLeadsBackToTheFirstPage() {
        val inviteCode = StandInBackend.signIn(StartHelper.newPhone()).getString("inviteCode")
        val first = StartHelper.open(MainFrameActivity::class.java)
        CommonService.forwardUri<java.io.Serializable>(first, "beldetor://app/fenxiao?inviteCode=$inviteCode&id=p-1")
        StartHelper.idle()
        val page = StartHelper.follow(InvitationActivity::class.java)
        assertEquals(inviteCode, page.findViewById<EditText>(R.id.edit_code)!!.text.toString())

        submit(page, "NO-SUCH-CODE")
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("推荐码不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(AccountService.user.isNeedInvited())
        assertFalse(page.isFinishing)

        submit(page, inviteCode)
        StartHelper.waitUntil { page.isFinishing }
        assertTrue(AccountService.user.hasBeInvited == true)
        assertFalse(first.isFinishing)
    }
}
