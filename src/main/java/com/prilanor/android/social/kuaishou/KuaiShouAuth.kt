/*
 * Starts a code-mode Kwai login. It stores the listener and a fresh random state on
 * KuaiShouSdkHelper so the helper's shared callback can deliver and check the answer. authScope
 * ignores the scope and runs the same login, and init does nothing.
 */
package com.prilanor.android.social.kuaishou

import androidx.fragment.app.FragmentActivity
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.AuthScopeType
import com.prilanor.android.third.common.Config
import com.kwai.auth.KwaiAuthAPI
import com.kwai.auth.login.kwailogin.KwaiAuthRequest
import kuaishouauth.KuaiShouSdkHelper
import v4.AuthListener
import v4.KwaiErrorResult
import w4.AuthProvider
import java.util.UUID

@DoNotStrip
class KuaiShouAuth : AuthProvider {

    override fun init(config: Config) {
    }

    override fun auth(activity: FragmentActivity, authListener: AuthListener?) {
        try {
            KuaiShouSdkHelper.init(activity.application)
            KuaiShouSdkHelper.authListener = authListener

            // 1: login through the app, 2: login through the web page
            val type = if (KwaiAuthAPI.getInstance().validateApp()) 1 else 2
            // A new random state a request; the answer must bring it back (KuaiShouSdkHelper.callback).
            KuaiShouSdkHelper.state = UUID.randomUUID().toString()
            // Asks for an authorization code rather than a token, using the login type chosen
            // above and both listed platform names.
            val request = KwaiAuthRequest.Builder().setState(KuaiShouSdkHelper.state).setAuthMode("code").setLoginType(type).setPlatformArray(arrayOf("kwai_app", "nebula_app")).build()
            KwaiAuthAPI.getInstance().sendRequest(activity, request, KuaiShouSdkHelper.callback)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception while preparing or sending the request is reported as error -1.
            authListener?.onAuthError(KwaiErrorResult(-1, ex.localizedMessage))
        }
    }

    override fun authScope(activity: FragmentActivity?, scope: AuthScopeType?, authListener: AuthListener?) {
        // A null activity ends the call silently, and the listener gets no callback.
        activity?.let {
            auth(it, authListener)
        }
    }

    /**
     * Always true once the helper is initialized; the installed app is not checked here.
     */
    fun isSupportAuth(activity: FragmentActivity): Boolean {
        KuaiShouSdkHelper.init(activity.application)
        return true
    }
}
