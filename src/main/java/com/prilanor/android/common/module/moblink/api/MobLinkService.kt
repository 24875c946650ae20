/*
 * Connects the MobLink deep-link SDK to the app's navigation. init sets up MobSDK with keys read
 * from DebugFlags, installs a restore-scene listener, and routes links delivered through
 * CallbackHolder into handleInitUri. That method either forwards a link to the current top
 * activity or starts a page and forwards the link once that page appears, through launch's
 * navigator listener. Every forward goes through the receiving component's postUI.
 */
package com.prilanor.android.common.module.moblink.api

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.callback.ComponentConsumer
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.MobLinkAPI
import com.prilanor.android.third.common.PlatformConfig
import com.mob.MobSDK
import com.mob.moblink.MobLink
import app.imagetool.DebugFlags
import app.link.CallbackHolder
import app.link.MobLinkRestoreListener
import tv.beldetor.app.CoreApplication

@Service
class MobLinkService: MobLinkAPI {

    @AutoWired
    private var commonAPI: CommonAPI = CommonService

    @AutoWired
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()


    private fun forwardUri(provider: ViewComponent, uri: String) {
        provider.postUI {
            commonAPI.forwardUri<java.io.Serializable>(provider, uri)
        }
    }

    /**
     * The listener is registered before the page is started, so it is already in place when the
     * new page reports its ViewComponent, which then receives the link.
     */
    private fun launch(page: Class<out ActivityBase>, uri: String) {
        AppNavigator.registerListener(page, ComponentConsumer<ViewComponent> { forwardUri(it, uri) }, 3)
        AppNavigator.startPage<java.io.Serializable>(null, page, null)
    }

    override fun init() {
        val platformConfig = PlatformConfig().also {
            it.appKey = DebugFlags.getMeta("")
            it.appSecret = DebugFlags.getMeta("mobSecret")
        }
        MobSDK.init(applicationAPI.application, platformConfig.appKey, platformConfig.appSecret)
        MobLink.setRestoreSceneListener(MobLinkRestoreListener())
        // Passes this instance so that the companion's handleInitUri can reach the private launch
        // and forwardUri helpers.
        CallbackHolder.setFileCallback { uri -> handleInitUri(this, uri) }
        CallbackHolder.logcat.info("MobSDK init success")
    }

    companion object {
        // Forward restored links to a live component, launching one first when needed
        // (share.ResultCallback hands its link here too)
        @JvmStatic
        fun handleInitUri(service: MobLinkService, uri: String) = with(service) {
            // Links that pass this prefix test go to whatever activity is on top, or start the
            // start page when no activity is on top. All other links need the first page, which is
            // started only when it is not already running.
            if (uri.startsWith("")) {
                if (AppNavigator.getTopActivity() == null) {
                    launch(AppNavigator.getStartPageClass(), uri)
                } else {
                    forwardUri(AppNavigator.getTopActivity(), uri)
                }
            } else if (AppNavigator.isActivityRunning(AppNavigator.getFirstPageClass())) {
                forwardUri(AppNavigator.getTopActivity(), uri)
            } else {
                launch(AppNavigator.getFirstPageClass(), uri)
            }
        }
    }

    override fun updateIntent(activity: AppCompatActivity, intent: Intent) {
        MobLink.updateNewIntent(intent, activity)
    }

    /**
     * Forwards the user's privacy-policy choice to MobSDK.
     */
    override fun submitPrivacyResult(result: Boolean) {
        MobSDK.submitPolicyGrantResult(result)
    }
}
