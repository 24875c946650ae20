/*
 * Sends document and theme saves to a server through a socket client, either on a timer or on
 * demand. start waits one interval, then repeatedly asks block for a save, sends any non-null
 * result through saveDocument, and checks the stop flag and scope before each wait. Each send
 * first calls ensureConnected, then passes a deep copy as a "video" event. Document saves also
 * post their id to savingEvent.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.SceneThemeSave
import com.prilanor.android.module.graphic.api.DocumentSocketClient
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class DocumentSocketRepository {
    private val logger by lazy { Logcat(this::class.java.simpleName, null) }
    val savingEvent by lazy { MutableLiveData<String>() }
    private val documentClient: DocumentSocketClient by lazy { DocumentSocketClient() }
    var job: Job? = null

    /**
     * Volatile so another thread can set this and the loop sees it. If it is set during a wait,
     * block still runs once more and its result is still saved before the loop ends.
     */
    @Volatile
    var stopped = false

    // Saves the document returned by block every repeatTime ms until stopped or the scope is no longer active.
    suspend fun CoroutineScope.start(
        repeatTime: Long,
        block: suspend () -> DocumentSave?
    ) {
        // This check comes before the first delay, so a stopped repository never starts waiting.
        if (stopped || !isActive) return
        delay(repeatTime)
        while (true) {
            logger.debug("saveDocuments timer")
            val save = block.invoke()
            if (save != null) {
                saveDocument(save)
            }
            if (stopped || !isActive) return
            delay(repeatTime)
        }
    }

    fun getDocumentSocketClient(): DocumentSocketClient = documentClient

    fun saveDocument(save: DocumentSave) {
        savingEvent.postValue(save.documentId)
        getDocumentSocketClient().run {
            ensureConnected()
            socketClient.messageToServerApi.onEvent(BaseSocketEvent(deepCopy(save)!!, "video", "saveDocuments"))
        }
    }

    fun saveThemeDocument(save: SceneThemeSave) {
        getDocumentSocketClient().run {
            ensureConnected()
            socketClient.messageToServerApi.onEvent(BaseSocketEvent(deepCopy(save)!!, "video", "saveDocumentsTheme"))
        }
    }
}
