/*
 * Dispatches "subscribe" schemes on their first sub-module to message or graphic-clip screens, and
 * each branch reads its ids from the query. When a branch finds its required value, it calls one
 * forward or dialog method and returns defaultRoute. If the value is missing or empty, it returns
 * null and nothing opens. An unknown or absent first sub-module falls through to the pay dialog,
 * keyed by the id query.
 */
package app.route.handler

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.message.MessageService
import com.google.auto.service.AutoService
import route.Router

@AutoService(Router::class)
class SubscribeRouteHandler : Router() {
    @AutoWired
    @Transient
    @JvmField
    var graphicClipApi: GraphicClipAPI = GraphicClipService

    @AutoWired
    @Transient
    @JvmField
    var messageApi: MessageAPI = MessageService

    override fun canHandle(scheme: UrlScheme): Boolean {
        return scheme.module == "subscribe"
    }

    override fun buildRoute(component: ViewComponent, scheme: UrlScheme): Route? {
        val pathItems = scheme.subModules
        val query = scheme.query
        // getOrNull(0) gives null for an empty path, which matches no case and reaches else. For
        // example, subscribe?id=5 opens the pay dialog for "5".
        return when (pathItems.getOrNull(0)) {
            "intro" -> {
                messageApi.forwardSubscribeList(component)
                defaultRoute
            }

            "video_slices" -> {
                val subscribeId = query["subscribeId"]
                val subscribeToken = query["subscribeToken"]
                // Both values are required; if either is null or empty, nothing is forwarded and
                // the branch yields null.
                if (subscribeId.isNullOrEmpty() || subscribeToken.isNullOrEmpty()) null
                else {
                    messageApi.forwardHistorySection(component, subscribeId, subscribeToken)
                    defaultRoute
                }
            }

            "style" -> {
                // Only subscribe/style/setting is handled; subscribe/style alone, or any other
                // second item, returns null.
                if (pathItems.getOrNull(1) == "setting") {
                    // The let turns an empty string into null, so the ?. below skips both null and
                    // empty tokens.
                    val subscribeToken = query["subscribeToken"].let {
                        if (it.isNullOrEmpty()) null else it
                    }
                    subscribeToken?.apply {
                        graphicClipApi.forwardSubscribeStyle(component, subscribeToken)
                        // This return exits buildRoute itself because apply's lambda is inline.
                        // Without it, the branch would go on to its trailing null even after
                        // forwarding.
                        return defaultRoute
                    }
                }
                null
            }

            "message" -> {
                val subscribeId = query["subscribeId"].let {
                    if (it.isNullOrEmpty()) null else it
                }

                // run makes defaultRoute the branch value, and the whole branch is null when the
                // id is null or empty.
                subscribeId?.run {
                    messageApi.forwardMessageList(component, subscribeId)
                    defaultRoute
                }
            }

            "ipImage" -> {
                val subscribeId = query["subscribeId"].let {
                    if (it.isNullOrEmpty()) null else it
                }

                subscribeId?.run {
                    // The IP config is always null here, so only the subscription id identifies the target.
                    graphicClipApi.forwardIPCreate(component, ipConfig = null, subscribeId = subscribeId)
                    defaultRoute
                }
            }

            "detail" -> {
                val id = query["id"]
                if (id.isNullOrEmpty()) null else {
                    messageApi.forwardSubscribeDetail(component, id)
                    defaultRoute
                }
            }

            else -> {
                val id = query["id"].let {
                    if (it.isNullOrEmpty()) null else it
                }
                id?.run {
                    messageApi.showSubscribePayDialog(component, id)
                    defaultRoute
                }
            }
        }
    }
}
