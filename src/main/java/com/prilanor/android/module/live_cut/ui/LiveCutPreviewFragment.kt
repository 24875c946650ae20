/*
 * Plays back a cut clip from a live stream and lets the user scrub it, save it to the album,
 * discard it, or go on to publish it. onSetupView wires the click handlers, the seek bar listener
 * and the player monitor, picks a fit mode from the clip and screen aspect ratios, then sets the
 * data source and starts playback. The seek bar and the player share isSeeking: while a drag is in
 * progress, player progress is ignored and the label shows the dragged time, and releasing seeks
 * the player. dispatchEvent widens the bar's touch area, and load2Album downloads the clip through
 * a cancelable flow shown in a progress dialog.
 */
package com.prilanor.android.module.live_cut.ui

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.prilanor.android.annotation.DoNotStrip
import annotation.ClickGuard
import app.base2.AbstractEmptyHost
import app.callback.CallbackDispatcher
import app.callback.ViewComponentKits
import com.prilanor.android.app.core.AppNavigator
import app.download.CacheStateListener
import com.prilanor.android.app.extension.ViewBindingLazy
import app.downloader.DownloadManager
import app.player.ui.PlayerListener
import app.ui.progress.ProgressUpdater
import com.prilanor.android.app.util.DensityUtils
import app.util.DeviceUtils
import com.prilanor.android.common.dialog.DialogUtils
import com.prilanor.android.common.extension.exoplayer.attachPlayer
import com.prilanor.android.common.extension.loadImage
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Cancelable
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.media.gl.DispatchRunnable
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutPreviewBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.widget.LiveProgressDialog
import com.prilanor.android.module.publish.service.PublishService
import com.prilanor.android.player.FitMode
import com.prilanor.android.system.NetState
import com.prilanor.android.view.common.ViewUtils

class LiveCutPreviewFragment: AbstractEmptyHost() {

    /**
     * Result passed to finish: NONE when leaving by back, DELETE only after the user confirms
     * discarding the clip.
     */
    enum class Action{
        NONE, DELETE
    }

    /**
     * Filled from the "entity" navigation argument and must be set before onSetupView, which reads
     * its size and URLs.
     */
    @AppNavigator.ArgumentKey(value = "entity")
    private lateinit var entity: LiveVideoEntity
    /**
     * Read from the "id" argument key but used as the publish title in openPublish.
     */
    @AppNavigator.ArgumentKey(value = "id")
    private lateinit var liveTitle: String

    /**
     * Used only by openPublish to open the publishing screen.
     */
    @Transient
    @AutoWired
    var publishAPI: PublishAPI = PublishService()

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; it gates the time label and keeps
     * player progress from moving the bar mid-drag.
     */
    private var isSeeking: Boolean = false
    /**
     * Set when ACTION_DOWN lands inside the enlarged seek bar rect; while it is true, the rest of
     * the gesture is forwarded to the bar and dispatchEvent reports it handled.
     */
    var isTouchingSeekBar: Boolean = false
    private val binding: Lazy<FragLiveCutPreviewBinding> =
        ViewBindingLazy(FragLiveCutPreviewBinding::class.java).also { setViewProvider(it) }
    /**
     * Reused on every touch event as the buffer for the seek bar bounds.
     */
    private val touchRect = Rect()
    private val progressDialog = LiveProgressDialog(this)

    /**
     * Pads minutes and seconds to two digits each: 75 gives "01:15" and 605 gives "10:05"; minutes
     * are not capped, so 6000 gives "100:00".
     */
    private fun formatTime(second: Int): String {
        val m = second / 60
        val s = second % 60
        val ms = if (m == 0) "00" else if (m < 10) "0$m" else "$m"
        val ss = if (s == 0) "00" else if (s < 10) "0$s" else "$s"
        return "$ms:$ss"
    }

