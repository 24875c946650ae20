/*
 * Declares application-wide hooks and also acts as a ViewModelStoreOwner.
 */
package com.prilanor.android.module.api

import android.app.Application
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.ComponentConsumer
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.componentization.Api

@Api
interface ApplicationAPI : ViewModelStoreOwner {
    
    val isExited: Boolean
    val application: Application
    
    /**
     * The signature does not tie Component to clazz, so the caller must pick a Component that
     * matches clazz.
     */
    fun <Component : ActivityBase> runAfter(clazz: Class<out ActivityBase>, action: ComponentConsumer<Component>)
    
    fun exit()
    
    fun runInMainThread(action: Runnable)
}
