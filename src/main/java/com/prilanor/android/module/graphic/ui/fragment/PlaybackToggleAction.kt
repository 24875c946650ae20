/*
 * Toggles recording playback and stops if already playing. Otherwise it needs the current scene's
 * record url: if that url is item 0 and paused, playback resumes from the start; if not, the url
 * is loaded fresh at 0 and started. Without a url nothing happens.
 */
package com.prilanor.android.module.graphic.ui.fragment

/**
 * 点击试听录音，播放中再次点击停止。
 */
internal class PlaybackToggleAction(
    private val up: EditDocumentFragmentUp
) : () -> Unit {
    override fun invoke() {
        if (up.audioPlayer.isPlaying) {
            up.audioPlayer.stop()
        } else {
            val url = up.documentViewModel.currentScene.value?.recordUrl ?: return
            if (url == up.audioPlayer.getItem(0)?.url && up.audioPlayer.isPaused) {
                up.audioPlayer.seekTo(0)
                up.audioPlayer.resume()
            } else {
                up.audioPlayer.play(url, 0, Long.MIN_VALUE)
                up.audioPlayer.start()
            }
        }
    }
}
