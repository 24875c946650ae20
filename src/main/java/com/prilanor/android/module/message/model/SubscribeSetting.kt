/*
 * Serializable setting holding one disturb switch, which defaults to false when omitted.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class SubscribeSetting(val disturbSwitch: Boolean = false) : Serializable
