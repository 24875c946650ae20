package com.prilanor.android.analysis

import android.view.View
import android.widget.EditText
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.account.ui.PhoneActivity
import com.prilanor.android.module.entity.MConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/** The events the app posts reach its analytics service (Umeng; its stand-in logs each event under MobclickAgent). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AnalysisEventTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun aPhoneSignInPostsTheRegisterEventWithTheUsersNumber() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        ConfigService.update(MConfig())
        // the analytics as the start sets them up after consent
        AppInitializer.initAnalysis()
        val login = StartHelper.open(LoginActivity::class.java)
        login.findViewById<View>(R.id.fl_phone)!!.performClick()
        StartHelper.idle()
        val page = StartHelper.follow(PhoneActivity::class.java)
        val phone = StartHelper.newPhone()
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.cet_phone)!!.setText(phone)
        page.findViewById<View>(R.id.tv_sms)!!.performClick()
        StartHelper.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        page.findViewById<EditText>(R.id.cet_sms_code)!!.setText(StandInBackend.smsCode(phone, "login"))
        page.findViewById<View>(R.id.ctv_agreement)!!.performClick()
        page.findViewById<View>(R.id.tv_login)!!.performClick()
        StartHelper.waitUntil { AccountService.isLogin }

        val userNo = AccountService.user.userNo
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg.startsWith("event __register ") && "userNo=$userNo" in it.msg })
    }
}
