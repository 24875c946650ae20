package com.prilanor.android.main.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.route.SchemeParser
import com.prilanor.android.common.route.UrlScheme
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.main.module.MainTab
import foundation.common.app.core.entry.MainRoute

class MeParser(
    component: ViewComponent,
    scheme: UrlScheme
) : SchemeParser(component, scheme) {
    /**
     * Only a bare scheme with no sub-modules opens the main screen on the Personal tab; any sub-module
     * path returns null and is not handled.
     */
    override fun parse(): Forwarder? {
        return if (scheme.subModules.isEmpty()) {
            forwardMain(component, MainRoute.mainClass(), KeyValuePair("entity", MainTab.Personal))
        } else {
            null
        }
    }
}
