/*
 * Serializable data value that pairs a SubscribeDetail with an isRenew flag and compares by both
 * fields.
 */
package com.prilanor.android.module.message.event

import com.prilanor.android.module.message.model.SubscribeDetail
import java.io.Serializable

data class SubscribeSucceedEvent(val detail: SubscribeDetail, val isRenew: Boolean) : Serializable
