/*
 * Manages linked third-party video accounts: it pages through them, binds a new one after platform
 * login, and deletes one. login checks that the platform app is installed, stores the callback and
 * hands off to SocialKits with this controller as listener. onAuthComplete then calls authAccount,
 * which sends the platform code to the service and passes the returned account to the stored
 * callback. loadData keeps the paging cursor sid between calls, so the first load must be a
 * refresh.
 */
package com.prilanor.android.module.personal.controller

import app.account.AccountApi
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.postDelayedForceLoading
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.R
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.system.Platform
import app.api.ServiceLazy
import app.util.ActivityLauncher
import app.util.AndroidKits
import v4.KwaiErrorResult
import java.util.concurrent.CancellationException

class VideoAccountController(private val component: ViewComponent) : SocialKits.AuthListener {

    private val service by ServiceLazy(AccountApi::class.java, component)

    /**
     * Paging cursor taken from the last response. It is empty before the first load or when the
     * service returns an empty sid, and a non-refresh load then only invokes complete.
     */
    private var sid: String = ""

    /**
     * Set by login and read by authAccount once the platform reports success. It stays set for
     * later authorizations.
     */
    private var authCallback: ((VideoAuthAccount) -> Unit)? = null

    // refresh restarts from the first page; otherwise paging continues from the last sid
    fun loadData(
        refresh: Boolean,
        success: (List<VideoAuthAccount>) -> Unit,
        failed: ((Throwable) -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        if (refresh) this.sid = ""
        else if (sid.isEmpty()) {
            complete?.invoke()
            return
        }
        component.launchInComponent {
            val result = service.getThirdAccount(100, sid)
            // The cursor is stored before success runs, so a load started from inside success
            // continues from the new cursor.
            sid = result.sid
            success(result.data)
        }.apply {
            // Two completion handlers run here. failed gets only non-cancellation errors, while
            // complete runs on every outcome, cancellation included.
            invokeOnCompletion {
                if (it != null && it !is CancellationException) {
                    failed?.invoke(it)
                }
            }
            invokeOnCompletion {
                complete?.invoke()
            }
        }
    }

    override fun onAuthError(platform: Platform?, error: KwaiErrorResult?) {
        // Hides the loading shown by login if authorization ends before its 2000 ms timer.
        component.hideLoading()
    }

    override fun onAuthCancel(platform: Platform?) {
        component.hideLoading()
    }

    override fun onAuthComplete(platform: Platform, info: AuthInfo) {
        AndroidKits.hideKeyboard(component.appContext, component.view)
        // TikTok and KuaiShou bind the same way. Any other platform only gets a toast, and
        // authCallback is not invoked.
        when (platform) {
            Platform.TIKTOK -> authAccount(info, platform)
            Platform.KuaiShou -> authAccount(info, platform)
            else -> component.showToast("未支持")
        }
    }

    fun authAccount(info: AuthInfo, platform: Platform) {
        AndroidKits.hideKeyboard(component.appContext, component.view)
        val delayLoading = component.postDelayedForceLoading(
            600
        )
        // The loading handle is dismissed in invokeOnCompletion, so it clears whether the request
        // succeeds, fails or is cancelled.
        component.launchInComponent {
            val account = service.thirdAccountAuth(
                info.code,
                platform.shareName
            )
            // If login was never called, authCallback is null and the bound account is not passed
            // anywhere.
            authCallback?.invoke(account)
        }.invokeOnCompletion {
            component.dismissLoading(delayLoading)
        }
    }

    fun deleteAccount(id: String, success: () -> Unit) {
        val delayLoading = component.postDelayedForceLoading()
        component.launchInComponent {
            service.deleteThirdAccount(id)
            // success runs only if the delete returns without throwing, while the loading is
            // dismissed either way.
            success()
        }.invokeOnCompletion {
            component.dismissLoading(delayLoading)
        }
    }

    fun login(platform: Platform, callback: ((VideoAuthAccount) -> Unit)?) {
        // Returns before authCallback is touched, so an earlier callback remains when the app is
        // missing.
        if (!ActivityLauncher.isAppInstalled(component.appContext, platform)) {
            component.showToast(
                component.getAppString(R.string.auth_uninstall_platform, platform.cnName)
            )
            return
        }
        authCallback = callback
        component.showLoading(component.getAppString(R.string.account_login_loading_launch_client, platform.cnName))
        // The loading hides after 2000 ms, while the platform's app has the screen.
        component.postDelay({ component.hideLoading() }, 2000)
        AndroidKits.hideKeyboard(component.appContext, component.view)
        // SocialKits reports back through this listener's onAuthComplete, onAuthError or
        // onAuthCancel.
        SocialKits.login(platform, component, this)
    }
}
