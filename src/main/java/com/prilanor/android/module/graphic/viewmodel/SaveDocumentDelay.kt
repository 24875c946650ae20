/*
 * Waits delayMillis, then builds the save on Dispatchers.Default and sends it through
 * socketRepository; a null result from block skips the send.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.graphic.model.DocumentSave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DocumentViewModel.saveDocumentDelay(
    delayMillis: Long,
    block: suspend () -> DocumentSave?
) {
    delay(delayMillis)
    withContext(Dispatchers.Default) {
        (block() ?: return@withContext).also { socketRepository.saveDocument(it) }
    }
}
