/*
 * Opens the in-app browser activity for a view component: open puts the URL and optional title
 * into an intent and returns the component's future for that activity's result.
 */
package com.prilanor.android.module.webview

import android.content.Intent
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.WebViewAPI
import com.prilanor.android.module.webview.ui.ActInternalBrowser
import java.io.Serializable

@Service
object WebViewService : WebViewAPI {

    override fun activity(): Class<out ActivityBase> = ActInternalBrowser::class.java

    override fun <T : Serializable> open(
        viewComponent: ViewComponent,
        url: String,
        title: String?
    ): ComponentFuture<T> {
        val intent = Intent(viewComponent.appContext, ActInternalBrowser::class.java)
        intent.putExtra("key_url", url)
        intent.putExtra("key_title", title)
        // The cast to the caller's type T is unchecked, so a wrong type only fails where the
        // result is used.
        @Suppress("UNCHECKED_CAST")
        return viewComponent.dispatchActivity(intent, null) as ComponentFuture<T>
    }
}
