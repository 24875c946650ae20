package com.prilanor.android.module.account.ui

import android.view.View
import android.widget.EditText
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.entity.Muser
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The invite code page the config requires: the code is checked by the backend before the first page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class InvitationTest {

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    /** Calls the stand-in directly (the app's own sign-in is SignInTest's) and returns the answer's data. */
    private fun call(method: String, path: String, form: String = "", token: String? = null): JSONObject {
        val url = URL(backend.baseUrl + path + if (method == "GET") "?$form" else "")
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = method
        token?.let { conn.setRequestProperty("bhb-session-token", it) }
        if (method != "GET") {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.outputStream.use { it.write(form.toByteArray()) }
        }
        return JSONObject(conn.inputStream.bufferedReader().readText()).optJSONObject("data") ?: JSONObject()
    }

    /** A new account on the backend, signed in by phone. */
    private fun signUp(phone: String): JSONObject {
        call("GET", "1.0/passports/mobile_verify_code/login", "mobilePhoneNumber=$phone")
        val code = backend.smsCode(phone, "login")
        return call("POST", "1.0/passports/mobile", "mobilePhoneNumber=$phone&smsCode=$code&invitePerson=")
    }

    private lateinit var inviteCode: String

    @Before
    fun setUp() {
        StartHelper.reset(backend.baseUrl)
        AppInitializer.setAgreePrivacyDialog(true)
        ConfigService.update(MConfig(agent = MAgentPromote(registerInviteCode = "required")))
        inviteCode = signUp("13700000001").getString("inviteCode")
        val user = signUp("13700000002")
        AccountService.update(
            Muser(
                id = user.getString("id"), userNo = user.getInt("userNo"), mobilePhoneNumber = user.getString("mobilePhoneNumber"),
                sessionToken = user.getString("sessionToken"), hasBeInvited = false,
            )
        )
    }

    private fun submit(page: InvitationActivity, code: String) {
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.edit_code)!!.setText(code)
        page.findViewById<View>(R.id.tv_confirm)!!.performClick()
    }

    @Test
    fun wrongCodeShowsTheBackendsErrorAndGoodCodeOpensTheFirstPage() {
        val page = StartHelper.open(InvitationActivity::class.java)
        StartHelper.started()

        submit(page, "NO-SUCH-CODE")
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("推荐码不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(AccountService.user.isNeedInvited())
        assertFalse(MainFrameActivity::class.java in StartHelper.started())

        submit(page, inviteCode)
        StartHelper.waitUntil { AccountService.user.hasBeInvited == true }
        StartHelper.idle()
        assertTrue(MainFrameActivity::class.java in StartHelper.started())
    }
}
