/*
 * Holds a single shared ExoCacheCleaner over the app's videoCache directory, created when the
 * companion first loads. applicationAPI must supply the application by then, and Java callers
 * reach the cleaner through a static getter.
 */
package com.prilanor.android.shanjian.helper

import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.player.exo.ExoCacheCleaner
import tv.beldetor.app.CoreApplication

class VideoCacheHolder {

    companion object {
        @AutoWired
        private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

        @JvmStatic
        val videoCache = ExoCacheCleaner(
            applicationAPI.application,
            AppFileProvider.get("videoCache"),
            563200L,
            maxCacheFiles = 6
        )
    }
}
