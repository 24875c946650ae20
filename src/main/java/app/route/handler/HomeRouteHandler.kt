/*
 * Maps a "home" scheme with no sub-modules to the first page class, passing MainTab.Create under
 * the key "entity". Any sub-module path makes buildRoute return null.
 */
package app.route.handler

import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.main.module.MainTab
import com.google.auto.service.AutoService
import route.Router

@AutoService(Router::class)
class HomeRouteHandler : Router() {
    override fun canHandle(scheme: UrlScheme): Boolean {
        return scheme.module == "home"
    }

    override fun buildRoute(component: ViewComponent, scheme: UrlScheme): Route? {
        // A path such as home/x has sub-modules, so it fails this check and gets null.
        if (scheme.subModules.isEmpty()) {
            return route(component, AppNavigator.getFirstPageClass(), KeyValuePair("entity", MainTab.Create))
        }
        return null
    }
}
