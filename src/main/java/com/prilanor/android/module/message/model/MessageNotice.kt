/*
 * Serializable notice carrying a single read flag that defaults to true.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class MessageNotice(
    val isRead: Boolean = true
) : Serializable
