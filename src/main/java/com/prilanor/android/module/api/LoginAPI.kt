/*
 * Declares the login flow: a LiveData login event, the login and invitation activity classes,
 * device install, logout, and invitation-code binding.
 */
package com.prilanor.android.module.api

import androidx.lifecycle.LiveData
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcore.ClientError

@Api
interface LoginAPI {
    
    val loginEvent: LiveData<Boolean>
    
    fun loginActivity(): Class<out ActivityBase>
    
    fun invocationActivity(): Class<out ActivityBase>
    
    fun installDevice(checkDuplicate: Boolean)
    
    fun requestLogout()
    
    fun alertLogout(error: ClientError)
    
    fun login(
        component: ViewComponent,
        noAnimation: Boolean,
        forwardAfterAnimCallback: ValueCallback<Unit>?
    ): Boolean
    
    fun bindInvocationCode(
        component: ViewComponent,
        inviteCode: String?
    )
    
    fun notifyLoginSuccess()
    fun logout(forwardAfterAnimCallback: ValueCallback<Unit>? = null)
}
