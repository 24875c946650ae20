/*
 * Closed set of player states, each carrying the current track info and play mode. Only Ready adds
 * whether playback should start automatically.
 */
package app.music.state

import com.prilanor.android.module.api.music.MusicInfo

sealed class MusicState(val info: MusicInfo, val mode:PlayMode) {
    class Loading(_info: MusicInfo, _mode:PlayMode): MusicState(_info, _mode)

    class Ready(_info: MusicInfo, _mode:PlayMode, val autoPlay: Boolean): MusicState(_info,_mode)

    class Paused(_info: MusicInfo, _mode:PlayMode) : MusicState(_info,_mode)

    class Stopped(_info: MusicInfo, _mode:PlayMode) : MusicState(_info,_mode)
}
