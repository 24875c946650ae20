/*
 * Receives CameraX recording events for a CaptureFragment and turns them into its recording UI and
 * result handling. Each event is first stored on the fragment, and the UI is touched only while
 * the fragment is attached and not destroyed. Start enables the record button, and Status updates
 * the elapsed time, marks the recording as long enough at 10 seconds and stops it at 60. Finalize
 * drops recordings shorter than 10 seconds. Longer recordings have their output deleted for
 * certain error codes and are played back otherwise. It then cancels the fragment's job and, when
 * a reset or stop is pending, starts a new job that unbinds the camera. The consumer and the
 * fragment share the recording, resetPending, stopRequested and job fields.
 */
package com.prilanor.android.module.graphic.ip.camare

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import anet.channel.util.Utils
import app.util.FilePathResolver
import app.util.TimeFormatter
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.graphic.R
import java.util.concurrent.TimeUnit

internal class RecordEventConsumer(private val fragment: CaptureFragment) : Consumer<VideoRecordEvent> {
    override fun accept(recordingEvent: VideoRecordEvent) {
        // The event is stored before the attach check, so the fragment keeps the latest event even
        // when no UI update happens.
        fragment.recordEvent = recordingEvent
        if (fragment.isAttached() && !fragment.isDestroyed()) {
            // The conversion truncates to whole seconds: 9.99 s of nanoseconds becomes 9, which
            // still counts as under the 10-second minimum.
            val recordedSeconds = TimeUnit.NANOSECONDS.toSeconds(recordingEvent.recordingStats.recordedDurationNanos).toInt()
            // The close button is visible only after a Finalize; every other event type hides it.
            fragment.binding().ivClose.visibility = if (recordingEvent is VideoRecordEvent.Finalize) View.VISIBLE else View.INVISIBLE
            if (recordingEvent is VideoRecordEvent.Start) {
                fragment.binding().tvRecord.isEnabled = true
                fragment.updateRecordUi(true)
                fragment.binding().tvRecord.text = "结束 00:00"
            } else {
                if (recordingEvent is VideoRecordEvent.Status) {
                    // The value is recomputed on each Status event: false at 9 seconds, true from
                    // 10 seconds on.
                    fragment.resetPending = recordedSeconds >= 10
                    // This caps a recording at 60 seconds; stopping it leads to the Finalize
                    // branch below.
                    if (recordedSeconds >= 60) {
                        fragment.stopRecording()
                    }
                    fragment.binding().tvRecord.text = "结束 ${TimeFormatter.formatMinutesSeconds(recordedSeconds, ":")}"
                } else if (recordingEvent is VideoRecordEvent.Finalize) {
                    fragment.binding().tvRecord.isEnabled = true
                    // A recording under 10 seconds is dropped without deleting its output, and
                    // resetPending keeps whatever the last Status event set.
                    if (recordedSeconds < 10) {
                        fragment.recording = null
                        fragment.updateRecordUi(true)
                        fragment.binding().tvRecord.isSelected = false
                    } else {
                        // Forcing this to true makes the unbind branch below run after every
                        // recording of 10 seconds or more.
                        fragment.resetPending = true
                        fragment.updateRecordUi(false)
                        val finalizeEvent = recordingEvent as VideoRecordEvent.Finalize
                        fragment.recording = null
                        val videoUri: Uri = finalizeEvent.outputResults.outputUri
                        // The path is resolved before the error check but is used only for
                        // playback.
                        val path = FilePathResolver.resolvePath(fragment.requireContext(), videoUri)
                        Log.e("FinalizeError", "error " + finalizeEvent.error)
                        val error = finalizeEvent.error
                        // The output is removed only for these finalize error codes; other errors
                        // still keep the file, which is then played back.
                        if (error == 1 || error == 6 || error == 7 || error == 8) {
                            val outputOptions: OutputOptions = finalizeEvent.outputOptions
                            if (outputOptions is FileOutputOptions) {
                                outputOptions.file.delete()
                            } else if (outputOptions is MediaStoreOutputOptions) {
                                val outputUri: Uri = finalizeEvent.outputResults.outputUri
                                // An empty output URI is skipped, so delete is called only with a
                                // real MediaStore entry.
                                if (outputUri != Uri.EMPTY) {
                                    Utils.context.contentResolver.delete(outputUri, null, null)
                                }
                            }
                        } else {
                            // reset clears any earlier source, so each kept recording replaces the
                            // previous one in the player.
                            fragment.binding().player.reset()
                            fragment.binding().player.setDataSource(path)
                            fragment.binding().player.prepare()
                            fragment.binding().player.start()
                        }
                    }

                    fragment.binding().tvRecord.text = fragment.getString(R.string.record)
                    // The previous job is cancelled first, so fragment.job tracks at most one
                    // unbind job at a time.
                    fragment.job?.cancel()
                    // For example, a 5-second recording with no stop request skips the unbind and
                    // only restores the button text.
                    if (fragment.resetPending || fragment.stopRequested) {
                        val bind = ComponentCoroutines.launchComponent(fragment, block = {
                            unBindCameraForFinalize(fragment)
                        })
                        // A completion handler also runs when the job is cancelled, including when
                        // a later Finalize cancels it at the job cancel above.
                        bind.invokeOnCompletion( unBindCameraForFinalizeCompletion(fragment))
                        fragment.job = bind
                    } else {
                        fragment.binding().tvRecord.text = fragment.getString(R.string.record)
                    }
                }
            }
        }
    }
}
