/*
 * Defines a closed set of privilege labels whose display text is read from string resources
 * through the companion's applicationApi when an instance is constructed.
 */
package vip.label

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.pay.R
import tv.beldetor.app.CoreApplication

sealed class PrivilegeLabel(val label: String, code: String) {

    companion object {

        @AutoWired
        @JvmField
        @Transient
        var applicationApi: ApplicationAPI? = CoreApplication.getInstance()
    }

    /**
     * applicationApi must be non-null before either label is built, or the !! throws
     * NullPointerException; the code argument is not kept as a property.
     */
    class FigureDurationLabel : PrivilegeLabel(applicationApi!!.application.getString(R.string.figure_duration), "1")
    class VideoNumLabel : PrivilegeLabel(applicationApi!!.application.getString(R.string.video_num), "2")
}
