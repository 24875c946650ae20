/*
 * Declares the app configuration contract: environment flags, the current MConfig with its save,
 * read and update steps, and build info read from a Context. A new config is announced both as
 * LiveData and as a SharedFlow whose values may be null. The two getConfig overloads with
 * callbacks are deprecated in favour of getLatestConfig. That suspend call may throw ClientError
 * or return null. The nested ConfigService2 declares the HTTP calls on user/configs.
 */
package com.prilanor.android.module.api

import android.content.Context
import androidx.lifecycle.LiveData
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MConfig
import com.prilanor.android.module.entity.UserConfig
import kotlinx.coroutines.flow.SharedFlow

@Api
interface ConfigAPI {
    
    val isDebug: Boolean
    val isBeta: Boolean
    val isPreduce: Boolean
    val isOfficial: Boolean
    val isCustom: Boolean
    val config: MConfig
    val configUpdateEvent: LiveData<MConfig>
    val newConfigEvent: SharedFlow<MConfig?>
    val debugConfig: Any
    
    fun switchPreduce()
    
    fun switchOfficial()
    
    fun switchDebug()
    
    fun setHost(host: String)
    
    @Deprecated(message = "避免传入context", replaceWith = ReplaceWith("getLatestConfig()"))
    fun getConfig(
        context: Context,
        callback: ValueCallback<MConfig>
    )
    
    @Deprecated(message = "避免传入component", replaceWith = ReplaceWith("getLatestConfig()"))
    fun getConfig(
        component: ViewComponent,
        callback: ValueCallback<MConfig>
    )
    
    @Throws(ClientError::class)
    suspend fun getLatestConfig(): MConfig?
    
    fun save()
    
    fun read()
    
    fun update(newConfig: MConfig)
    
    fun getWatermarkPrefix(context: Context): String
    
    fun getChannel(context: Context): String
    
    fun getBuildTime(context: Context): String
    
    @ApiService
    interface ConfigService2 {
        
        /**
         * GET and PUT share the user/configs path. The write sends only a field named push, and
         * the read may return null.
         */
        @GET(path = "user/configs")
        suspend fun getUserConfig(): UserConfig?
        
        @PUT(path = "user/configs")
        suspend fun setUserConfig(
            @Field(name = "push") push: String
        )
        
    }
}