    /**
     * The bounds are refilled on each event and grown by 8 dp above and below (a negative inset
     * expands), so a touch just off the thin bar still grabs it.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        val seekBarRect = ViewUtils.fillViewBounds(binding.value.seekBarVideo, touchRect)
        seekBarRect.inset(0, DensityUtils.toPx(-8))
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a down inside the rect starts a seek-bar gesture; otherwise the flag stays
                // false and the final return passes the event to super.
                if (seekBarRect.contains(event.x.toInt(), event.y.toInt())) {
                    isTouchingSeekBar = true
                    binding.value.seekBarVideo.dispatchTouchEvent(event)
                }
            }

            // The up or cancel is forwarded before the flag clears so the bar ends tracking; once
            // it is cleared, the final return also hands the event to super.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isTouchingSeekBar) {
                    binding.value.seekBarVideo.dispatchTouchEvent(event)
                    isTouchingSeekBar = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isTouchingSeekBar) {
                    binding.value.seekBarVideo.dispatchTouchEvent(event)
                }
                return if (isTouchingSeekBar) true else super.dispatchEvent(event)
            }
            else -> {
                return if (isTouchingSeekBar) true else super.dispatchEvent(event)
            }
        }
        return if (isTouchingSeekBar) true else super.dispatchEvent(event)
    }

    /**
     * Both the back key and the back gesture close the screen without an action, and the event is
     * consumed.
     */
    override fun onBackPressed(isKeyBack: Boolean): Boolean {
        finish(Action.NONE)
        return true
    }

