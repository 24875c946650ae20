/*
 * Sends document saves through a socket client and runs a repeating auto-save timer. saveDocument
 * posts the document id, connects and sends the save as a "saveDocuments" event. start launches a
 * loop in the caller's scope that waits repeatTime ms, then calls the block and sends any non-null
 * result, skipping while paused, until stopped or cancelled.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.logcat.Logger
import com.prilanor.android.module.graphic.api.DocumentSocketClient
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DocumentRepository {
    val logger by lazy {
        Logger(javaClass.simpleName, null)
    }

    private val savingEvent by lazy {
        MutableLiveData<String>()
    }

    val documentSocketClient by lazy {
        DocumentSocketClient()
    }

    /**
     * Holds the job from the most recent start call.
     */
    var timerJob: Job? = null

    /**
     * When true, ticks skip the block but the loop keeps running.
     */
    @Volatile
    var paused =
        false

    /**
     * Checked before the first wait and after every tick, so one tick may still run after this is
     * set.
     */
    @Volatile
    var stopped =
        false

    fun isSaving(): Boolean {
        return documentSocketClient.socket.saving
    }

    fun saveDocument(save: DocumentSave) {
        savingEvent.postValue(save.documentId)
        documentSocketClient.apply {
            // connect is called before every send.
            connect()
            socket.sender.send(BaseSocketEvent(save, "video", "saveDocuments"))
        }
    }

    // Saves the document produced by [block] every [repeatTime] ms until stopped or cancelled.
    fun CoroutineScope.start(
        repeatTime: Long,
        block: suspend () -> DocumentSave?,
    ) {
        timerJob = launch {
            if (stopped || !isActive) {
                return@launch
            }
            delay(repeatTime)
            // For example, with repeatTime 5000 the first save happens after about 5 s. Each later
            // one follows 5 s after the previous tick finishes.
            while (true) {
                if (!paused) {
                    logger.debug("saveDocuments timer")
                    val save = block()
                    if (save != null) {
                        saveDocument(save)
                    }
                }
                if (stopped || !isActive) {
                    break
                }
                delay(repeatTime)
            }
        }
    }
}
