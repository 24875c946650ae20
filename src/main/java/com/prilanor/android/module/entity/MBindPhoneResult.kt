/*
 * Reports whether phone binding switched accounts, with an optional session token.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MBindPhoneResult(
    val changeAccount: Boolean,
    val sessionToken: String? = null
) : Serializable
