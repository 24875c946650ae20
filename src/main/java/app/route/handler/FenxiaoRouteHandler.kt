/*
 * Handles schemes whose module is "fenxiao". It copies two query values into Promote, then either
 * starts login or binds the invite code, depending on login and config state. A fenxiao scheme
 * always yields defaultRoute; any other module yields null.
 */
package app.route.handler

import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.login
import com.prilanor.android.shanjian.Promote
import com.google.auto.service.AutoService
import route.Router

@AutoService(Router::class)
class FenxiaoRouteHandler : Router() {
    @AutoWired
    @Transient
    @JvmField
    var configApi: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    @JvmField
    var loginApi: LoginAPI = LoginService

    override fun canHandle(scheme: UrlScheme): Boolean {
        return scheme.module == "fenxiao"
    }

    override fun buildRoute(component: ViewComponent, scheme: UrlScheme): Route? {
        return if (scheme.module == "fenxiao") {
            val inviteCode = scheme.query["inviteCode"]
            val promoteId = scheme.query["id"]

            // A missing query value is stored as an empty string, so earlier Promote values are
            // overwritten even when the scheme lacks them.
            Promote.hintText = promoteId ?: ""
            Promote.tipText = inviteCode ?: ""

            // Binding is tried only for a logged-in user. A logged-out user is sent to login, and
            // the invite code is not bound in this call.
            if (!accountApi.isLogin) {
                loginApi.login(component)
            } else if (configApi.config.isNeedBindInviteCode) {
                if (accountApi.user.isNeedInvited() && !inviteCode.isNullOrEmpty()) {
                    loginApi.bindInvocationCode(
                        AppNavigator.getTopActivity(), inviteCode
                    )
                }
            }

            defaultRoute
        } else null
    }
}
