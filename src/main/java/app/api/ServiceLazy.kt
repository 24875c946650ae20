package app.api

import com.prilanor.android.app.core.ViewComponent

/**
 * Creates the API service through [ApiFactory] on first read; a component gets a client bound
 * to its handler.
 */
class ServiceLazy<T>(private val c: Class<T>, private val component: ViewComponent? = null) : Lazy<T> {
    private var service: T? = null

    override val value: T
        get() = service ?: ApiFactory.createApi(c, component).also { service = it }

    override fun isInitialized(): Boolean = service != null
}
