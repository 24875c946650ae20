package com.prilanor.android.module.personal.ui

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityAboutBinding
import app.util.AppVersion
import app.callback.CallbackDispatcher
import annotation.ClickGuard
import kotlin.jvm.Transient

/**
 * About screen: version line, agreement links, update check, and a hidden debug entry on the logo.
 */
class AboutActivity : LocalActivityBase() {

    private val bindingLazy =
        ViewBindingLazy(ActivityAboutBinding::class.java)
    private val binding by bindingLazy

    init {
        setViewProvider(bindingLazy)
    }

    @AutoWired
    @Transient
    lateinit var configApi: ConfigAPI

    @AutoWired
    @Transient
    lateinit var commonApi: CommonAPI

    // 连续点击标志
    private var state = defaultMode

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        binding.tvVersion.text = "版本号：" + AppVersion.getVersionName(appContext)
        binding.itemTerm.setOnClickListener {
            termsClick()
        }
        binding.itemAgreement.setOnClickListener {
            agreementClick()
        }
        binding.itemFigure.setOnClickListener {
            figureTermsClick()
        }
        binding.itemUpdate.setOnClickListener {
            update()
        }

        binding.ivLog.setOnClickListener {
            // First tap starts a 2000 ms window that resets the counter; taps within it count up.
            // The post-increment compares the old value, so the debug page opens once the count is
            // already 10, i.e. on the eleventh tap, and again on every further tap until the
            // window resets it.
            if (state == defaultMode){
                state++
                timeLocker(lastingTime = 2000) {
                    state = defaultMode
                }
                return@setOnClickListener
            }else if (state++ >= 10){
                forward(RoutePage.Personal.DEBUG)
            }
        }
    }

    /**
     * 用户协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun agreementClick(){
        // A missing link falls back to an empty string rather than null, so the web view is still
        // opened.
        commonApi.forwardWebView(this,configApi.getConfig().userAgreement ?: "",getString(R.string.app_service_term))
    }

    /**
     * 形象使用协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun figureTermsClick(){
        commonApi.forwardWebView(this,configApi.getConfig().figureEthicLink ?: "",getString(R.string.app_figure_term))
    }
    /**
     * 隐私协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun termsClick(){
        commonApi.forwardWebView(this,configApi.getConfig().privacyAgreement?:"",getString(R.string.app_privacy_policy))
    }

    /**
     * Unlike the agreement links this also needs network, since it fetches config.
     */
    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun update() {
        // 版本更新
        configApi.getConfig(
            this,
            CallbackDispatcher(this))
    }

    /**
     * Counter value meaning no tap sequence is in progress.
     */
    companion object {
        const val defaultMode = 0
    }
}
