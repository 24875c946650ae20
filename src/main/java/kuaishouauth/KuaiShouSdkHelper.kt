package kuaishouauth

import android.app.Application
import com.kwai.auth.ILoginListener
import com.kwai.auth.KwaiAuthAPI
import com.kwai.auth.common.InternalResponse
import com.prilanor.android.social.AuthInfo
import v4.AuthListener
import v4.KwaiErrorResult

/** The Kwai sign-in SDK set up once a process, and the listener of the sign-in in progress (the last one asked). */
object KuaiShouSdkHelper {

    @JvmField
    var authListener: AuthListener? = null

    /** The state the sign-in in progress sent; an answer with another state is refused. */
    @JvmField
    var state: String? = null

    private var initialized = false

    fun init(application: Application) {
        if (!initialized) {
            KwaiAuthAPI.init(application)
            initialized = true
        }
    }

    /** Hands the Kwai app's answer to the waiting sign-in's listener, once. */
    @JvmField
    val callback = object : ILoginListener {
        override fun onSuccess(response: InternalResponse) {
            if (response.state != state) {
                take()?.onAuthError(KwaiErrorResult(-1, "state mismatch"))
            } else {
                take()?.onAuthComplete(AuthInfo().apply { code = response.code ?: "" })
            }
        }

        override fun onFailed(state: String?, errCode: Int, errMsg: String?) {
            take()?.onAuthError(KwaiErrorResult(errCode, errMsg))
        }

        override fun onCancel() {
            take()?.onAuthCancel()
        }
    }

    private fun take(): AuthListener? = authListener.also { authListener = null }
}
