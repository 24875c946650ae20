/*
 * Carries subscription details as a Serializable value; all five fields are nullable and default
 * to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class SubscribeInfo(val id: String? = null, val name: String? = null, val brief: String? = null, val logoUrl: String? = null, val type: String? = null) : Serializable
