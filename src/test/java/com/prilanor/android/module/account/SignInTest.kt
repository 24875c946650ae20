package com.prilanor.android.module.account

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.account.ui.PhoneActivity
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.view.core.checked.CheckTextView
import com.tencent.mm.opensdk.channel.a.a as Checksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.wxapi.WXEntryActivity

/** Signing in against the stand-in backend: by phone and SMS code, and by WeChat. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SignInTest {

    private val backend = StandInBackend

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        ConfigService.update(MConfig())
    }

    private fun phonePage(): PhoneActivity {
        val login = StartHelper.open(LoginActivity::class.java)
        login.findViewById<View>(R.id.fl_phone)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(PhoneActivity::class.java)
    }

    /** Types the number, asks for a code and types the code the backend sent (or the one given). */
    private fun enterPhoneAndCode(page: PhoneActivity, phone: String, code: String? = null, purpose: String = "login") {
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.cet_phone)!!.setText(phone)
        page.findViewById<View>(R.id.tv_sms)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        page.findViewById<EditText>(R.id.cet_sms_code)!!.setText(code ?: backend.smsCode(phone, purpose))
        if (purpose == "login") {
            page.findViewById<CheckTextView>(R.id.ctv_agreement)!!.performClick()
        }
    }

    @Test
    fun phoneAndSmsCodeSignInReachesTheFirstPage() {
        val page = phonePage()
        enterPhoneAndCode(page, "13900000001")
        page.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { AccountService.isLogin }
        assertEquals("13900000001", AccountService.user.mobilePhoneNumber)
        StartHelper.idle()
        val first = StartHelper.follow(MainFrameActivity::class.java)
        StartHelper.idle()
        assertTrue(first.findViewById<View>(com.prilanor.android.module.beldetor.R.id.tvCreate)!!.isSelected)
    }

    @Test
    fun wrongSmsCodeShowsTheBackendsErrorAndStaysSignedOut() {
        val page = phonePage()
        enterPhoneAndCode(page, "13900000002", code = "000000")
        ShadowToast.reset()
        page.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountService.isLogin)
        assertFalse(MainFrameActivity::class.java in StartHelper.started())
    }

    /** The WeChat app answers a sign-in by opening PACKAGE.wxapi.WXEntryActivity with the auth code. */
    private fun wechatAnswer(code: String): Intent {
        val resp = SendAuth.Resp().apply {
            errCode = 0
            this.code = code
            state = "state"
        }
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp?appid="
        return Intent(StartHelper.app, WXEntryActivity::class.java)
            .putExtras(extras)
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra(ConstantsAPI.CHECK_SUM, Checksum.a(content, Build.SDK_INT, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
    }

    @Test
    fun wechatAnswerSignsInAndReachesTheFirstPage() {
        // WeChat is installed; its certificate is not the one the SDK knows, so the SDK only logs that it refuses to register.
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature("00"))
        })
        val login = StartHelper.open(LoginActivity::class.java)
        login.findViewById<CheckTextView>(R.id.ctv_agreement)!!.performClick()
        login.findViewById<View>(R.id.fl_wechat)!!.performClick()
        StartHelper.idle()

        StartHelper.open(WXEntryActivity::class.java, wechatAnswer("wx-code-1"))
        // A new WeChat account has no phone yet: the app asks to bind one, then opens the first page.
        StartHelper.waitUntil { AccountService.isNotBindPhone }
        StartHelper.idle()
        val bind = StartHelper.follow(PhoneActivity::class.java)
        enterPhoneAndCode(bind, "13900000003", purpose = "bind")
        bind.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { AccountService.isLogin }
        StartHelper.idle()
        StartHelper.follow(MainFrameActivity::class.java)
    }
}
