package com.prilanor.android.module.graphic.audio

import app.file.FileKits
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The recorder's state and recorded segments (PCM files, [recordKeys]); [StartActionWhileStateChanged]
 * records or plays for each state. Byte limits: [minBytes] is the upper one, [maxBytes] the lower
 * (as the callers read them); [maxDuration] is the lower one in seconds.
 */
class AudioController(val config: RecordSession, val maxDuration: Int, maxSeconds: Int) {
    val mutableState = MutableStateFlow<AudioState>(AudioState.IdleState(false))
    val state: StateFlow<AudioState> = mutableState.asStateFlow()
    val recordKeys = ArrayList<String>()
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val minBytes: Long = config.bytesForSeconds(maxSeconds)
    val maxBytes: Long = config.bytesForSeconds(maxDuration)
    // Wave events carry byte counts over minBytes: the share of the longest recording.
    val recorder = WaveRecorder(WaveConfig(1f, 0.05f), minBytes, config.sampleDepth, config.channelConfig, config.sampleRate)

    fun getTotalDuration(): Long =
        if (recordKeys.isEmpty()) 0L else FileKits.getFilesSize(*recordKeys.toTypedArray())

    /** Back to idle: ends a recording or playback (the state's action is cancelled). */
    fun syncState() {
        mutableState.value = AudioState.IdleState(recordKeys.isNotEmpty())
    }

    fun removeRecord(key: String) {
        if (!recordKeys.remove(key)) return
        FileKits.deleteFilesNonRecursive(key)
        recorder.events.tryEmit(WaveEvent.RemoveRegion(key))
        syncState()
    }

    /** The recorded segments as one WAV file; its path. */
    suspend fun compositeRecordFile(): String = withContext(dispatcher) {
        val path = CompositeRecordFileAction(ArrayList(recordKeys), this@AudioController)(this)
        require(path.isNotEmpty()) { "合成失败" }
        path
    }
}
