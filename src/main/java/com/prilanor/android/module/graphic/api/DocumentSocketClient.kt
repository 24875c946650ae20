package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.entity.DocumentSaveEvent
import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.module.websocket.SingleSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import kotlinx.coroutines.flow.Flow
import java.io.Serializable

/**
 * The document events of the shared socket client. The client connects itself once the user is
 * signed in (AccountLoggedInOnLifecycle) and its inbound streams start on collection.
 */
class DocumentSocketClient {

    @JvmField
    val socketClient: SocketClient = SocketClient.getInstance()

    fun ensureConnected() {
        if (!socketClient.connected) {
            // Not connected yet: the client's account lifecycle connects it on sign-in, and
            // events sent meanwhile wait in its queue.
            return
        }
    }

    /**
     * The video creation results of this user's documents (success, failure, status change).
     */
    fun onReceiverCreateVideo(): Flow<SingleSocketEvent<DocumentCreateVideoEvent>> =
        CreateVideoFilterFlow(socketClient.messageToClientApi.documentCreateVideoEvents)

    /** The results of this user's document saves ("saveDocumentsSuccess" / "saveDocumentsFailed"). */
    fun onReceiverSaveDocument(): Flow<BaseSocketEvent<DocumentSaveEvent>> =
        SaveDocumentFilterFlow(socketClient.messageToClientApi.documentSaveEvents)

    /** The speech recognition results of an extracted video ("asrSuccess" / "asrFailed"). */
    fun onReceiveExtraVideo(): Flow<BaseSocketEvent<MExtraVideoEvent>> =
        ExtraVideoFilterFlow(socketClient.messageToClientApi.extraVideoEvents)

    fun sendThemeClick(
        documentId: String,
        userId: String,
        themeId: String
    ) {
        ensureConnected()
        // The event is deep-copied before sending, so later changes to the caller's values do not
        // reach the queued message.
        socketClient.messageToServerApi.onEvent(
            BaseSocketEvent(
                deepCopy(ThemeClickEvent(documentId, userId, themeId))!!,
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
