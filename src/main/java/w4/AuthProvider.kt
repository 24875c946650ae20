package w4

import androidx.fragment.app.FragmentActivity
import com.prilanor.android.social.AuthScopeType
import com.prilanor.android.third.common.Config
import v4.AuthListener

/** Authorization through an outside app's own SDK (Douyin, Kuaishou), set up with its platform config. */
interface AuthProvider {
    fun init(config: Config)

    fun auth(activity: FragmentActivity, authListener: AuthListener?)

    /** Sign-in asking for the given permissions (null: the provider's own). */
    fun authScope(activity: FragmentActivity?, scope: AuthScopeType?, authListener: AuthListener?)
}
