package com.prilanor.android.module.graphic.audio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/** PCM from the microphone (written to [recordPath] as it comes); the session is busy (1) meanwhile. */
fun RecordSession.recordFlow(recordPath: String?): Flow<ByteArray> =
    flow { collectRecordFlow(this@recordFlow, recordPath) }
        .onCompletion { onRecordFlowEnd(this@recordFlow, it) }

/** Plays the PCM files from [seekProgress] (0..1), emitting the progress; the session is busy (2) meanwhile. */
fun RecordSession.playFlow(pathList: List<String>, seekProgress: Float): Flow<Float> =
    flow { collectPlayFlow(this@playFlow, pathList, seekProgress) }
        .onCompletion { onPlayFlowEnd(this@playFlow, it) }
