/*
 * Declares debug hooks: setup with the Application, privacy-monitor registration and result
 * reporting, and an HTTP environment switch.
 */
package com.prilanor.android.module.api

import android.app.Application
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api

@Api
interface DebugAPI {
    
    fun init(application: Application)
    
    fun registerPrivacyMonitorCallback()
    
    fun notifyPrivacyMonitorResult(component: ViewComponent)
    
    fun trySwitchHttpEnv()
}
