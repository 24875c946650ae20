package com.prilanor.android.httpcommon

import android.app.Application
import app.account.AccountApi
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.HttpMethod
import com.prilanor.android.httpcore.internal.HttpRequest
import com.prilanor.android.httpcore.internal.HttpResponse
import com.prilanor.android.module.entity.Muser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account API, created by Plank as the modules create it, against the stand-in backend that
 * the host setting (DebugConfig custom host) points at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlankBackendTest {

    private val backend = StandInBackend

    /** Sends the session token as the app's client handler does, and records shown errors. */
    private class TokenHandler : HttpClientHandler {
        @Volatile
        var token: String? = null
        val shown = CopyOnWriteArrayList<ClientError>()

        override fun onHandleError(error: ClientError) {
            if (!error.isHandled) shown += error
        }

        override fun onPostResponse(httpResponse: HttpResponse) {}

        override fun onPreRequest(httpRequest: HttpRequest) {
            token?.let { httpRequest.headers.headers["bhb-session-token"] = it }
        }
    }

    private val handler = TokenHandler()
    private lateinit var api: AccountApi

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val config = DebugConfig().apply {
            mode = DebugConfig.HOST_MODE_CUSTOM
            customHost = backend.baseUrl
        }
        val client = HttpClientBase(app, null, "")
        client.init(app, handler, BHBHostSwitcher(), config)
        api = Plank(HttpClientBase.getBaseUrl()).create(AccountApi::class.java, client)
    }

    private suspend fun error(block: suspend () -> Any?): ClientError =
        try {
            block()
            throw AssertionError("call succeeded")
        } catch (e: ClientError) {
            e
        }

    private fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 3000
        while (true) {
            try {
                return check()
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(20)
            }
        }
    }

    @Test
    fun signInBySmsThenReadUserInfo() = runBlocking {
        val phone = "13900001111"
        api.sendSmsLoginCode(phone)
        val user = api.smsLogin(phone, backend.smsCode(phone, "login"), "") as Muser
        assertEquals(phone, user.mobilePhoneNumber)
        assertFalse(user.sessionToken.isNullOrEmpty())

        handler.token = user.sessionToken
        val info = api.getUserInfo() as Muser
        assertEquals(user.id, info.id)
        assertEquals(phone, info.mobilePhoneNumber)
    }

    @Test
    fun envelopeErrorsCarryTheirCodes() = runBlocking {
        val phone = "13900002222"
        api.sendSmsLoginCode(phone)
        val wrong = ((backend.smsCode(phone, "login").toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        // a business error: HTTP 200, code from the envelope
        val badCode = error { api.smsLogin(phone, wrong, "") }
        assertEquals(1008, badCode.code)
        assertEquals(1008, badCode.serverOriginCode)
        assertEquals("验证码错误", badCode.msg)
        // an HTTP failure: 10000 + status, the envelope's code kept as the server's
        val noSession = error { api.getUserInfo() }
        assertEquals(10401, noSession.code)
        assertEquals(406, noSession.serverOriginCode)
        // the client handler sees each error after the caller (on the request's thread)
        eventually { assertEquals(listOf(1008, 10401), handler.shown.map { it.code }) }

        // under NonClientToast the error is handled by the caller and not shown
        val quiet = withContext(NonClientToast) { error { api.getUserInfo() } }
        eventually { assertTrue(quiet.isHandled) }
        Thread.sleep(200)
        assertEquals(2, handler.shown.size)
    }

    @Test
    fun anAnswerThatIsNoEnvelopeIsBadData() {
        val callback = object : HttpClientBase.PojoCallback<Muser>(null, Muser::class.java) {
            override fun onSuccess(t: Muser) = throw AssertionError("no data to hand on")
        }
        val request = HttpRequest.create(HttpMethod.GET, backend.baseUrl + "1.0/users/info")
        // a page that is no JSON (a proxy's), and JSON without the envelope's code: 60000, not success
        for (body in listOf("<html>502 Bad Gateway</html>", "{\"msg\":\"\",\"data\":{}}")) {
            val error = callback.handleResponse(HttpResponse(request).apply { statusCode = 200; content = body })
            assertEquals(60000, error!!.code)
        }
    }
}
