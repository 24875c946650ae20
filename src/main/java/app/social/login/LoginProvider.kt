package app.social.login

import android.app.Activity
import com.prilanor.android.third.common.Config
import v4.AuthListener

/** Sign-in through one outside app; the listener hears how it ended. */
abstract class LoginProvider {

    abstract fun init(config: Config?)

    abstract fun login(activity: Activity, listener: AuthListener)

    /** Sign-in whose code the backend, which holds the app secret, trades for the account. */
    open fun loginWeChatWithoutAppSecret(activity: Activity, listener: AuthListener) {
        login(activity, listener)
    }
}
