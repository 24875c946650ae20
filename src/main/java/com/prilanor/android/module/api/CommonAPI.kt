/*
 * Declares shared helpers: OkHttp interceptors, installing an app from a download URL, and web or
 * URI navigation.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import okhttp3.Interceptor
import java.io.Serializable
import java.util.ArrayList

@Api
interface CommonAPI {
    
    /**
     * The interceptors are exposed as an ArrayList, so callers can add entries to it.
     */
    val okHttpInterceptors: ArrayList<Interceptor>
    
    fun installApp(
        component: ViewComponent,
        downloadUrl: String
    )
    
    fun forwardWebView(
        component: ViewComponent,
        url: String,
        title: String?
    )
    
    /**
     * The caller chooses T, which must be Serializable; the signature does not check T against
     * what the page returns.
     */
    fun <T : Serializable> forwardWebViewFuture(
        component: ViewComponent,
        url: String,
        title: String?
    ): ComponentFuture<T>
    
    /**
     * Unlike forwardWebView, the url here may be null.
     */
    fun <T : Serializable> forwardUri(
        component: ViewComponent,
        url: String?
    ): ComponentFuture<T>
    
}
