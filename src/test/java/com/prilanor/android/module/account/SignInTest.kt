/*
 * Drives the sign-in pages against StandInBackend, with privacy consent given and an empty MConfig
 * set before each test. phonePage opens LoginActivity and follows its phone entry to
 * PhoneActivity. enterPhoneAndCode types a number, asks for a code, waits for a toast and types
 * the code read back from the backend. Tests then wait on AccountService for the signed-in state
 * and follow the next activity StartHelper records. They also cover the login button's press
 * animation, the agreement tick's drawing, the register event, the wrong-code toast and two WeChat
 * paths.
 */
package com.prilanor.android.module.account

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import tv.beldetor.app.wxapi.WXEntryActivity

/** Signing in against the stand-in backend: by phone and SMS code, and by WeChat. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SignInTest {
    @After
    fun tearDown() = StartHelper.end()

    private val backend = StandInBackend

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        ConfigService.update(MConfig())
    }

    private fun phonePage(): PhoneActivity {
        val login = StartHelper.open(LoginActivity::class.java)
        // Clicking the phone entry starts PhoneActivity; idle lets the click's work run before
        // follow picks up the started page.
        login.findViewById<View>(R.id.fl_phone)!!.performClick()
        StartHelper.idle()
        return StartHelper.follow(PhoneActivity::class.java)
    }

    /** Types the number, asks for a code and types the code the backend sent (or the one given). */
    private fun enterPhoneAndCode(page: PhoneActivity, phone: String, code: String? = null, purpose: String = "login") {
        // Clears earlier toasts, so the wait below ends only on a toast raised by this code
        // request.
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.cet_phone)!!.setText(phone)
        page.findViewById<View>(R.id.tv_sms)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The code is read from the backend only after the toast, so the request that makes the
        // backend send it has been handled first.
        page.findViewById<EditText>(R.id.cet_sms_code)!!.setText(code ?: backend.smsCode(phone, purpose))
        // Only the login flow ticks the agreement here; the bind flow leaves it as it is.
        if (purpose == "login") {
            page.findViewById<CheckTextView>(R.id.ctv_agreement)!!.performClick()
        }
    }

    @Test
    fun phoneAndSmsCodeSignInReachesTheFirstPage() {
        val page = phonePage()
        val phone = StartHelper.newPhone()
        enterPhoneAndCode(page, phone)
        page.findViewById<View>(R.id.tv_login)!!.performClick()

        // The sign-in answer arrives asynchronously, so the test polls AccountService instead of
        // idling once.
        StartHelper.waitUntil { AccountService.isLogin }
        assertEquals(phone, AccountService.user.mobilePhoneNumber)
        StartHelper.idle()
        val first = StartHelper.follow(MainFrameActivity::class.java)
        StartHelper.idle()
        assertTrue(first.findViewById<View>(com.prilanor.android.module.beldetor.R.id.tvCreate)!!.isSelected)
    }

    @Test
    fun thePressedSignInButtonShrinksAndIsWholeAndStraightOnceReleased() {
        val page = phonePage()
        page.findViewById<EditText>(R.id.cet_phone)!!.setText(StartHelper.newPhone())
        page.findViewById<EditText>(R.id.cet_sms_code)!!.setText("000000")
        val button = page.findViewById<View>(R.id.tv_login)!!
        // Every touch lands at (10, 10) with zero times; only the action differs between press and
        // release.
        fun touch(action: Int) = button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        touch(MotionEvent.ACTION_DOWN)
        StartHelper.idle(1)
        // Pressed, the button is scaled to 0.8 on both axes with no rotation; released, it returns
        // to 1 and stays unrotated.
        assertEquals(listOf(0.8f, 0.8f, 0f), listOf(button.scaleX, button.scaleY, button.rotation))
        touch(MotionEvent.ACTION_UP)
        StartHelper.idle(1)
        assertEquals(listOf(1f, 1f, 0f), listOf(button.scaleX, button.scaleY, button.rotation))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAgreementTickDrawsTickedAndUntickedApart() {
        val tick = StartHelper.open(LoginActivity::class.java).findViewById<CheckTextView>(R.id.ctv_agreement)!!
        tick.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        tick.layout(0, 0, tick.measuredWidth, tick.measuredHeight)
        // Draws the view into a fresh ARGB bitmap of its laid-out size; comparing two such bitmaps
        // with sameAs shows whether ticking changed any pixel.
        fun drawn() = Bitmap.createBitmap(tick.width, tick.height, Bitmap.Config.ARGB_8888).also { tick.draw(Canvas(it)) }
        val unticked = drawn()
        tick.performClick()
        assertTrue(tick.isChecked)
        assertFalse(unticked.sameAs(drawn()))
    }

    @Test
    fun aPhoneSignInPostsTheRegisterEventWithTheUsersNumber() {
        // the analytics as the start sets them up after consent (Umeng; its stand-in logs each event under MobclickAgent)
        AppInitializer.initAnalysis()
        val page = phonePage()
        enterPhoneAndCode(page, StartHelper.newPhone())
        page.findViewById<View>(R.id.tv_login)!!.performClick()
        StartHelper.waitUntil { AccountService.isLogin }

        val userNo = AccountService.user.userNo
        // Passes only if a log line starts with the register event name and contains the new
        // user's userNo as "userNo=" plus its value.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg.startsWith("event __register ") && "userNo=$userNo" in it.msg })
    }

    @Test
    fun wrongSmsCodeShowsTheBackendsErrorOnceAndStaysSignedOut() {
        val page = phonePage()
        enterPhoneAndCode(page, StartHelper.newPhone(), code = "000000")
        // Reset again after the code request, so the toasts counted below come from the sign-in
        // attempt alone.
        ShadowToast.reset()
        page.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // One more idle step gives a second toast the chance to appear, so a count of one shows
        // the error is shown only once.
        StartHelper.idle(1)
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(AccountService.isLogin)
        assertFalse(MainFrameActivity::class.java in StartHelper.started())
    }

    @Test
    fun wechatAnswerSignsInAndReachesTheFirstPage() {
        StartHelper.installWechat()
        val login = StartHelper.open(LoginActivity::class.java)
        login.findViewById<CheckTextView>(R.id.ctv_agreement)!!.performClick()
        login.findViewById<View>(R.id.fl_wechat)!!.performClick()
        StartHelper.idle()

        StartHelper.open(WXEntryActivity::class.java, StartHelper.wechatAnswer("wx-code-1"))
        // A new WeChat account has no phone yet: the app asks to bind one, then opens the first page.
        StartHelper.waitUntil { AccountService.isNotBindPhone }
        StartHelper.idle()
        val bind = StartHelper.follow(PhoneActivity::class.java)
        // The bind purpose reads the code the backend sent for binding and skips the agreement
        // tick.
        enterPhoneAndCode(bind, StartHelper.newPhone(), purpose = "bind")
        bind.findViewById<View>(R.id.tv_login)!!.performClick()

        StartHelper.waitUntil { AccountService.isLogin }
        StartHelper.idle()
        StartHelper.follow(MainFrameActivity::class.java)
    }

    /** The phone page's own WeChat link (its agreement ticked) signs in the account that WeChat is bound to and opens the first page. */
    @Test
    fun thePhonePagesWechatLinkSignsInTheBoundAccountAndOpensTheFirstPage() {
        StartHelper.installWechat()
        val phone = StartHelper.newPhone()
        // The WeChat code is unique per phone: the same string is bound to the account at the
        // backend below and then returned as WeChat's answer.
        val code = "wx-phone-$phone"
        val account = backend.signIn(phone)
        // Binds the code to the account under its session token, so signing in with that code must
        // yield this account's id.
        backend.call("POST", "1.0/users/info/sns", "snsPlatform=wechat&token=$code", account.getString("sessionToken"))
        val page = phonePage()
        page.findViewById<CheckTextView>(R.id.ctv_agreement)!!.performClick()
        page.findViewById<View>(R.id.tv_wechat)!!.performClick()
        StartHelper.idle()

        StartHelper.open(WXEntryActivity::class.java, StartHelper.wechatAnswer(code))
        StartHelper.waitUntil { AccountService.isLogin }
        assertEquals(account.getString("id"), AccountService.user.id)
        StartHelper.idle()
        StartHelper.follow(MainFrameActivity::class.java)
    }
}
