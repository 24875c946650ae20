/*
 * Wraps a private serializable message type with optional text and an empty nested data class.
 */
package com.prilanor.android.module.websocket

import java.io.Serializable

public class ErrorHandler {
    private data class Message(val message: String?, var data: MessageData?) :
        Serializable {
        class MessageData
    }
}
