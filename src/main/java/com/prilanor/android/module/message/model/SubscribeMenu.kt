/*
 * Serializable menu entry pairing a name with a URL, both defaulting to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class SubscribeMenu(val name: String? = null, val url: String? = null) : Serializable
