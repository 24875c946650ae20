/*
 * Runs one phone page in three modes: sign-in by phone and SMS code, binding a phone, or verifying
 * the bound phone. onViewCreated reads the mode from the intent, then labels the page and wires
 * the listeners. The two text watchers and countDownTask call onInputChanged, which alone decides
 * whether the send and confirm buttons are enabled. The send, confirm and WeChat actions hand
 * their work to UserLoginController, which is created on first use. The mode is passed to it with
 * each request.
 */
package com.prilanor.android.module.account.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import annotation.ClickGuard
import app.annotation.Labels
import app.util.ActivityLauncher
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.controller.UserLoginController
import com.prilanor.android.module.account.databinding.ActivityPhoneBinding
import com.prilanor.android.module.account.model.PhoneType
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.system.Platform
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint

/**
 * 手机号页面: sign-in by phone and SMS code, binding a phone to the account, or verifying the bound
 * phone, as the "type" extra (a PhoneType) says. The clicks arrive through PhoneClickListener and
 * the two text watchers re-check the input.
 */
@Labels("SIGN")
class PhoneActivity : LocalActivityBase() {
    /**
     * The lazy goes to setViewProvider during construction, and binding reads its value, so
     * binding is only touched from onViewCreated onward.
     */
    private val bindingLazy = ViewBindingLazy(ActivityPhoneBinding::class.java).also { setViewProvider(it) }

    private val binding: ActivityPhoneBinding
        get() = bindingLazy.value

    /**
     * Supplies the agreement and privacy URLs used by agreementClick and termsClick.
     */
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    /**
     * Opens those URLs in a web page.
     */
    @AutoWired
    @Transient
    private var commonApi: CommonAPI = CommonService

    /**
     * Created with this activity on its first use by sendSmsCode, nextStep or wechatLogin.
     */
    private val loginController by lazy { UserLoginController(this) }

    /**
     * LOGIN until onViewCreated replaces it from the intent. It picks the title and labels, and is
     * sent with every controller request.
     */
    private var type = PhoneType.LOGIN

    /** Seconds left before another code may be asked for; 0 when none is pending. */
    private var countDown = 0

