/*
 * Routes a subscribe scheme by its first sub-module to a subscribe action: the style setting, the
 * subscribe list, one subscription's message list, or else a pay dialog. The actions go through
 * two API fields that are marked for injection and start out holding the service objects. Each
 * handled case returns DEFAULT_FORWARDER. A missing or empty required query value returns null,
 * and so does a "style" path whose second segment is absent or not "setting".
 */
package com.prilanor.android.main.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.route.SchemeParser
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.message.MessageService

class SubscribeParser(
    component: ViewComponent,
    scheme: UrlScheme
) : SchemeParser(component, scheme) {

    @AutoWired
    @JvmField
    var graphicClipApi: GraphicClipAPI = GraphicClipService

    @AutoWired
    @JvmField
    var messageApi: MessageAPI = MessageService

    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query
        when(subModules.getOrNull(0)) {
            "style" -> {
                // A "style" path with no second segment yields null rather than falling through to
                // the pay dialog.
                when(subModules.getOrNull(1) ?: return null) {
                    "setting" -> {
                        // An absent or empty token, as in ?subscribeToken=, returns null before
                        // any navigation happens.
                        val token = query["subscribeToken"]?.takeIf { it.isNotEmpty() } ?: return null
                        graphicClipApi.forwardSubscribeStyle(component, token)
                        return DEFAULT_FORWARDER
                    }
                    else -> return null
                }
            }
            "intro" -> {
                messageApi.forwardSubscribeList(component)
                return DEFAULT_FORWARDER
            }
            "message" -> {
                val subscribeId =  query["subscribeId"]?.takeIf { it.isNotEmpty() } ?: return null
                messageApi.forwardMessageList(component, subscribeId)
                return DEFAULT_FORWARDER
            }
            else -> {
                // No or unknown sub module: show the pay dialog for the given id
                val subscribeId =  query["id"]?.takeIf { it.isNotEmpty() } ?: return null
                // This branch is also reached when subModules is empty, since getOrNull(0) then
                // returns null.
                messageApi.showSubscribePayDialog(component, subscribeId)
                return DEFAULT_FORWARDER
            }
        }
    }
}
