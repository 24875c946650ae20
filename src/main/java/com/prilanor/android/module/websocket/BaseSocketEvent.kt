/*
 * Generic serializable envelope pairing a payload with module and event names.
 */
package com.prilanor.android.module.websocket

import java.io.Serializable

data class BaseSocketEvent<T>(val data: T, val module: String, val event: String) : Serializable
