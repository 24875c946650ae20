/*
 * Builds the back player when invoked: it flags backPlayerEnabled, inflates item_back_player into
 * the CurtainBackView, and returns the ExoPlayerView found there with voice off and no audio-focus
 * request.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.view.LayoutInflater
import com.prilanor.android.module.graphic.R
import com.prilanor.android.player.ExoPlayerView

class CurtainBackPlayerFactory(private val backView: CurtainBackView) : () -> ExoPlayerView {
    override fun invoke(): ExoPlayerView {
        backView.backPlayerEnabled = true
        LayoutInflater.from(backView.context).inflate(R.layout.item_back_player, backView, true)
        val backPlayer = backView.findViewById<ExoPlayerView>(R.id.exoPlayer)!!.apply {
            setVoiceEnable(false)
            setRequestAudioFocus(false)
        }
        return backPlayer
    }
}