    /**
     * sendSmsCode sets countDown to 60 and posts this with no delay, so the first run shows 59 at
     * once. Each later run comes 1000 ms after the one before. The run that reaches 0 shows the
     * resend text and stops rescheduling, which is about 59 seconds after the send.
     */
    private val countDownTask = object : Runnable {
        override fun run() {
            countDown--
            if (countDown > 0) {
                binding.tvSms.text = getString(R.string.account_sms_count_down, countDown)
                postDelay(this, 1000)
            } else {
                binding.tvSms.setText(R.string.account_sms_resend)
            }
            // Runs on every tick, so tvSms is enabled again on the tick that reaches 0, provided
            // the number still has 11 characters.
            onInputChanged(this@PhoneActivity)
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // A missing extra, or one that is not a PhoneType, falls back to LOGIN.
        type = intent.getSerializableExtra("type") as? PhoneType ?: PhoneType.LOGIN
        // Must follow the line above, because initView chooses its texts from type.
        initView()
        initEvent()
    }

    private fun initView() {
        binding.tvTitle.setText(
            when (type) {
                PhoneType.LOGIN -> R.string.account_phone_title_login
                PhoneType.BIND -> R.string.account_phone_title_bind
                PhoneType.VERIFICATION -> R.string.account_phone_title_verification
            }
        )
        // Only sign-in says "login"; bind and verification show a confirm label.
        binding.tvLogin.setText(if (type == PhoneType.LOGIN) R.string.account_phone_login else R.string.account_phone_confirm)
        // WeChat sign-in and the agreement belong to the sign-in page only.
        val loginOnly = if (type == PhoneType.LOGIN) View.VISIBLE else View.GONE
        binding.tvWechat.visibility = loginOnly
        binding.ctvAgreement.visibility = loginOnly
        binding.tvAgreement.visibility = loginOnly
        binding.tvTerms.visibility = loginOnly
    }

    private fun initEvent() {
        binding.cetPhone.addTextChangedListener(PhoneTextWatcherOne(this))
        binding.cetSmsCode.addTextChangedListener(PhoneTextWatcherTwo(this))
        binding.tvSms.setOnClickListener(PhoneClickListener(this, 0))
        binding.tvLogin.setOnClickListener(PhoneClickListener(this, 1))
        binding.ivClose.setOnClickListener(PhoneClickListener(this, 2))
        binding.tvAgreement.setOnClickListener(PhoneClickListener(this, 3))
        binding.tvTerms.setOnClickListener(PhoneClickListener(this, 4))
        binding.tvWechat.setOnClickListener(PhoneClickListener(this, 5))
        // With both fields empty at start, the phone length is 0, so both buttons begin disabled.
        onInputChanged(this)
    }

    /**
     * Trimmed, and "" when the text is null, so surrounding spaces do not count toward the 11
     * characters.
     */
    private val phone: String
        get() = binding.cetPhone.text?.toString()?.trim() ?: ""

    private val smsCode: String
        get() = binding.cetSmsCode.text?.toString()?.trim() ?: ""

    @ClickGuard(requires = ["checkLightClick"])
    private fun sendSmsCode() {
        // Only the length is checked, not whether the characters are digits.
        if (phone.length != 11) {
            showToast(getString(R.string.account_phone_invalid))
            return
        }
        // Disabled before the request, so a second tap cannot send again while it is pending.
        binding.tvSms.isEnabled = false
        // The first callback starts the countdown. The second only re-runs onInputChanged, which
        // enables tvSms again because countDown is still 0.
        loginController.sendSmsCode(phone, type, {
            countDown = 60
            post(countDownTask)
        }, {
            onInputChanged(this)
        })
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun nextStep() {
        // The agreement is checked only in LOGIN mode, because the checkbox is hidden in the other
        // modes.
        if (type == PhoneType.LOGIN && !binding.ctvAgreement.isChecked) {
            LocalToast.show(appContext, "请勾选并同意“用户协议和\n隐私政策”")
            return
        }
        loginController.nextStep(type, phone, smsCode)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun agreementClick() {
        // A missing URL is passed on as an empty string.
        commonApi.forwardWebView(this, configApi.config.userAgreement ?: "", getString(R.string.app_service_term))
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun termsClick() {
        commonApi.forwardWebView(this, configApi.config.privacyAgreement ?: "", getString(R.string.app_privacy_policy))
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun wechatLogin() {
        if (!binding.ctvAgreement.isChecked) {
            LocalToast.show(appContext, "请勾选并同意“用户协议和\n隐私政策”")
            return
        }
        // Checks that the app is installed before launching the social login.
        if (!ActivityLauncher.isAppInstalled(appContext, Platform.Wechat)) {
            showToast(getString(R.string.account_login_uninstall_wechat))
            return
        }
        loginController.launchSocialLogin(Platform.Wechat, false)
    }

    companion object {
        fun start(component: ViewComponent, type: PhoneType) {
            val intent = Intent(component.appContext, PhoneActivity::class.java)
            // Sent as a Serializable extra, which onViewCreated reads back.
            intent.putExtra("type", type)
            component.dispatchActivity(intent, null)
        }

        /** Enables sending a code for an 11-digit number, and the next step once a code is typed too. */
        @JvmStatic
        fun onInputChanged(activity: PhoneActivity) {
            val phoneReady = activity.phone.length == 11
            // Sending needs the countdown to be over. For example, an 11-digit number with
            // countDown at 30 keeps tvSms disabled.
            activity.binding.tvSms.isEnabled = phoneReady && activity.countDown <= 0
            // Confirming ignores the countdown and only needs a non-empty code.
            activity.binding.tvLogin.isEnabled = phoneReady && activity.smsCode.isNotEmpty()
        }

        // PhoneClickListener's entries to the click handlers.
        @JvmStatic
        fun proxyInitEventLambda1(activity: PhoneActivity, joinPoint: JoinPoint) = activity.sendSmsCode()

        /**
         * Like the other proxies, this only forwards to the private handler and ignores joinPoint.
         */
        @JvmStatic
        fun proxyInitEventLambda2(activity: PhoneActivity, joinPoint: JoinPoint) = activity.nextStep()

        @JvmStatic
        fun proxyInitEventLambda4(activity: PhoneActivity, joinPoint: JoinPoint) = activity.agreementClick()

        @JvmStatic
        fun proxyInitEventLambda5(activity: PhoneActivity, joinPoint: JoinPoint) = activity.termsClick()

        @JvmStatic
        fun proxyInitEventLambda6(activity: PhoneActivity, joinPoint: JoinPoint) = activity.wechatLogin()
    }
}
