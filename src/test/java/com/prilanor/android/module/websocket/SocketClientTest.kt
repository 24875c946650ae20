package com.prilanor.android.module.websocket

import com.google.gson.Gson
import com.google.gson.JsonObject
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
import java.net.HttpURLConnection
import java.net.URL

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

    private fun call(backend: StandInBackend, method: String, path: String, token: String? = null): JsonObject {
        val conn = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        token?.let { conn.setRequestProperty("bhb-session-token", it) }
        val body = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().readText()
        return Gson().fromJson(body, JsonObject::class.java)
    }

    private fun signIn(backend: StandInBackend, phone: String): Muser {
        call(backend, "GET", "1.0/passports/mobile_verify_code/login?mobilePhoneNumber=$phone")
        val answer = call(backend, "POST", "1.0/passports/mobile?mobilePhoneNumber=$phone&smsCode=${backend.smsCode(phone, "login")}")
        return Gson().fromJson(answer["data"], Muser::class.java)
    }

    @Test
    fun connectsWithTheUsersLinkAndAnEndedSessionSignsOut() = StandInBackend().use { backend ->
        StartHelper.reset(backend.baseUrl)
        val phone = "13900003333"
        WebService().onStart()
        StartHelper.idle()
        AccountService.update(signIn(backend, phone))
        StartHelper.waitUntil { SocketClient.getInstance().connected }
        assertTrue(AccountService.isLogin)

        // the same account signed in on another device cancels itself: every session ends
        val other = signIn(backend, phone).sessionToken
        call(backend, "GET", "1.0/users/mobile_verify_code/cancellation?mobilePhoneNumber=$phone", other)
        val code = backend.smsCode(phone, "cancellation")
        assertTrue(call(backend, "DELETE", "1.0/users/cancellation?smsCode=$code", other)["code"].asInt == 0)

        StartHelper.waitUntil { !AccountService.isLogin }
        assertFalse(AccountService.isLogin)
    }
}
