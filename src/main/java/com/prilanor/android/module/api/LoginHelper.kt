package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback

/**
 * Opens the login page from the component; the Boolean tells whether it was opened (a signed-in
 * user gets none).
 */
fun showLogin(loginApi: LoginAPI, component: ViewComponent, noAnimation: Boolean): Boolean {
    return loginApi.activeLogin(component, noAnimation)
}

/** Opens the login page with the default animation. */
fun LoginAPI.login(component: ViewComponent): Boolean {
    return login(component, false, null)
}

@JvmOverloads
fun LoginAPI.activeLogin(
    component: ViewComponent,
    noAnimation: Boolean = false,
    forwardAfterAnimCallback: ValueCallback<Unit>? = null
): Boolean {
    return login(component, noAnimation, forwardAfterAnimCallback)
}

/**
 * Drops the signed-in user on this device only: no server call, no page change.
 */
fun LoginAPI.clearLoginState() {
    // accountApi is the package's account service (CurrentUserChecker.kt).
    accountApi.clear()
}
