/*
 * Declares analytics: a tracker EventCallback, lifecycle and page start and end hooks taking a
 * Context, four postEvent overloads, and server events. Server events are built from an eventID,
 * an objID and vararg params that may be null. They are either saved, posted, or posted
 * immediately with or without cache.
 */
package com.prilanor.android.module.api

import android.content.Context
import analytics.EventCallback
import com.prilanor.android.componentization.Api

@Api
interface StatisticsAPI {
    
    fun tracker(): EventCallback
    
    fun destroy()
    
    fun launch()
    
    fun enable(enable: Boolean)
    
    fun onResume(context: Context)
    
    fun onPageStart(context: Context, pageId: String?)
    
    fun onPageEnd(context: Context, pageId: String?)
    
    fun onPause(context: Context)
    
    fun postEvent(eventId: String)
    
    fun postEvent(eventId: String, desc: String?)
    
    fun postEvent(eventId: String, desc: String?, value: String?)
    
    /**
     * Since desc and value are both nullable, a call such as postEvent(id, null) is ambiguous
     * between this overload and the String? one and will not compile.
     */
    fun postEvent(eventId: String, value: Map<String, String>?)
    
    fun postServer(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String?
    )
    
    fun saveServerEvent(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String?
    )
    
    fun postError(error: String?, throwable: Throwable?)
    
    fun postIfAppLaunch(context: Context)
    
    fun postServerImmediate(context: Context)
    
    fun postServerImmediateWithCache(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String?
    )
    
    fun postServerImmediate(
        context: Context,
        eventID: String,
        objID: String,
        vararg params: String?
    )
    
}
