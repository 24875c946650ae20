package com.prilanor.android.module.account

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.ui.InvitationActivity
import com.prilanor.android.module.account.ui.LoginActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 登录，模块全局服务: opens the login and invite code pages, and signs the user out.
 */
@Service
object LoginService : LoginAPI {

    private val logger = Logcat(LoginService::class.java.simpleName, null)

    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    override val loginEvent: LiveData<Boolean> = MutableLiveData()

    override fun loginActivity(): Class<out ActivityBase> = LoginActivity::class.java

    override fun invocationActivity(): Class<out ActivityBase> = InvitationActivity::class.java

    override fun installDevice(checkDuplicate: Boolean) {
        // The app's backend holds no device registry call; nothing is sent.
        logger.log(LoggerLevel.DEBUG, "installDevice($checkDuplicate)")
    }

    /** Signs out on the server first; the local sign-out follows whatever the server answers. */
    override fun requestLogout() {
        GlobalScope.launch {
            try {
                AccountService.mAccountRequestApi.logout()
            } catch (e: Exception) {
                logger.log(LoggerLevel.ERROR, e)
            }
            withContext(Dispatchers.Main) { logout(null) }
        }
    }

    /** The session has expired: the server's message is shown and the user is signed out. */
    override fun alertLogout(error: ClientError) {
        AppNavigator.getVisibleActivity()?.showToast(error.msg)
        logout(null)
    }

    /** Opens the login page unless a user is signed in; returns whether it was opened. */
    override fun login(
        component: ViewComponent,
        noAnimation: Boolean,
        forwardAfterAnimCallback: ValueCallback<Unit>?
    ): Boolean {
        if (accountApi.isLogin) {
            return false
        }
        val intent = Intent(component.appContext, loginActivity())
        if (noAnimation) {
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        component.dispatchActivity(intent, null)
        forwardAfterAnimCallback?.onComplete(Unit)
        return true
    }

    override fun bindInvocationCode(component: ViewComponent, inviteCode: String?) {
        InvitationActivity.start(component, inviteCode)
    }

    override fun notifyLoginSuccess() {
        (loginEvent as MutableLiveData<Boolean>).postValue(true)
    }

    /** Drops the local user, tells the observers and opens the login page over the visible page. */
    override fun logout(forwardAfterAnimCallback: ValueCallback<Unit>?) {
        accountApi.clear()
        (loginEvent as MutableLiveData<Boolean>).postValue(false)
        val visible = AppNavigator.getVisibleActivity()
        if (visible == null || !login(visible, false, forwardAfterAnimCallback)) {
            forwardAfterAnimCallback?.onComplete(Unit)
        }
    }
}
