/*
 * Applies each AudioState to the layout's buttons, icons and hint text. Idle with records shows
 * play, remove and complete. Idle without records shows only import. Recording hides all four, and
 * playing shows only play. The record view takes input only while idle.
 */
package com.prilanor.android.module.graphic.audio

import android.view.View
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.audio.IdleStateKt.isIdle

internal class AudioStateCollector(private val layout: AudioLayout) : (AudioState) -> Unit {
    override fun invoke(state: AudioState) {
        val isIdleState = state is AudioState.IdleState
        when (state) {
            is AudioState.IdleState -> state.let {
                layout.btnPlay.visibility = if (it.hasRecords) View.VISIBLE else View.GONE
                layout.btnRemove.visibility = if (it.hasRecords) View.VISIBLE else View.GONE
                layout.btnComplete.visibility = if (it.hasRecords) View.VISIBLE else View.GONE
                layout.btnImport.visibility = if (it.hasRecords) View.GONE else View.VISIBLE
            }
            else -> {
                layout.btnPlay.visibility = if (state is AudioState.PlayingState) View.VISIBLE else View.GONE
                layout.btnRemove.visibility = View.GONE
                layout.btnComplete.visibility = View.GONE
                layout.btnImport.visibility = View.GONE
            }
        }
        layout.recordView.isEnabled = isIdleState
        
        val isPlaying = state is AudioState.PlayingState
        layout.btnPlay.setImageResource(if (isPlaying) R.drawable.ic_audio_play_stop else R.drawable.ic_audio_play_start)
        // 128 of 255 dims the record button to about half while playing, matching the hint text's
        // 0.5 alpha.
        layout.btnRecord.imageAlpha = if (isPlaying) 128 else 255
        // The icon follows isIdle, not the IdleState type check used above.
        layout.btnRecord.setImageResource(if (isIdle(state)) R.drawable.ic_audio_record_stop else R.drawable.ic_audio_record_start)
        layout.hintText.alpha = if (isPlaying) 0.5f else 1.0f
        layout.hintText.text = when (state) {
            is AudioState.IdleState -> {
                if (!state.hasRecords) "点击开始录音" else "点击继续录音"
            }
            is AudioState.PlayingState -> "点击继续录音"
            AudioState.RecordingState -> "点击暂停录音"
        }
    }
}
