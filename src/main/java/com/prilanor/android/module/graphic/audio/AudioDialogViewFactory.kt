/*
 * Builds the recorder dialog in one pass. createView makes the controller and layout, stores both
 * on the dialog, wires the buttons, and starts one scope whose end cleans up.
 */
package com.prilanor.android.module.graphic.audio

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callback.ViewCreator
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.module.graphic.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The recorder dialog's view and set-up: its [AudioDialog.layout] and [AudioDialog.controller], the
 * buttons' listeners, and the collects that run while the dialog lives (state to the buttons, limits
 * to toasts, waves to the record view, each state's recording or playback).
 */
class AudioDialogViewFactory(private val dialog: AudioDialog) : ViewCreator {
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
        val res = inflater.context.resources
        // This one value goes to the controller as its third argument, which becomes minBytes, and
        // to the record view's scale, so the byte limit and the view's scale match.
        val maxSeconds = res.getInteger(R.integer.audio_record_max_seconds)
        // The min-seconds resource is passed as maxDuration.
        val controller = AudioController(
            RecordSession(SampleDepth.PCM_16BIT, ChannelConfig.IN_MONO, 16000, 7),
            res.getInteger(R.integer.audio_record_min_seconds), maxSeconds
        )
        val layout = AudioLayout(inflater.context, null)
        layout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        )
        layout.recordView.scaleMaxSeconds = maxSeconds
        // Set before the listeners and collectors are built, because they receive the dialog
        // rather than the controller.
        dialog.controller = controller
        dialog.layout = layout

        layout.btnClose.setOnClickListener(CloseDialogClickListener(dialog))
        layout.btnRecord.setOnClickListener(ToggleRecordClickListener(dialog))
        layout.btnRemove.setOnClickListener(RemoveSelectRecordClickListener(dialog))
        layout.btnComplete.setOnClickListener(ForwardCompleteClickListener(dialog))
        layout.btnImport.setOnClickListener(ForwardImportClickListener(dialog))
        // Idle starts playback from the record view's selected progress, and playing returns to
        // idle through syncState. Taps during recording are ignored.
        layout.btnPlay.setOnClickListener {
            when (controller.state.value) {
                is AudioState.IdleState -> controller.mutableState.value =
                    AudioState.PlayingState(layout.recordView.selectProgress)
                is AudioState.PlayingState -> controller.syncState()
                AudioState.RecordingState -> Unit
            }
        }

        // The same key adds the dismiss callback and is later given to
        // RemoveCallbackWhileCompletion to remove it.
        val key = dialog.hashCode()
        dialog.component.addCallback(key, DialogDismissCallback(false, dialog.component, null, dialog))
        val stateCollector = AudioStateCollector(layout)
        val limitCollector = RecordLimitCollector(dialog)
        val waveCollector = WaveEventCollector(layout.recordView)
        // Three collectors run side by side. collectLatest cancels the previous state's action
        // whenever the state changes. A StateFlow collect never completes normally, so the job
        // ends only when it is cancelled.
        val job = ComponentCoroutines.launchScope(dialog.scope) {
            launch { controller.state.collect { stateCollector(it) } }
            launch { flow { RecordLimitFlow(controller)(this) }.collect { limitCollector(it) } }
            launch { controller.recorder.eventFlow.collect { waveCollector(it) } }
            val action = StartActionWhileStateChanged(controller)
            controller.state.collectLatest { action(it) }
        }
        // These handlers run whenever the job ends, including on cancellation.
        job.invokeOnCompletion(RemoveCallbackWhileCompletion(dialog, key))
        job.invokeOnCompletion(ReleaseResourceWhileCompletion(controller))
        job.invokeOnCompletion(ClearAudioDirWhileCompletion(Dispatchers.IO, AppFileProvider.get(controller.config.tempDirPath())))
        return layout
    }
}
