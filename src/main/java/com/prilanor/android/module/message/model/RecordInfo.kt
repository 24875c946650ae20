/*
 * Subscription record holding an expiry date and the subscribed channel ids.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RecordInfo(
    val expire: Date? = null,
    val subscribeChannelIds: List<String>? = null
): Serializable {
    val expireDate: String
        get() {
            if (expire == null) {
                return ""
            }
            // Creates a new formatter on each call and gives a zero-padded year.month.day in the
            // device's default locale and time zone.
            return SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(expire)
        }
}
