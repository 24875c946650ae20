/*
 * Re-fetches a chosen track's detail from its source and maps it to a fresh MusicInfo that keeps
 * the caller's volume. The volume is then adjusted for the play mode, the track is stored as
 * selected, and a Stopped state is posted.
 */
package com.prilanor.android.module.music.viewmodel

import com.prilanor.android.module.api.music.MusicInfo
import app.music.convert.MusicInfoMapper
import app.music.convert.NetworkMusicInfoMapper
import app.music2.MusicSource
import app.music.state.MusicState
import app.music.state.PlayMode

internal suspend fun MusicModuleViewModel.setUsingMusic(music: MusicInfo, source: PlayMode){
    val newMusicInfo = when(music.type){
        MusicSource.Material2 -> {
            // The !! throws if no detail is found, leaving selectedMusic and the state unchanged.
            val detail = musicService.getMediaMaterialDetail(music.id)
            MusicInfoMapper.toMusicInfo(detail!!)
        }
        MusicSource.Network -> {
            val detail = musicService.getNetworkMusicDetail(moduleType.urlPath, music.id)
            NetworkMusicInfoMapper.toMusicInfo(detail!!)
        }
    }
    // Copies the volume from the passed track so that adjustVolume starts from it rather than from
    // the mapped value.
    newMusicInfo.volume = music.volume
    adjustVolume(newMusicInfo, source)
    selectedMusic = newMusicInfo
    setValue(stateLiveData, MusicState.Stopped(
       newMusicInfo, source
    ))
}
