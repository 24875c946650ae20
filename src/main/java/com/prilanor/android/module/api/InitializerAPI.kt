/*
 * Declares startup steps. The three @WorkerThread inits must run off the main thread, and privacy
 * consent is checked, or asked for through a dialog that returns a Future<Boolean>.
 */
package com.prilanor.android.module.api

import androidx.annotation.WorkerThread
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Future

@Api
interface InitializerAPI {
    
    @WorkerThread
    fun initNecessary()
    
    @WorkerThread
    fun initThird()
    
    @WorkerThread
    fun initMedia()
    
    fun initAnalysis()
    
    fun isAgreePrivacyDialog(): Boolean
    
    fun showPrivacyDialog(component: ViewComponent): Future<Boolean>
    
}
