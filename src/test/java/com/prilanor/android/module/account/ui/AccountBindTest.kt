/*
 * Drives the account page of a signed-in app under Robolectric, with MMKV shadowed. Each test
 * resets StartHelper and signs in before it runs, and calls end afterwards. One test reaches the
 * page from the settings row and toggles the WeChat binding; the bind answer arrives by opening
 * WXEntryActivity. The other walks the cancellation path: the warning dialog, the cancel page, and
 * SMS verification of the bound phone. It then checks that the user is signed out, lands on the
 * login page, and that the backend no longer knows the account.
 */
package com.prilanor.android.module.account.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.personal.ui.SettingActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.wxapi.WXEntryActivity

/** The account page (the settings' account row opens it): binding WeChat (its answer comes through the same entry activity as a sign-in) and unbinding it, and cancelling the account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AccountBindTest {
    /**
     * JUnit runs this after every test, failed ones included, so it always pairs with the reset in
     * setUp.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * The user signed in by setUp; the cancel test reads its phone number and its id from it.
     */
    private lateinit var user: Muser

    @Before
    fun setUp() {
        // The reset comes first so the sign-in below starts from the reset state.
        StartHelper.reset()
        user = StartHelper.signedInApp()
    }

    @Test
    fun wechatIsBoundByItsAnswerAndUnboundAgain() {
        StartHelper.installWechat()
        val settings = StartHelper.open(SettingActivity::class.java)
        settings.binding.itemAccountBind.performClick()
        StartHelper.idle()
        // idle above lets the click's start go through before follow looks for the started page.
        val page = StartHelper.follow(AccountBindActivity::class.java)
        val button = page.findViewById<TextView>(R.id.tv_wechat_bind)!!
        // The page asks the backend what is bound.
        StartHelper.waitUntil { button.text == "绑定" }

        // This click only starts the WeChat request; the label changes only after the answer below
        // is delivered.
        button.performClick()
        StartHelper.idle()
        // A fresh phone makes a new code for each run.
        StartHelper.open(WXEntryActivity::class.java, StartHelper.wechatAnswer("wx-bind-" + StartHelper.newPhone()))
        StartHelper.waitUntil { button.text == "取消绑定" }

        // The same button now unbinds, and its label returns to 绑定 once the backend answers.
        button.performClick()
        StartHelper.waitUntil { button.text == "绑定" }
    }

    @Test
    fun cancellingTheAccountAsksTwiceVerifiesTheBoundPhoneAndSignsOut() {
        // The page is opened directly here, because only the cancel path is under test.
        val page = StartHelper.open(AccountBindActivity::class.java)
        page.findViewById<View>(R.id.tv_cancel_accout)!!.performClick()
        StartHelper.idle()
        // "暂不注销" only closes the warning.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_yes)!!.apply { assertTrue(isShown) }.performClick()
        StartHelper.idle()
        // After the first choice, no dialog stays open and the cancel page was never started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(AccountCancelActivity::class.java in StartHelper.started())

        page.findViewById<View>(R.id.tv_cancel_accout)!!.performClick()
        StartHelper.idle()
        // "我要注销" goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel)!!.apply { assertTrue(isShown) }.performClick()
        StartHelper.idle()
        val cancel = StartHelper.follow(AccountCancelActivity::class.java)
        // The page fills this label from a load, so the test waits for it before pressing next.
        StartHelper.waitUntil { cancel.findViewById<TextView>(R.id.tv_video_clip)!!.text == "免费用户" }
        cancel.findViewById<View>(R.id.tv_next)!!.performClick()
        StartHelper.idle()
        val verify = StartHelper.follow(PhoneActivity::class.java)

        val phone = user.mobilePhoneNumber!!
        // Cleared so that the wait below sees only the toast from sending the SMS.
        ShadowToast.reset()
        verify.findViewById<EditText>(R.id.cet_phone)!!.setText(phone)
        verify.findViewById<View>(R.id.tv_sms)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // This is the code the backend issued for this phone and the "cancellation" purpose.
        verify.findViewById<EditText>(R.id.cet_sms_code)!!.setText(StandInBackend.smsCode(phone, "cancellation"))
        verify.findViewById<View>(R.id.tv_login)!!.performClick()

        // Sign-out finishes asynchronously after the verified submit; the idle after it lets the
        // login page start.
        StartHelper.waitUntil { !AccountService.isLogin }
        StartHelper.idle()
        assertTrue(LoginActivity::class.java in StartHelper.started())
        // The backend has dropped the account: the number signs in as a new one.
        assertNotEquals(user.id, StandInBackend.signIn(phone).getString("id"))
    }
}
