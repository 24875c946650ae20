/*
 * Builds API interfaces through one shared Plank tied to the base URL. Calls without a component
 * reuse one shared HTTP client, and calls with a component get a client carrying that component's
 * handler.
 */
package app.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.http.base.LocalHttpClientBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.module.api.ApplicationAPI
import tv.beldetor.app.CoreApplication

object ApiFactory {

    @AutoWired
    @Transient
    @JvmField
    var appApi: ApplicationAPI = CoreApplication.getInstance()
    @JvmField
    val httpClient = createHttpClient(null)
    @JvmField
    val plank = Plank(HttpClientBase.getBaseUrl())

    @JvmStatic
    @JvmOverloads
    fun <T> createApi(c: Class<T>, component: ViewComponent? = null): T {
        // A new client is built on each call that passes a component, so component handlers are
        // never shared between API instances.
        return plank.create(c, if (component != null) createHttpClient(component) else httpClient)
    }

    fun createHttpClient(component: ViewComponent?): HttpClientBase =
        LocalHttpClientBase(appApi.application, component?.handler)
}
