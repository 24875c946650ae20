/*
 * Applies async results to a SettingActivity's binding, chosen by kind. KIND_CLEAN_CACHE takes a
 * byte count and shows it in megabytes on the clean-cache item. Any other kind reads a nullable
 * Boolean and hides the invite-code item when it is true.
 */
package com.prilanor.android.module.personal.ui

import android.view.View
import app.file.FileKits
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

class SettingCallback(private val activity: SettingActivity, val kind: Int) : ValueCallback<Any>, Serializable {

    override fun onComplete(value: Any?) {
        when(kind) {
            KIND_CLEAN_CACHE -> {
                value as Long
                val cacheSize = FileKits.bytesToMb(value)
                // A size of 0.1 MB or less, such as 0.05, shows as "0M"; larger sizes go through
                // formatNumber with one digit.
                activity.binding.itemCleanCache.setRightName(if (cacheSize > 0.1f) "${DataKits.formatNumber(cacheSize, 1)}M" else "0M")
            }
            else -> {
                // A null or false result leaves the invite-code item as it is.
                value as Boolean?
                if (value == true) {
                    activity.binding.itemInviteCode.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val KIND_CLEAN_CACHE = 0
        const val KIND_BIND_INVITE = 1
    }
}
