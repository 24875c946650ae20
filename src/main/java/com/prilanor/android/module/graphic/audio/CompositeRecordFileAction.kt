/*
 * Merges recorded PCM files into one WAV file. It concatenates every path in pathList, in order,
 * into a timestamped temp PCM file and prepends a header built from the controller's config. It
 * returns the WAV path, or an empty string when writing the header fails.
 */
package com.prilanor.android.module.graphic.audio

import app.file.FileKits
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.media.MediaFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class CompositeRecordFileAction(
    private val pathList: ArrayList<String>,
    private val controller: AudioController
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        val pcmPath = AppFileProvider.get("temp", "audio_composite_pcm_${System.currentTimeMillis()}")
        FileKits.createFile(pcmPath, true, true, false)
        pathList.forEach {
            // Cancellation is checked before each append, so a cancelled scope stops the merge
            // between files.
            scope.ensureActive()
            require(FileKits.appendFile(it, pcmPath)) { "合成失败" }
        }
        val config = controller.config
        val size = FileKits.getFilesSize(pcmPath)
        val header =
            MediaFileUtils.createWaveFileHeader(size, config.channelConfig.count, config.sampleRate.toLong(), config.sampleDepth.sizeInBit)
        val wave = "$pcmPath.wav"
        // writes the 44-byte header followed by the PCM data into the wave file
        if (FileKits.addHeader(pcmPath, wave, header)) {
            FileKits.deleteFilesNonRecursive(pcmPath)
            return wave
        }
        // The temp PCM file is deleted on both outcomes.
        FileKits.deleteFilesNonRecursive(pcmPath)
        return ""
    }
}
