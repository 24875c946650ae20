package com.prilanor.android.module.websocket

import com.google.gson.Gson
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The app's socket (started by WebService as the splash page starts it) connects through the
 * signed-in user's socketLink, and hands the events it receives on: a session ended elsewhere
 * (the account cancelled from another sign-in) signs the app out.
 */
@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages makes the key differ): the socket client is process-wide, and a
// connect that an earlier test's main looper dropped on reset would leave it marked as connecting.
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.prilanor.android.module.websocket"])
class SocketClientTest {

    @Test
    fun connectsWithTheUsersLinkAndAnEndedSessionSignsOut() {
        StartHelper.reset()
        val phone = StartHelper.newPhone()
        WebService().onStart()
        StartHelper.idle()
        AccountService.update(Gson().fromJson(StandInBackend.signIn(phone).toString(), Muser::class.java))
        StartHelper.waitUntil { SocketClient.getInstance().connected }
        assertTrue(AccountService.isLogin)

        // the same account signed in on another device cancels itself: every session ends
        val other = StandInBackend.signIn(phone).getString("sessionToken")
        StandInBackend.call("GET", "1.0/users/mobile_verify_code/cancellation", "mobilePhoneNumber=$phone", other)
        StandInBackend.call("DELETE", "1.0/users/cancellation", "smsCode=${StandInBackend.smsCode(phone, "cancellation")}", other)

        StartHelper.waitUntil { !AccountService.isLogin }
        assertFalse(AccountService.isLogin)
    }
}
