package com.prilanor.android.module.music.viewmodel

import com.prilanor.android.module.api.music.MusicInfo
import convert.toMusicInfo
import app.music2.MusicSource
import app.music.state.MusicState
import app.music.state.PlayMode

internal suspend fun MusicModuleViewModel.setUsingMusic(music: MusicInfo, source: PlayMode){
    val newMusicInfo = when(music.type){
        MusicSource.Material2 -> {
            val musicApi = musicService.value
            val detail = musicApi.getMediaMaterialDetail(music.id)
            detail.toMusicInfo()
        }
        MusicSource.Network -> {
            val musicApi = musicService.value
            val detail = musicApi.getNetworkMusicDetail(moduleType.urlPath, music.id)
            detail.toMusicInfo()
        }
    }
    // The caller's volume is carried onto the freshly fetched detail, which would otherwise lose
    // it.
    newMusicInfo.volume = music.volume
    adjustVolume(newMusicInfo, source)
    selectedMusic = newMusicInfo
    // The music is set to Stopped with the chosen source rather than started.
    setValue(stateLiveData, MusicState.Stopped(
       newMusicInfo, source
    ))
}
