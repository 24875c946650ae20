/*
 * Serializable data value that pairs a subscription id with its disturb switch state.
 */
package com.prilanor.android.module.message.event

import java.io.Serializable

data class MessageDisturbEvent(val subscribeId: String, val disturbSwitch: Boolean) : Serializable {
}
