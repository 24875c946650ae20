/*
 * Drives background-music selection and preview playback for a module and publishes each change as
 * a MusicState on stateLiveData. Callers create a MusicOperations for a PlayMode. All such
 * instances share the outer fields currentMusic, currentSource and selectedMusic, and all control
 * the player through playerController. stopCurrent is the one path that clears the current track
 * and emits Paused, and it also runs when the player reports completion. onCleared resets and
 * releases the player and then drops the controller's reference to it.
 */
package com.prilanor.android.module.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.lifecycle.ResettableLiveData
import app.music.state.MusicState
import app.music.state.PlayMode
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.jetpack.LiveDataSetValueKt
import com.prilanor.android.common.extension.jetpack.LiveDataValueSetter
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.music.ModuleType
import com.prilanor.android.module.music.MusicApi
import com.prilanor.android.module.music.widget.MusicPlayerController
import com.prilanor.android.player.exo.PlayerCallback

class MusicModuleViewModel : ViewModel(), LiveDataValueSetter {

   internal val musicService by ServiceLazy(MusicApi::class.java)

   //状态结果
   val stateLiveData: LiveData<MusicState> = ResettableLiveData<MusicState>(true, false, 2)

   //播放控制
   internal val playerController = MusicPlayerController(PlayerEventListener())

   //设置模块类型
   var moduleType = ModuleType.VIDEO

   //当前播放音乐
   var currentMusic: MusicInfo? = null

   //当前请求音乐来源
   var currentSource: PlayMode? = null

   //选址的音乐信息
   var selectedMusic: MusicInfo? = null

   /**
    * Each instance is bound to one source. Because the playback fields belong to the outer class,
    * playing from one source stops whatever another source was playing.
    */
   inner class MusicOperations(val source: PlayMode) {

      //音乐准备信息
      fun onMusicReady(music: MusicInfo) {
         // If this source is already playing the ready track, a Paused is emitted before the
         // Ready.
         if (source == currentSource && music.id == currentMusic?.id) {
            stopCurrent(source)
         }
         // Ready auto-plays only when the track matches the one recorded by useMusic, or when it
         // is an album. The selection is then cleared, so a later Ready for the same id does not
         // auto-play again.
         val autoPlay = music.id == selectedMusic?.id || music.isAlbum
         if (autoPlay) {
            selectedMusic = null
         }
         setValue(stateLiveData, MusicState.Ready(music, source, autoPlay))
      }

      //使用背景音乐
      fun useMusic(music: MusicInfo) {
         // A non-album track with no name or no URL is passed to setUsingMusic inside a coroutine
         // instead. If selectedMusic still has no URL afterwards, a toast is shown. This path
         // emits no Stopped state.
         if (!music.isAlbum && (music.name.isEmpty() || music.musicUrl.isEmpty())) {
            ComponentCoroutines.launchInScope(viewModelScope, NonClientToast) {
               setUsingMusic(music, source)
               if (selectedMusic?.musicUrl.isNullOrEmpty()) {
                  LocalToast.show(playerController.api.application, "背景音乐链接为空， 应用失败")
               }
            }
            return
         }
         //调整音量大小
         adjustVolume(music, source)
         //记录选中的音乐信息
         selectedMusic = music
         //背景音乐准备完成
         setValue(stateLiveData, MusicState.Stopped(music, source))
      }

      //暂停音乐
      fun stop() {
         stopCurrent(source)
      }

      //播放音乐
      fun play(music: MusicInfo) {
         // This is a toggle. Suppose A is playing from Ordered: play(A) from Ordered emits only
         // Paused(A), while play(B) emits Paused(A) and then Loading(B). Calling play on any album
         // from the same source only stops playback.
         if (source == currentSource && (music.id == currentMusic?.id || music.isAlbum)) {
            stopCurrent(source)
         } else {
            stopCurrent(source)
            this@MusicModuleViewModel.currentMusic = music
            currentSource = source
            //修改状态
            setValue(stateLiveData, MusicState.Loading(music, source))
            //设置音乐
            if (music.musicUrl.isNotEmpty()) {
               playerController.setMusic(music)
            }
         }
      }
   }

   //停止播放音乐
   private fun stopCurrent(source: PlayMode) {
      // This does nothing when no track is current. Paused carries the caller's source, not the
      // stored currentSource.
      currentMusic?.let {
         this.currentMusic = null
         this.currentSource = null
         //停止播放
         playerController.player?.run { reset() }
         setValue(stateLiveData, MusicState.Paused(it, source))
      }
   }

   //调整音量大小
   internal fun adjustVolume(music: MusicInfo, source: PlayMode) {
      //还原音乐音量
      if (source == PlayMode.Ordered) {
         // This applies to Ordered only. The first selection gets a default volume of 35 for LIVE
         // and 10 otherwise. Later selections inherit the volume of the track chosen before them.
         if (selectedMusic == null) {
            music.volume = if (moduleType == ModuleType.LIVE) 35 else 10
         } else {
            music.volume = selectedMusic!!.volume
         }
      }
   }

   override fun <T> setValue(liveData: LiveData<T>, value: T?) = LiveDataSetValueKt.setLiveDataValue(this, liveData, value)

   private inner class PlayerEventListener : PlayerCallback() {

      override fun onCompleted() {
         // Completion always reports RepeatOne, whatever source started the playback.
         stopCurrent(PlayMode.RepeatOne)
      }
   }

   override fun onCleared() {
      // The player is reset and released before its listeners are detached and rebuilt.
      playerController.player?.run {
         reset()
         release()
         this.primaryListener = null
         this.rebuildListeners()
      }
      playerController.player = null
   }
}
