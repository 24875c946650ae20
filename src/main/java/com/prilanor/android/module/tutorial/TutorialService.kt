/*
 * Shows a tutorial dialog for an event only once per user. The event's entry comes from the
 * config. It must have a non-empty video URL, and the current user's newerEvents must not already
 * hold its id. After the dialog is shown or scheduled, the event is recorded on the server and the
 * user is reloaded. tryShow is tryDelayShow with no delay.
 */
package com.prilanor.android.module.tutorial

import app.api.ApiFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.tutorial.TutorialAPI
import com.prilanor.android.module.entity.MNewerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay

@Service
object TutorialService : TutorialAPI {

    /**
     * When true, every event counts as first and nothing is recorded, so dialogs repeat.
     */
    private const val debug = false

    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    internal var accountAPI: AccountAPI = AccountService

    internal val tutorialApi: TutorialApi by lazy {
        ApiFactory.createApi(TutorialApi::class.java, null)
    }

    private fun firstComplete(eventId: String) {
        if (debug) return
        // Runs on GlobalScope, so recording and the user refresh do not depend on the component's
        // lifetime.
        GlobalScope.launchScope(Dispatchers.Main.immediate + NonClientToast) {
            tutorialApi.recordTutorialEvent(eventId)
            // 强制刷新用户
            accountAPI.getUserSuspend()
        }
    }

    private fun getTutorialConfig(config: ConfigAPI, eventId: String): MNewerEvent? {
        // Takes the first entry with a matching id; null if none matches or the list is null.
        return config.config.newerEvents?.find { it.eventId == eventId }
    }

    private fun isFirst(eventId: String): Boolean {
        if (debug) return true
        // A null list means the user's events are unknown, so no dialog is shown.
        val newerEvents = accountAPI.user.newerEvents ?: return false
        return !newerEvents.contains(eventId)
    }

    private fun showDialog(component: ViewComponent, config: MNewerEvent, delayMs: Long = 0) {
        // Zero or negative shows at once; for example, 500 waits 500 ms inside the component's
        // coroutine.
        if (delayMs > 0) {
            component.launchComponent {
                delay(delayMs)
                TutorialDialog(component, config).show()
            }
        } else {
            val tutorialDialog = TutorialDialog(component, config)
            tutorialDialog.show()
        }
    }

    override fun tryDelayShow(component: ViewComponent, eventId: String, delayMs: Long): Boolean {

        val tutorialConfig = getTutorialConfig(configAPI, eventId) ?: return false
        if (tutorialConfig.videoUrl.isNullOrEmpty() || !isFirst(eventId)) return false
        // Recording runs right after scheduling, so a delayed dialog is marked complete before it
        // appears.
        showDialog(component, tutorialConfig, delayMs)
        // 记录已完成
        firstComplete(eventId)

        return true
    }

    override fun tryShow(host: ViewComponent, eventId: String): Boolean = tryDelayShow(host, eventId, 0)

    override fun forwardHome(component: ViewComponent) {
        component.dispatchActivity(TutorialHomeActivity::class.java, null)
    }
}
