/*
 * Builds the intent the WeChat app would send to WXEntryActivity with a SendAuth answer, and
 * checks what a recorder set as WechatCallbackActivity.authListener hears. answer fills the
 * response bundle, the token, content, SDK version, package and command type, and adds the
 * CHECK_SUM extra unless asked not to. deliver sets a fresh recorder, builds the activity through
 * setup and expects it to finish. The listener is cleared after one answer, so each delivery sets
 * a new recorder.
 */
package com.prilanor.android.social.wechat

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.prilanor.android.social.AuthInfo
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.beldetor.app.StartHelper
import tv.beldetor.app.wxapi.WXEntryActivity
import v4.AuthListener
import v4.KwaiErrorResult
import com.tencent.mm.opensdk.channel.a.a as WechatChecksum

/** The WeChat app's answer to a sign-in, handed to the entry activity the way the WeChat app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WechatAnswerTest {
    @After
    fun tearDown() = StartHelper.end()

    /**
     * Each callback becomes one string, so one list assert checks which callbacks came, in what
     * order and how many.
     */
    private class Recorder : AuthListener {
        val events = ArrayList<String>()
        override fun onAuthComplete(authInfo: AuthInfo) { events += "complete:" + authInfo.code }
        override fun onAuthCancel() { events += "cancel" }
        override fun onAuthError(errorResult: KwaiErrorResult) { events += "error:" + errorResult.code }
    }

    private fun answer(errCode: Int, code: String?, checksum: Boolean = true): Intent {
        val resp = SendAuth.Resp().apply {
            this.errCode = errCode
            this.code = code
            state = "state"
        }
        // The same content string goes into the CONTENT extra and into the checksum call, so the
        // two agree.
        val content = "weixin://sendresp?appid="
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
        if (checksum) {
            // The checksum is made from the same content, SDK version and package that the intent
            // carries.
            intent.putExtra(ConstantsAPI.CHECK_SUM, WechatChecksum.a(content, Build.SDK_INT, "com.tencent.mm"))
        }
        return intent
    }

    /** Hands the answer to the entry activity and returns what the waiting sign-in heard. */
    private fun deliver(intent: Intent): List<String> {
        val recorder = Recorder()
        // A static field, set before the activity is built so that the answer finds a listener.
        WechatCallbackActivity.authListener = recorder
        // setup runs the activity through create, start and resume, so the intent is handled
        // before the asserts.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        return recorder.events
    }

    @Test
    fun signInAnswersReachTheWaitingSignInOnce() {
        // ERR_OK with a code completes the sign-in with that code.
        assertEquals(listOf("complete:wx-code"), deliver(answer(BaseResp.ErrCode.ERR_OK, "wx-code")))
        // The listener is used up by the answer, so a second delivery reaches nobody.
        assertNull(WechatCallbackActivity.authListener)
        // A cancel answer reaches the listener as onAuthCancel.
        assertEquals(listOf("cancel"), deliver(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null)))
        // A denied answer becomes an error that carries WeChat's own code.
        assertEquals(listOf("error:${BaseResp.ErrCode.ERR_AUTH_DENIED}"), deliver(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null)))
    }

    @Test
    fun answerWithoutWechatsChecksumIsIgnored() {
        // Without the checksum, even an ERR_OK answer reaches the listener not at all.
        assertEquals(emptyList<String>(), deliver(answer(BaseResp.ErrCode.ERR_OK, "forged", checksum = false)))
    }
}
