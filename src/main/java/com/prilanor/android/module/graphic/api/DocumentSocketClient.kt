package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.entity.DeepCopy
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import java.io.Serializable

/**
 * Each instance starts the shared client's inbound message API on construction, so creating one
 * has a side effect on the singleton.
 */
class DocumentSocketClient {

    @JvmField
    val socketClient: SocketClient = SocketClient.getInstance()

    init {
        socketClient.messageToClientApi.start()
    }

    fun ensureConnected() {
        if (!socketClient.isConnected) {
            val client = socketClient
            if (!client.isConnected) {
                // Connects only when not already connected; the double check skips a second
                // connect if another caller connected meanwhile.
                client.connector().connect(null)
            }
        }
    }

    fun sendThemeClick(
        documentId: String,
        userId: String,
        themeId: String
    ) {
        ensureConnected()
        // The event is deep-copied before sending, so later changes to the caller's values do not
        // reach the queued message.
        socketClient.messageToServerApi.send(
            BaseSocketEvent(
                DeepCopy.deepCopy(ThemeClickEvent(documentId, userId, themeId)),
                "video",
                "clickTheme"
            )
        )
    }

    data class ThemeClickEvent(
        val documentId: String,
        val userId: String,
        val themeId: String
    ) : Serializable

    data class ThemeSaveEvent(
        val documentId: String,
        val themeUpdateInfo: ThemeSave
    ) : Serializable
}
