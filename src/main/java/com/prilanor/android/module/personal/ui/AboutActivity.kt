/*
 * Shows the app's version and rows that open the privacy, service and figure agreements in a web
 * view, each link read from the ConfigAPI's config. The update row refetches the config and either
 * opens UpdateAppDialog or reports that the app is current. Tapping the logo repeatedly within two
 * seconds of the first tap shows the build channel in a toast.
 */
package com.prilanor.android.module.personal.ui

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityAboutBinding
import app.util.AppVersion
import app.imagetool.DebugFlags
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.shanjian.ui.update.UpdateAppDialog
import annotation.ClickGuard
import kotlin.jvm.Transient

class AboutActivity : LocalActivityBase() {

    private val bindingLazy =
        ViewBindingLazy(ActivityAboutBinding::class.java)
    private val binding by bindingLazy

    init {
        setViewProvider(bindingLazy)
    }

    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    var commonApi: CommonAPI = CommonService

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

        // Trace: the first tap moves state from 0 to 1 and schedules a reset to 0 after 2000 ms.
        // Taps 2 through 11 compare the old values 1 to 10, so the eleventh tap inside that window
        // is the first to show the channel, and each later tap does too until the reset.
        binding.ivLog.setOnClickListener {
            if (state == defaultMode){
                state++
                postDelay({ state = defaultMode }, 2000)
                return@setOnClickListener
            }else if (state++ >= 10){
                // No debug page is in the build: the logo shows the channel, as the other
                // version's click listener does.
                showToast(DebugFlags.getChannel())
            }
        }
    }

    /**
     * 用户协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun agreementClick(){
        // A null userAgreement becomes an empty URL; the page title comes from the
        // app_service_term string.
        commonApi.forwardWebView(this,configApi.config.userAgreement ?: "",getString(R.string.app_service_term))
    }

    /**
     * 形象使用协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun figureTermsClick(){
        commonApi.forwardWebView(this,configApi.config.figureEthicLink ?: "",getString(R.string.app_figure_term))
    }
    /**
     * 隐私协议
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun termsClick(){
        commonApi.forwardWebView(this,configApi.config.privacyAgreement?:"",getString(R.string.app_privacy_policy))
    }

    /**
     * The fetch runs with this activity as its ViewComponent, and the version comparison happens
     * only once the callback fires.
     */
    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun update() {
        // 版本更新
        configApi.getConfig(this as ViewComponent, ValueCallback<MConfig> {
            // A newer required version opens the update dialog; otherwise the app is up to date.
            val versionRequired = configApi.config.lowerVersionRequired?.version
            // The installed version name is compared with lowerVersionRequired from
            // configApi.config; when it is lower, UpdateAppDialog opens with no arguments.
            if (AppVersion.isVersionLower(AppVersion.getVersionName(this), versionRequired)) {
                showDialog(UpdateAppDialog::class.java, null)
            } else {
                showToast(getString(R.string.setting_about_app_is_latest_version))
            }
        })
    }

    companion object {
        /**
         * The value state holds while no tap sequence is running; the delayed reset returns state
         * to it.
         */
        const val defaultMode = 0
    }
}
