/*
 * Offers the sign-in choices: a social login started through UserLoginController, and a phone
 * login that opens PhoneActivity with PhoneType.LOGIN as its "type" extra. Two links open the user
 * agreement and the privacy policy in a web view through CommonAPI. The social path first requires
 * the agreement checkbox to be ticked and the target app to be installed, and it shows a toast
 * otherwise. Creation registers an app-focus receiver with BroadcastManager through a
 * ReceiverUnregistrar that onPreDestroy later unregisters. Finishing this page while it is the
 * only open activity also exits the application.
 */
package com.prilanor.android.module.account.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.annotation.Labels
import app.base2.ReceiverUnregistrar
import annotation.ClickGuard
import app.util.ActivityLauncher
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.view.setTouchScale
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.controller.UserLoginController
import com.prilanor.android.module.account.databinding.ActivityLoginBinding
import com.prilanor.android.module.account.model.PhoneType
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.system.Platform
import kotlin.jvm.Transient
import tv.beldetor.app.CoreApplication

@Labels("SIGN")
class LoginActivity : LocalActivityBase() {
    private val bindingLazy = ViewBindingLazy(ActivityLoginBinding::class.java).also { setViewProvider(it) }

    /**
     * Each of the three dependencies starts from a default singleton, so it holds a usable
     * instance even if nothing else assigns it.
     */
    @AutoWired
    @Transient
    private var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    @Transient
    private var config: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    private var commonApi: CommonAPI = CommonService

    /**
     * Shared state between onPerformCreate, which sets its component and registers its receiver,
     * and onPreDestroy, which unregisters it.
     */
    private val appFocusListener = ReceiverUnregistrar()

    /**
     * Reads the lazily built binding, so it is only used from onViewCreated and the click handlers
     * onward.
     */
    private val binding: ActivityLoginBinding
        get() = bindingLazy.value

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Pairs with the registration in onPerformCreate so the app-focus receiver does not outlive the
        // page.
        appFocusListener.unregister(this)
    }

    override fun onPerformCreate(savedInstanceState: Bundle?) {
        super.onPerformCreate(savedInstanceState)
        window.setSoftInputMode(16)
        appFocusListener.component = this
        //监听应用焦点变化
        BroadcastManager.getInstance(appContext).addListener(BroadcastManager.Event.AppFocusChange,appFocusListener.receiver)
    }

    /**
     * Always returns true and ignores the result of super. With an activity count of exactly 1
     * this page is the last one, so the app exits. With 2 or more, nothing extra happens.
     */
    override fun onRequestFinish(isCallFromCache: Boolean): Boolean {
        super.onRequestFinish(isCallFromCache)
        //仅剩当前页面时退出应用
        if(AppNavigator.getActivityCount() == 1){
            applicationApi.exit()
        }
        return true
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        binding.flWechat.setTouchScale(0.8f)
        binding.flWechat.setOnClickListener { wechatLogin() }
        binding.flPhone.setTouchScale(0.8f)
        binding.flPhone.setOnClickListener { phoneLogin() }
        binding.tvAgreement.setTouchScale()
        binding.tvAgreement.setOnClickListener { agreementClick() }
        binding.tvTerms.setTouchScale()
        binding.tvTerms.setOnClickListener { termsClick() }
    }

    @ClickGuard(requires = ["checkLightClick"])
    fun phoneLogin(){
        val intent = Intent(appContext,PhoneActivity::class.java)
        val type = PhoneType.LOGIN
        intent.putExtra("type",type)
        dispatchActivity(intent, null)
    }

    /**
     * Built on the first social login tap and kept for the page's lifetime, holding a reference to
     * this activity.
     */
    private val loginController by lazy { UserLoginController(this) }
    @ClickGuard(requires = ["checkLightClick"])
    fun wechatLogin(){
        // The checks run in order, agreement first and then app installation. Each failure shows
        // its own toast and returns before launchSocialLogin is reached.
        if(!binding.ctvAgreement.isChecked){
            LocalToast.show(appContext, "请勾选并同意“用户协议和\n隐私政策”")
            return
        }
        if(!ActivityLauncher.isAppInstalled(appContext, Platform.Wechat)){
            showToast(getString(R.string.account_login_uninstall_wechat))
            return
        }
        loginController.launchSocialLogin(Platform.Wechat, false)
    }
    @ClickGuard(requires = ["checkLightClick"])
    fun agreementClick(){
        // A null userAgreement in the config is passed on as an empty URL rather than skipping the
        // call, and termsClick does the same with privacyAgreement.
        commonApi.forwardWebView(this, config.config.userAgreement ?: "", getString(R.string.app_service_term))
    }
    @ClickGuard(requires = ["checkLightClick"])
    fun termsClick(){
        commonApi.forwardWebView(this, config.config.privacyAgreement ?: "", getString(R.string.app_privacy_policy))
    }
}
