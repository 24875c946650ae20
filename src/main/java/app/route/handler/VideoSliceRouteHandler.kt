/*
 * Opens the section video detail for a "video_slice" scheme that has no sub-modules and a
 * non-empty id query, then returns defaultRoute. Every other case returns null without forwarding.
 */
package app.route.handler

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.google.auto.service.AutoService
import route.Router

@AutoService(Router::class)
class VideoSliceRouteHandler : Router() {
    @AutoWired
    @Transient
    @JvmField
    var messageApi: MessageAPI = MessageService

    override fun canHandle(scheme: UrlScheme): Boolean {
        return scheme.module == "video_slice"
    }

    override fun buildRoute(component: ViewComponent, scheme: UrlScheme): Route? {
        if (scheme.subModules.isEmpty()) {
            val id = scheme.query["id"]
            // An absent or empty id stops here, before any screen is forwarded, so video_slice
            // without id yields null.
            if (id.isNullOrEmpty()) {
                return null
            }
            messageApi.forwardSectionVideoDetail(component, id, false)
            return defaultRoute
        }
        return null
    }
}