    /**
     * Playback restarts on resume only if a frame has already been decoded.
     */
    override fun onPerformResume() {
        super.onPerformResume()
        if (binding.value.player.hasVideoFrame()) {
            binding.value.player.start()
        }
    }

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(16)
        ViewUtils.setLightStatusBar(theActivity.window,false)
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        binding.value.back.setOnClickListener { finish(Action.NONE) }
        // Moves the back button below the status bar; the cast requires its parent to be a
        // ConstraintLayout, and reassigning the params applies the change.
        binding.value.back.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            topMargin += DeviceUtils.getStatusBarHeight(appContext)
        }.let {
            binding.value.back.layoutParams = it
        }
        // Only the confirm button of the dialog finishes with DELETE; cancelling keeps the screen.
        binding.value.delete.setOnClickListener {
            DialogUtils.confirmCustom(this, "",
                "确定放弃编辑此片段吗？", "取消",
                "确认", true) { finish(Action.DELETE) }
        }
        binding.value.download.setOnClickListener {
            load2Album()
        }
        // The loading view stays visible until the monitor's onResume hides it; start is posted so
        // it runs after the view is attached.
        binding.value.loadingView.apply {
            visibility = View.VISIBLE
            setBackgroundColor(Color.TRANSPARENT)
            post { start() }
        }
        binding.value.seekBarVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isSeeking) {
                    // Progress is a 0–100 share of the duration: a 90000 ms clip is 90 s, and
                    // progress 50 shows "00:45/01:30".
                    val second = (binding.value.player.getDuration() / 1000L).toInt()
                    val text = formatTime((progress / 100f * second).toInt()) +
                            "/" +
                            formatTime(second)
                    // Text before the slash is white; the slash and the total use 0x99 alpha
                    // white.
                    val sp = text.indexOf("/")
                    binding.value.tvProgress.text = SpannableString(text).apply {
                        setSpan(ForegroundColorSpan(Color.WHITE), 0, sp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(0x99FFFFFF.toInt()), sp, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    binding.value.tvProgress.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                // Confirm is hidden during the drag and shown again on release.
                binding.value.confirm.visibility = View.INVISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                binding.value.tvProgress.visibility = View.GONE
                binding.value.confirm.visibility = View.VISIBLE
                seekBar?.let {
                    // The player seeks only on release, using the progress as a 0–1 ratio.
                    binding.value.player.seekToRatio(it.progress / 100f)
                }
            }
        })
        binding.value.player.apply {
            setMonitor(object : PlayerListener {
                override fun onResume() {
                    binding.value.loadingView.clearAnimation()
                    binding.value.loadingView.visibility = View.GONE
                }

                // Playback continues on any network change without prompting.
                override fun onNetStateChanged(netState: NetState?, continued: Runnable?) {
                    continued?.run()
                }

                override fun onControlsVisibilityChanged(isVisible: Boolean) {
                    binding.value.resume.visibility = if (isVisible) View.GONE else View.VISIBLE
                }

                // The first argument is taken as a 0–1 ratio mapped onto the 0–100 bar; updates
                // are skipped while dragging so the thumb stays under the finger.
                override fun onPlaybackSpeedChanged(position: Float, current: Long, total: Long) {
                    if (isSeeking) {
                        return
                    }
                    binding.value.seekBarVideo.progress = (position * 100).toInt()
                }
            })
        }.attachPlayer(this)
        // Layout choice traced: a 1920x1080 clip (ratio 1.78) takes the first branch, FitCenter
        // with the bottom pinned; a 720x1280 clip (0.5625) on a 1080x1920 screen (also 0.5625)
        // takes the last branch, CenterCrop with unchanged constraints; on a 1080x1600 screen
        // (0.675) it takes the middle branch, CenterCrop with the bottom pinned.
        val screenWidth = theActivity.resources.displayMetrics.widthPixels
        val screenHeight = theActivity.resources.displayMetrics.heightPixels
        val streamWidth = entity.width
        val streamHeight = entity.height
        val streamRatio = streamWidth.toFloat()/streamHeight.toFloat()
        val screenRatio = screenWidth.toFloat()/screenHeight.toFloat()
        if (streamRatio >= 1) {
            //横屏
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.value.constraintLayout)
            constraintSet.connect(binding.value.player.id, ConstraintSet.BOTTOM,
                binding.value.constraintLayout.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.value.constraintLayout)
            binding.value.player.fitMode = FitMode.FitCenter
        } else {
            if (streamRatio < screenRatio) {
                //横向铺满
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.value.constraintLayout)
                constraintSet.connect(binding.value.player.id, ConstraintSet.BOTTOM,
                    binding.value.constraintLayout.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.value.constraintLayout)
                binding.value.player.fitMode = FitMode.CenterCrop
            } else {
                //纵向铺满
                if (streamRatio >= screenRatio) {
                    binding.value.player.fitMode = FitMode.CenterCrop
                }
            }
        }
        // The stream is cached in the "videoCache" directory; a null render URL becomes an empty
        // data source.
        binding.value.player.setCacheEnable(true)
        binding.value.player.cacheDir = AppFileProvider.get("videoCache")
        binding.value.player.dataSource = entity.getRenderVideoUrl() ?: ""
        // The cover shows a light gray color resource as its placeholder.
        binding.value.player.ivCover.loadImage(entity.getRenderCoverUrl(), R.color.raw_color_gray_light)
        binding.value.player.play()
        binding.value.confirm.setOnClickListener {
            openPublish(this)
        }
    }

    @ClickGuard(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun load2Album() {
        // The flow holds the download so it can be cancelled from the dialog.
        val flow = Cancelable.Flow()
        // Downloads into the "temp" directory; start resets the dialog to 0 and shows it, stop
        // posts the current progress, and change dismisses it and then saves or reports the
        // cancel.
        flow.compose(DownloadManager(requireContext(), handler).submitWithListener(AppFileProvider.get("temp"), entity.getRenderVideoUrl() ?: "",
            object : CacheStateListener {
                override fun onCacheStart(cacheState: CacheState) {
                    //开始下载视频
                    progressDialog.postUI(ProgressUpdater(progressDialog, 0f))
                    progressDialog.postUI(DispatchRunnable("视频下载中", progressDialog))
                    progressDialog.show()
                    //用户点 “取消”
                    progressDialog.postUI(DispatchRunnable(DispatchRunnable(this@LiveCutPreviewFragment, flow), progressDialog))
                }

                override fun onCacheStop(cacheState: CacheState) {
                    //正在下载视频过程中
                    progressDialog.postUI(ProgressUpdater(progressDialog, cacheState.progress))
                }

                // The dialog is dismissed whether or not the download completed.
                override fun onCacheChange(cacheState: CacheState) {
                    progressDialog.dismiss()
                    if (cacheState.isComplete) {
                        //下载完成
                        MediaFileUtils.saveVideo(appContext,"beldetor/camera",
                            cacheState.fullAbsolutePath, "${System.currentTimeMillis()}.mp4",
                            "", false)
                        showToast("已成功保存到相册")
                    } else {
                        //下载未完成
                        showToast("已取消下载")
                    }
                }
            }))
    }

    companion object {

        const val DEFAULT_LEVEL = 0

        /**
         * Builds a LIVE_CUT PublishEntity from the clip's URLs (null becomes ""), size, title and
         * id, opens the publish UI, and routes its result to a CallbackDispatcher for the
         * fragment.
         */
        @JvmStatic
        private fun openPublish(it: LiveCutPreviewFragment) {
            val renderVideoUrl = it.entity.getRenderVideoUrl() ?: ""
            val renderCoverUrl = it.entity.getRenderCoverUrl() ?: ""
            val previewCoverUrl = it.entity.getPreviewCoverUrl() ?: ""
            val width = it.entity.width
            val height = it.entity.height
            val title = it.liveTitle
            val id = it.entity.getId()
            val entity = PublishEntity(renderCoverUrl, previewCoverUrl, renderVideoUrl,
                width, height, title, PublishEntity.Way.LIVE_CUT)
            entity.liveVideoId = id
            it.publishAPI.openUI(it,entity).then(CallbackDispatcher(it))
        }
    }

    /**
     * The context comes from ViewComponentKits for this fragment.
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
