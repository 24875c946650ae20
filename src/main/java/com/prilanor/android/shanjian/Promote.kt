package com.prilanor.android.shanjian

import android.view.View
import app.api.ApiFactory
import annotation.ClickGuard
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.forwardToUri
import com.prilanor.android.common.extension.component.postDelayedForceLoading
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.module.entity.MPromoteConfig

/**
 * Each object's pageKey is the key sent to getLinkUrl, and getPromoteConfig picks the matching
 * field of the agent config.
 */
sealed class Promote(val pageKey: String) {
    object HomePagePromote : Promote("homePage") {
        override fun getPromoteConfig() = getAgentConfig()?.homePage ?: emptyConfig
    }

    object LiveMainPagePromote : Promote("liveMainPage") {
        override fun getPromoteConfig() = getAgentConfig()?.liveMainPage ?: emptyConfig
    }

    object VideoMainPagePromote : Promote("videoMainPage") {
        override fun getPromoteConfig() = getAgentConfig()?.videoMainPage ?: emptyConfig
    }

    object MyPagePromote : Promote("myPage") {
        override fun getPromoteConfig() = getAgentConfig()?.myPage ?: emptyConfig
    }

    companion object {
        /**
         * Shared fallback used when the agent config or its page entry is null, so
         * getPromoteConfig never returns null.
         */
        private val emptyConfig = MPromoteConfig()

        var tipText = ""

        var hintText = ""
    }

    @Transient
    @AutoWired
    var configApi: ConfigAPI = ConfigService

    @Transient
    @AutoWired
    var accountApi: AccountAPI = AccountService

    abstract fun getPromoteConfig(): MPromoteConfig

    fun getAgentConfig(): MAgentPromote? = configApi.config.agent

    /**
     * Test and beta users pass even when the page switch is off.
     */
    fun isPromoteAllowed(): Boolean = getPromoteConfig().switch || accountApi.user.isTestUser() || accountApi.user.isBetaUser()

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    fun forwardPromote(viewComponent: ViewComponent) {
        // The loading dialog is dismissed in invokeOnCompletion, so it closes on success, failure
        // or cancellation alike.
        val dialog = viewComponent.postDelayedForceLoading()
        viewComponent.launchComponent {
            val result = ApiFactory.createApi(AgentApi::class.java, null).getLinkUrl(pageKey)
            // A null or empty link leaves the page where it is, with no navigation.
            result?.linkUrl?.takeIf { it.isNotEmpty() }?.let {
                viewComponent.forwardToUri(it)
            }
        }.invokeOnCompletion {
            viewComponent.dismissLoading(dialog)
        }
    }

    /**
     * Returns null when the server gives no link; unlike forwardPromote, an empty string is passed
     * through.
     */
    suspend fun getPromoteLinkUrl() = ApiFactory.createApi(AgentApi::class.java, null).getLinkUrl(pageKey)?.linkUrl

    fun bindClick(view: View, viewComponent: ViewComponent) {
        view.setOnClickListener { forwardPromote(viewComponent) }
    }
}
