/*
 * Four required strings plus an optional Extra holding a subscribeId, null by default; all
 * serializable.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class UpdateIPBody(val avatar: String, val name: String, val brief: String, val type: String, val extra: Extra? = null): Serializable {

    data class Extra(val subscribeId: String): Serializable
}
