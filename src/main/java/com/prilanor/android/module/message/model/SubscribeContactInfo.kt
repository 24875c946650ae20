/*
 * Serializable contact pair; both fields are non-null and must be passed at construction.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class SubscribeContactInfo(
    val mobilePhoneNumber: String,
    val wechatAccount: String
): Serializable
