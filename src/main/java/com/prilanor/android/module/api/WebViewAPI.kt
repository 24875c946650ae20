/*
 * Declares the web view activity class and a typed open call.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import java.io.Serializable

@Api
interface WebViewAPI {
    
    fun activity(): Class<out ActivityBase>
    
    /**
     * The caller picks the Serializable result type T, and title may be null.
     */
    fun <T : Serializable> open(
        component: ViewComponent,
        url: String,
        title: String?
    ): ComponentFuture<T>
}
