/*
 * Lets the user pick a time window from one video. A player shows the file while a clip seekbar
 * sets the start and end times, within the minimum and maximum durations from the opening
 * parameters. Moving either seekbar handle seeks and resumes the player and refreshes the
 * selected-length label, and the player monitor keeps playback inside the window. Submitting
 * releases the player and finishes with the chosen times, back finishes with null, and leaving
 * releases the player and the seekbar thumbnails; onSetupView needs the parameters present, as it
 * dereferences them with !!.
 */
package com.prilanor.android.module.album

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.album.databinding.ModuleAlbumActivityVideoClipBinding
import com.prilanor.android.module.album.widget.VideoClipSeekbar
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.system.NetState
import app.player.ui.PlayerListener
import app.callback.ViewComponentKits

/**
 * 视频裁剪
 */
class AlbumVideoClipActivity : LocalActivityBase() {

    private val binding = ViewBindingLazy(ModuleAlbumActivityVideoClipBinding::class.java)

    init {
        // the binding lazy also supplies the activity's content view
        setViewProvider(binding)
    }

    /**
     * launch passes this under the key "openParam", matching the field name; its beforeResult,
     * when present, is a previous selection to restore.
     */
    @AppNavigator.ArgumentKey
    private var openParam: AlbumVideoClipOpenParam? = null

    override fun onPreLoad(savedState: Bundle?) {
        super.onPreLoad(savedState)
        applyColors(Color.BLACK)
    }

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        // 传进来的文件
        val mediaFile = openParam!!.mediaFile
        // A server file plays from serverTempPath when that is set; otherwise, and for every local
        // file, the uri is used.
        val mediaPath = if (mediaFile.isFromServer) {
            if (mediaFile.serverTempPath.isNullOrEmpty()) mediaFile.uri
            else mediaFile.serverTempPath
        } else {
            mediaFile.uri
        }

        binding.value.clipSeekbar.apply {
            minClipTimeMs = openParam!!.minDurationMs //最小裁剪时长
            maxClipTimeMs = openParam!!.maxDurationMs // 最大裁剪时长
            setDataSource(mediaPath!!)



            // Restores an earlier selection after layout, since posting waits until the seekbar
            // has measured its size.
            // (ClipUpdateTask's seekbar branch, in place: that task stays out with live_cut's MediaControllerView)
            openParam?.beforeResult?.also {
                post {
                    startOffset = durationToPixels(it.startTimeMs)
                    endOffset = durationToPixels(VideoClipSeekbar.DEFAULT_INDEX - durationMs + it.endTimeMs)
                    // Invokes the time listeners with the restored positions, so their handlers
                    // run as they would after a user change.
                    endTimeListener?.invoke(endTime)
                    startTimeListener?.invoke(startTime)
                    invalidate()
                }
            }


        }


        // Shows the maximum duration at first, for example 15000 ms gives 15.0s, until a handle
        // moves and updateTime shows the clip length.
        binding.value.tvClipTime.text =
            "已选中%.1fs".format(openParam!!.maxDurationMs / 1000f)
        binding.value.player.setAutoPlay(true)
        // setDataSource opens (prepares) the source
        binding.value.player.setDataSource(mediaPath!!)

        binding.value.player.setMonitor(PlayerMonitor())
        binding.value.clipSeekbar.setOnStartTimeChangeListener { updateTime(it) }
        binding.value.clipSeekbar.setOnEndTimeChangeListener { updateTime(it) }

        binding.value.btnBack.setOnClickListener {
            finishSelf(null)
        }

        binding.value.btnSubmit.setOnClickListener {
            // The player is released before finishing, and the tag pairs the same animation
            // resource for both sides of the finish transition.
            binding.value.player.release()
            setTag("finish_transition", KeyValuePair(R.anim.module_album_anim_alpha_hide, R.anim.module_album_anim_alpha_hide))
            // The result is what the caller's future gets.
            val seekbar = binding.value.clipSeekbar
            finishSelf(VideoClipResult(seekbar.startTime, seekbar.endTime))
        }
    }

    private inner class PlayerMonitor : PlayerListener() {

        private var restartPending = false

        override fun onPlaybackSpeedChanged(speed: Float, position: Long, duration: Long) {
            val seekbar = binding.value.clipSeekbar
            // Once the position has passed the end time, the next callback seeks back to the start
            // time, so playback loops inside the window.
            if (restartPending) {
                player.seekTo(seekbar.startTime.toInt())
                restartPending = false
            } else if (seekbar.endTime <= position) {
                player.play()
                restartPending = true
            } else if (position < seekbar.startTime) {
                player.seekTo(seekbar.startTime.toInt())
                restartPending = false
            }
            // Only a positive speed value is copied into the seekbar progress; zero or a negative
            // value leaves the progress unchanged.
            if (speed > 0f) {
                binding.value.clipSeekbar.progress = speed
            }

        }

        override fun onNetStateChanged(netState: NetState?, callback: Runnable?) {
            // The callback runs at once whatever the network state, so this monitor never waits on
            // it.
            callback?.run()
        }

    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onPerformExit(isTaskWhole: Boolean) {
        binding.value.player.release()
        binding.value.clipSeekbar.releaseThumbnails()
        super.onPerformExit(isTaskWhole)
    }

    override fun onPerformResume() {
        super.onPerformResume()
        binding.value.player.play()
    }

    private fun updateTime(time: Long) {
        // Clamps to the player duration: a time of 12000 ms on a 10000 ms video seeks to 10000 and
        // sets progress to 1.0, while 4000 ms gives 0.4.
        binding.value.player.seekTo(time.coerceAtMost(binding.value.player.duration).toInt())
        binding.value.player.play()
        binding.value.clipSeekbar.progress =
            time.coerceAtMost(binding.value.player.duration).toFloat() / binding.value.player.duration
        // The label shows the seekbar's clip length, not the time passed in.
        val duration = binding.value.clipSeekbar.clipDuration
        binding.value.tvClipTime.text =
            "已选中%.1fs".format(duration / 1000f)
    }

    companion object {

        fun launch(
            component: ViewComponent,
            openParam: AlbumVideoClipOpenParam
        ): ComponentFuture<VideoClipResult?> {
            // The cast narrows the dispatched future to the nullable result type that the submit
            // and back buttons finish with.
            return component.dispatchActivityWithArgs(
                AlbumVideoClipActivity::class.java, null,
                KeyValuePair("openParam", openParam)
            ) as ComponentFuture<VideoClipResult?>
        }
    }
}
