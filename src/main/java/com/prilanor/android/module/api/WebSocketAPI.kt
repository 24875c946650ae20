/*
 * Declares a single onStart hook for the web socket component.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.Api

@Api
interface WebSocketAPI {
    
    fun onStart()
}
