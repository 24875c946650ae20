/*
 * Follows a link restored by MobLinkActivity through to the invite page. The test signs a second
 * user in at the backend to get a real invite code, then makes an invite code required both at the
 * backend and in ConfigService. It opens the first page and sets up MobLinkService with consent.
 * It then opens MobLinkActivity with an https link whose URLScheme parameter holds the app's own
 * encoded link. It expects that activity to finish and InvitationActivity to open with the code
 * filled in.
 */
package com.prilanor.android.moblink

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.module.moblink.api.MobLinkService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.InvitationActivity
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.module.entity.MConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** A link the deep-link SDK restores (MobLinkActivity) is routed as the app's own: here an invite link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MobLinkTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aRestoredInviteLinkOpensTheInvitePageWithItsCode() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        // The current user is stored as not invited before the link arrives.
        AccountService.update(StartHelper.signedInUser(invited = false))
        val code = StandInBackend.signIn(StartHelper.newPhone()).getString("inviteCode")
        StandInBackend.call("PUT", "_stub/config/agent", "registerInviteCode=required")
        ConfigService.update(MConfig(agent = MAgentPromote(registerInviteCode = "required")))
        StartHelper.open(MainFrameActivity::class.java)
        // The SDK as the app sets it up after consent (AppInitializer.initDeepLink does so once a process).
        MobLinkService().apply { init(); submitPrivacyResult(true) }

        // Uri.encode keeps the inner link's "?", "&" and "=" from being read as parameters of the
        // outer https link.
        val link = Uri.parse("https://link.example/s?URLScheme=" + Uri.encode("beldetor://app/fenxiao?inviteCode=$code&id=p-1"))
        val restored = StartHelper.open(MobLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link, StartHelper.app, MobLinkActivity::class.java))
        StartHelper.idle()

        // The restoring activity only hands the link on and closes itself.
        assertEquals(true, restored.isFinishing)
        val page = StartHelper.follow(InvitationActivity::class.java)
        assertEquals(code, page.findViewById<EditText>(R.id.edit_code)!!.text.toString())
    }
}
