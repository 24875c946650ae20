/*
 * Previews the video described by the launch event: the player starts on its own, plays once with
 * no loop and no built-in controls, and its progress is mirrored into a seek bar, a progress text
 * and a play/pause check box. PlayerEventMonitor is registered on the composite monitor given to
 * the player, and it writes the bar and the text. PlaybackSeekListener handles drags on the bar.
 * Both share isSeeking, which stops playback updates from moving the bar during a drag, and
 * isPlayEnded, which gates the text. Player callbacks that touch the views first check isAttached.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import app.callback.ViewComponentKits
import app.player.ui.PlayerListener
import com.prilanor.android.progressive.tickseek.TickSeekEvent
import com.prilanor.android.progressive.tickseek.TickSeekListener
import app.util.DeviceUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.viewBinding
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ActDocumentPreviewBinding
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.other.DurationFormatter
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.system.NetState
import com.prilanor.android.view.common.ViewUtils

class DocumentPreviewActivity : LocalActivityBase() {

    companion object {
        /**
         * Shows the position and the duration as two formatted durations joined by a slash.
         */
        private fun updateProgressText(act: DocumentPreviewActivity, pos: Long, duration: Long) {
            act.binding.tvProgress.text = DurationFormatter.INSTANCE.formatDuration(pos) + "/" +
                    DurationFormatter.INSTANCE.formatDuration(duration)
        }

        const val INITIAL_VALUE = 0
    }

    /**
     * The property is lateinit, so reading document before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @ArgumentKey("entity")
    lateinit var document: MDocument

    /**
     * When null, onViewCreated loads no cover, sets no data source and never starts the player.
     */
    @ArgumentKey("DOCUMENT")
    var documentCreateVideoEvent: DocumentCreateVideoEvent? = null

    @ArgumentKey("isFromSubscribe")
    var isFromSubscribe = false

    /**
     * Decides whether the tip text and its background are shown.
     */
    @ArgumentKey("isHasFigure")
    var isHasFigure = false

    @ArgumentKey("VIDEO_SIZE")
    var videoSize: Size2D? = null

    /**
     * Using GraphicClipService as an expression loads its object, so its initializer runs when the
     * activity is constructed.
     */
    init {
        GraphicClipService
    }

    val binding by viewBinding<ActDocumentPreviewBinding>()

    /**
     * True between the start and the stop of a drag on the bar. While it is set, playback updates
     * leave the bar alone so the thumb stays under the finger.
     */
    private var isSeeking = false
    /**
     * While true, playback updates skip the progress text. onPrepared and onRetry clear it.
     */
    private var isPlayEnded = false
    override fun onPerformCreate(inState: Bundle?) {
        super.onPerformCreate(inState)
        applyFlags(colors[0], colors[1], 16)
        ViewUtils.setLightStatusBar(window, false)
    }

    override fun onViewCreated(contentView: View, inState: Bundle?) {
        super.onViewCreated(contentView, inState)
        binding.apply {
            // Top padding equal to the status bar height keeps the content below the status bar.
            root.setPadding(0, DeviceUtils.getStatusBarHeight(appContext), 0, 0)
            btnSave.setTouchScaleDefault()
            exoPlayer.attachPlayer(component = this@DocumentPreviewActivity)
            exoPlayer.apply {
                    setSeekPlay(false)  //是否允许播放过程中寻轨
                    loop = false  //禁用循环播放
                    autoPlay = true
                    enableController = false
                    enableFullscreen = false
                    // The composite monitor is handed to the player first, and playerEventMonitor
                    // is then added to it so that it receives the player's events.
                    setMonitor(playerMonitor)
                    playerMonitor.addListener(playerEventMonitor)
                    documentCreateVideoEvent?.also {
                        ivCover.loadImage(it.coverUrl, R.color.raw_color_gray_light)
                        // If videoUrl is null, start() is still called, but no data source has
                        // been set.
                        it.videoUrl?.let {
                            setDataSource(it)
                        }
                        start()
                    }
                }
            btnSave.visibility = View.GONE
            tvTips.visibility = if (isHasFigure) View.VISIBLE else View.GONE
            viewTipsBg.visibility = if (isHasFigure) View.VISIBLE else View.GONE
            sbProgress.setOnSeekChangeListener(seekListener)
            ivClose.setOnClickListener {
                super.onBackPressed()
            }
            // The check box has already toggled when the click arrives, so checked means play and
            // unchecked means pause.
            cbControl.setOnClickListener { checkBox ->
                if (checkBox is CheckBox) {
                    if (checkBox.isChecked) {
                        exoPlayer.start()
                    } else {
                        pausePlayer()
                    }
                }
            }
        }
    }

    /**
     * Returns early unless the player is playing, so calls from the check box or from the start of
     * a drag do nothing on a paused player.
     */
    fun pausePlayer() {
        if (!binding.exoPlayer.isPlaying) {
            return
        }
        binding.exoPlayer.pause()
    }

    /**
     * Property initializers run during construction, so this monitor exists before onViewCreated
     * registers it.
     */
    private val playerEventMonitor: PlayerEventMonitor = PlayerEventMonitor()

    // 播放器事件监听
    inner class PlayerEventMonitor : PlayerListener() {
        override fun onPrepared() {
            // Cleared on prepare so speed updates keep the progress text current during
            // playback.
            isPlayEnded = false
            if (!isAttached) {
                return
            }
            // Duration is passed as both the position and the total, so after prepare the text
            // shows the full length on both sides of the slash.
            updateProgressText(this@DocumentPreviewActivity, binding.exoPlayer.duration, binding.exoPlayer.duration)
        }

        override fun onNetStateChanged(state: NetState?, wifiRetry: Runnable?) {
            // Runs the retry at once when one is given, whatever the new state is.
            wifiRetry?.run()
        }

        override fun onControlsVisibilityChanged(isVisible: Boolean) {
            if (!isAttached) {
                return
            }
            // Keeps the check box in step with the visibility reported by the player.
            binding.cbControl.isChecked = isVisible
        }

        override fun onPlaybackSpeedChanged(rate: Float, current: Long, duration: Long) {
            if (!isAttached) {
                return
            }
            if (!isSeeking) {
                // The rate is scaled by 100 for the bar. For example, 0.4 sets the progress to 40.
                binding.sbProgress.setProgress(rate * 100)
            }
            // Text updates run only while the ended flag is clear.
            if (!isPlayEnded) {
                updateProgressText(this@DocumentPreviewActivity, current, duration)
            }
        }

        override fun onRetry() {
            if (!isAttached) {
                return
            }
            isPlayEnded = false
        }
    }

    private val seekListener: PlaybackSeekListener = PlaybackSeekListener()

    // 视频直接拖动监听
    inner class PlaybackSeekListener : TickSeekListener {
        override fun onProgressChanged(seekParams: TickSeekEvent?) {
        }

        override fun onStartTrackingTouch(seekBar: TickSeekBar?) {
            isSeeking = true
            // Pausing at the start of the drag keeps playback from moving while the user picks a
            // position.
            pausePlayer()
        }

        override fun onStopTrackingTouch(seekBar: TickSeekBar?) {
            isSeeking = false
            // Seeks by the thumb's share of the bar: a progress of 30 with a max of 100 seeks to
            // 0.3. The !! throws if no seek bar is passed.
            binding.exoPlayer.seekToRatio(seekBar!!.progress.toFloat() / seekBar.max)
            // Restarts the player that was paused at the start of the drag.
            if (!binding.exoPlayer.isPlaying) {
                binding.exoPlayer.start()
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    private val playerMonitor: PlayerListener.CompositeListener = PlayerListener.CompositeListener()
}
