/*
 * Defines three fixed order categories, each with a display name from a string resource and an
 * empty id. Names are looked up through applicationAPI when a subclass is constructed.
 */
package com.prilanor.android.module.pay.increases.entry

import android.app.Application
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.pay.R
import java.io.Serializable
import tv.beldetor.app.CoreApplication

sealed class OrderCategory(val name: String, val id: String) : Serializable {
    class All : OrderCategory(app.getString(R.string.all), "")

    class Duration : OrderCategory(app.getString(R.string.figure_duration), "")

    class Num : OrderCategory(app.getString(R.string.video_num), "")

    companion object {
        @AutoWired
        @Transient
        private var applicationAPI: ApplicationAPI? = CoreApplication.getInstance()

        /**
         * The !! throws if applicationAPI is null, so constructing any category would then fail.
         */
        private val app: Application
            get() = applicationAPI?.application!!
    }

}
