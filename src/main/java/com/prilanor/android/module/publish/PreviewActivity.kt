/*
 * Shows one video full screen for preview. The activity receives a serializable ParamsHolder
 * through a navigator argument key. In onViewCreated it sets up the window and the back button,
 * then configures the bound ExoPlayer view from the holder's video source and size and starts
 * playback. On a configuration change it calls start() again if the player is not playing.
 */
package com.prilanor.android.module.publish

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.exoplayer.ExoPlayerListener
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.publish.databinding.ActivityPreviewVideoBinding
import app.callback.ViewComponentKits
import app.util.DeviceUtils
import java.io.Serializable

@WindowAnimator(
    entryA = WindowAnimator.Anim.CENTER_FADE_IN,
    exitA = WindowAnimator.Anim.CENTER_FADE_OUT
)
class PreviewActivity : LocalActivityBase() {

    /**
     * Must stay Serializable because it travels as the navigator argument. Only video and
     * videoSize are read here: video is the data source, and videoSize presets the player's
     * dimensions when both sides are positive.
     */
    class ParamsHolder(
        val video: String,
        val cover: String?,
        val videoSize: Size2D,
        val rect: Rect?,
        val bitmap: Bitmap?
    ) : Serializable

    /**
     * Being lateinit, it must be assigned before onViewCreated reads it, or access throws.
     */
    @AppNavigator.ArgumentKey("entity")
    private lateinit var paramsHolder: ParamsHolder

    val binding by ViewBindingLazy(ActivityPreviewVideoBinding::class.java).also { setViewProvider(it) }

    override fun onViewCreated(contentView: View, state: Bundle?) {
        super.onViewCreated(contentView, state)
        // The fullscreen setup and the status bar padding update run only when DataKits.containBit
        // reports the tested bit as absent from flags.
        if (!DataKits.containBit(flags, 1, 1048576)) {
            // Fullscreen window with immersive sticky system UI
            try {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = 7428
            } catch (e: Exception) {
                // Window errors are only logged, so the preview still opens.
                e.printStackTrace()
            }
            updateStatusBarPadding(false)
        }

        binding.ivBack.setOnClickListener { finish() }

        // Push the back button below the status bar
        val ivBack = binding.ivBack
        val params = ivBack.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar height is added to the layout's own top margin rather than replacing it,
        // so a 16 px margin with a 24 px bar becomes 40.
        params.topMargin += DeviceUtils.getStatusBarHeight(appContext)
        ivBack.layoutParams = params

        binding.exoPlayer.also {
            // A zero or negative dimension, such as 1920x0, skips setVideoSize entirely.
            paramsHolder.videoSize.let { size ->
                if (size.width > 0 && size.height > 0) {
                    it.setVideoSize(size.width, size.height)
                }
            }
            it.attachPlayer(this)
            it.setLoop(false)
            it.setOutFullscreen(true)
            it.setAutoPlay(true)
            it.setEnableController(true)
            it.setEnableFullscreen(false)
            it.setMonitor(ExoPlayerListener(it))
            it.setCacheEnable(true)
            it.cacheDir = AppFileProvider.get("videoCache")
            // The source and play() come last, after loop, autoplay, controller and cache options
            // are set.
            it.setDataSource(paramsHolder.video)
            it.play()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Calls start() only when the player is not playing, and does so before the base class
        // handles the change.
        if (!binding.exoPlayer.isPlaying) binding.exoPlayer.start()
        super.onConfigurationChanged(newConfig)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Returns the context that ViewComponentKits gives for this activity instead of the
        // activity itself.
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        const val NO_FLAG = 0
    }
}
