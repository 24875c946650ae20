/*
 * Serializable event envelope whose payload, module and event name all default to null.
 */
package com.prilanor.android.module.websocket

import java.io.Serializable

public data class SingleSocketEvent<T>(
    val data: T? = null,
    val module: String? = null,
    val event: String? = null
) : Serializable
