package com.prilanor.android.module.account.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.widget.TextView
import android.view.View
import android.widget.EditText
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.Muser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.a.a as Checksum

/** The account page: binding WeChat (its answer comes through the same entry activity as a sign-in) and unbinding it, and cancelling the account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AccountBindTest {

    private lateinit var user: Muser

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        user = StartHelper.signedInUser()
        AccountService.update(user)
    }

    /** The WeChat app answers an auth request by opening PACKAGE.wxapi.WXEntryActivity with the code. */
    private fun wechatAnswer(code: String): Intent {
        val resp = SendAuth.Resp().apply {
            errCode = 0
            this.code = code
            state = "state"
        }
        val content = "weixin://sendresp?appid="
        return Intent(StartHelper.app, WXEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra(ConstantsAPI.CHECK_SUM, Checksum.a(content, Build.SDK_INT, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
    }

    @Test
    fun wechatIsBoundByItsAnswerAndUnboundAgain() {
        shadowOf(StartHelper.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature("00"))
        })
        val page = StartHelper.open(AccountBindActivity::class.java)
        val button = page.findViewById<TextView>(R.id.tv_wechat_bind)!!
        // The page asks the backend what is bound.
        StartHelper.waitUntil { button.text == "绑定" }

        button.performClick()
        StartHelper.idle()
        StartHelper.open(WXEntryActivity::class.java, wechatAnswer("wx-bind-" + StartHelper.newPhone()))
        StartHelper.waitUntil { button.text == "取消绑定" }

        button.performClick()
        StartHelper.waitUntil { button.text == "绑定" }
    }

    @Test
    fun cancellingTheAccountAsksTwiceVerifiesTheBoundPhoneAndSignsOut() {
        val page = StartHelper.open(AccountBindActivity::class.java)
        page.findViewById<View>(R.id.tv_cancel_accout)!!.performClick()
        StartHelper.idle()
        // "暂不注销" only closes the warning.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.apply { assertTrue(isShown) }.performClick()
        StartHelper.idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(AccountCancelActivity::class.java in StartHelper.started())

        page.findViewById<View>(R.id.tv_cancel_accout)!!.performClick()
        StartHelper.idle()
        // "我要注销" goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel)!!.apply { assertTrue(isShown) }.performClick()
        StartHelper.idle()
        val cancel = StartHelper.follow(AccountCancelActivity::class.java)
        StartHelper.waitUntil { cancel.findViewById<TextView>(R.id.tv_video_clip)!!.text == "免费用户" }
        cancel.findViewById<View>(R.id.tv_next)!!.performClick()
        StartHelper.idle()
        val verify = StartHelper.follow(PhoneActivity::class.java)

        val phone = user.mobilePhoneNumber!!
        ShadowToast.reset()
        verify.findViewById<EditText>(R.id.cet_phone)!!.setText(phone)
        verify.findViewById<View>(R.id.tv_sms)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        verify.findViewById<EditText>(R.id.cet_sms_code)!!.setText(StandInBackend.smsCode(phone, "cancellation"))
        verify.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { !AccountService.isLogin }
        StartHelper.idle()
        assertTrue(LoginActivity::class.java in StartHelper.started())
        // The backend has dropped the account: the number signs in as a new one.
        assertNotEquals(user.id, StandInBackend.signIn(phone).getString("id"))
    }
}
