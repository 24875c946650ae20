/*
 * Plays one video full screen with a seek bar, a progress label and delete, download and publish
 * buttons. The video comes either from an injected PreviewInfo when type is "from_message", or
 * from the repository by id when type is "from_video_list". bindPreviewData picks the source,
 * sizes the player with fitPlayerView and starts playback. PreviewPlayerMonitor hides the loading
 * view on render, toggles the resume icon and mirrors progress into the seek bar while the shared
 * seeking flag is false. The network listener is registered in onSetupView and removed in
 * onPerformDestroy.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.dialog.CommonDeleteDialog
import com.prilanor.android.common.dialog.DownloadDialog
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.graphicClip.PreviewInfo
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ActVideoPreviewBinding
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.publish.service.PublishService
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.FitMode
import com.prilanor.android.system.NetState
import foundation.common.app.core.extra.ParamAnnotations
import foundation.common.app.core.binding.ViewBindingDelegate
import foundation.common.app.support.coroutine.launchTask
import foundation.common.app.support.toast.ToastUtils
import foundation.common.app.support.component.ComponentServiceLazy
import foundation.common.app.support.widget.LoadingAnimationRunnable
import foundation.common.app.screen.StatusBarUtils
import foundation.common.app.media.GalleryHelper
import foundation.common.app.player.PlayerMonitorBase
import foundation.common.app.modules.graphic.data.VideoRepository
import foundation.common.app.modules.graphic.bus.postEvent
import foundation.common.app.modules.graphic.events.VideoChangedEvent
import dev.android.ktx.bindNetworkLifeCycle
import dev.android.ktx.loadImage
import dev.android.ktx.runWithChecks

class VideoPreviewActivity : LocalActivityBase() {
    
    companion object {
        const val requestCode = 0
    }

    /**
     * Filled from the "entity" extra. Whenever it is non-null, confirm prefers it over
     * currentVideo, but bindPreviewData plays it only when type is "from_message".
     */
    @ParamAnnotations.EntityName("entity")
    private var previewInfo: PreviewInfo? = null

    @AutoWired
    lateinit var publishApi: PublishAPI
    /**
     * Gives publishApi a PublishService at construction, so confirm can call openUI on it.
     */
    init {
        publishApi = PublishService()
    }

    @ParamAnnotations.EntityName("type")
    private var type: String = ""

    @ParamAnnotations.EntityName("id")
    private var id: String = ""
    /**
     * Set only after loadVideoDetail returns. Until then confirm falls back to the -1 and empty
     * defaults.
     */
    var currentVideo: MVideo? = null

    /**
     * getBinding reads this delegate, and it is registered as a lifecycle callback of the
     * activity.
     */
    private val bindingLazy = ViewBindingDelegate(ActVideoPreviewBinding::class.java).also { registerCallback(it) }
    private val videoRepository by ComponentServiceLazy(VideoRepository::class.java, this)
    /**
     * True from touch start to touch stop on the seek bar. The seek listener shows the label only
     * while it is true, and the monitor stops writing progress so it does not fight the drag.
     */
    var seeking = false

    /**
     * Registered for the Network event during view setup and unregistered in onPerformDestroy.
     */
    val networkReceiver = BroadcastManager.EventListener { }
    
    override fun onPerformDestroy() {
        super.onPerformDestroy()
        BroadcastManager.getInstance(getAppContext()).unregister(networkReceiver)
    }

    override fun onPerformCreate(savedInstanceState: Bundle?) {
        super.onPerformCreate(savedInstanceState)
        applyWindowFlags(16)
        applyBackgroundColor(Color.BLACK)
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        BroadcastManager.getInstance(getAppContext()).register(BroadcastManager.Event.Network, networkReceiver)
        val binding = getBinding()
        binding.back.setOnClickListener {
            finishWithResult(null)
        }

        binding.back.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Adds the status bar height to the existing margin so the back button sits below the
            // status bar. Running this again would add the height a second time.
            topMargin += StatusBarUtils.statusBarHeight(getAppContext())
        }

        binding.delete.setOnClickListener {
            CommonDeleteDialog(this) { _: CommonDeleteDialog ->
                runWithChecks(arrayOf("checkLightClick", "checkNetwork")) {
                    launchTask {
                        videoRepository.deleteVideo(id)
                        postEvent(VideoChangedEvent)
                        finishWithResult(null)
                    }
                }
            }.show()
        }
        binding.download.setOnClickListener {
            showDownloadDialog()
        }

        binding.confirm.setOnClickListener {
            // The local copy of the mutable property allows the smart cast in the branch below.
            val previewInfo = previewInfo
            var imagePath = ""
            var videoPath = ""
            var width = -1
            var height = -1
            var title = ""
            if (previewInfo!=null) {
                imagePath = previewInfo.coverUrl?: ""
                // The path is the player's current source, not a field of previewInfo.
                videoPath = getBinding().player.getSourceUri()
                width = previewInfo.width
                height = previewInfo.height
                title = previewInfo.title?:""
            }else {
                val currentVideo = currentVideo
                if (currentVideo != null) {
                    imagePath = currentVideo.coverUrl?:""
                    videoPath = getBinding().player.getSourceUri()
                    // Missing dimensions become -1, the same as the defaults used when neither
                    // source is set.
                    width = currentVideo.width?:-1
                    height = currentVideo.height?:-1
                    title = currentVideo.videoName ?: ""
                }
            }

            val publishEntity = PublishEntity(imagePath, videoPath, width, height, title, PublishEntity.Way.ORDER_VIDEO)
            // The screen closes only on COMPLETE; any other result leaves it open.
            publishApi.openUI(this, publishEntity).then {
                if (it === PublishAPI.Result.COMPLETE) {
                    finishWithResult(null)
                }
            }
        }

        // Shown transparently over the player until the monitor's onRenderStart hides it and
        // clears its animation.
        getBinding().loadingView.run {
            visibility = View.VISIBLE
            setBackgroundColor(Color.TRANSPARENT)
            post (LoadingAnimationRunnable(this@run))
        }

        getBinding().seekBarVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seeking) {
                    // Duration divided by 1000 gives whole seconds. Example: 95000 gives max 95,
                    // and progress 40 gives 0.4 × 95 = 38, so the label reads "00:38/01:35".
                    val max = (getBinding().player.getDuration() / 1000).toInt()
                    val percent = progress / 100f

                    val time = StringBuilder()
                        .append(((percent * max).toInt().formatTime()))
                        .append("/").append(max.formatTime())
                        .toString()
                    // formatTime never emits "/", so this finds the separator. In the example it
                    // is index 5, so 0..5 is white and 5..11 is translucent white.
                    val extra = time.indexOf("/")

                    val spannableString = SpannableString(time)
                    spannableString.setSpan(ForegroundColorSpan(Color.WHITE), 0, extra, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(0x99FFFFFF.toInt()), extra, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    getBinding().tvProgress.text = spannableString
                    getBinding().tvProgress.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking  = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking  = false
                getBinding().tvProgress.visibility = View.GONE
                seekBar?.run {
                    // Reads progress as a 0 to 100 percentage, the same scale onProgressUpdate
                    // writes.
                    val percent: Float = (seekBar.progress/100f)
                    getBinding().player.seekToPercent(percent)
                }
            }
        })

        getBinding().player.run {
            bindNetworkLifeCycle(this, this@VideoPreviewActivity)
            setMonitor(PreviewPlayerMonitor(getBinding(), this@VideoPreviewActivity))
            setCacheEnable(true)
            setCacheDir(AppFileProvider.get("videoCache"))
        }

        bindPreviewData()
    }

    /**
     * Holds the binding and the activity, so it can read the activity's seeking flag while
     * updating the views.
     */
    class PreviewPlayerMonitor(private val binding:ActVideoPreviewBinding, private val activity: VideoPreviewActivity): PlayerMonitorBase() {
        override fun onRenderStart() {
            binding.loadingView.run {
                clearAnimation()
                visibility = View.GONE
            }
        }

        override fun onPlayStateChanged(ready: Boolean) {
            binding.resume.visibility = if (ready) View.GONE else View.VISIBLE
        }

        override fun onProgressUpdate(position: Float, playedMs: Long, total: Long) {
            if (!activity.seeking) {
                // Position is a fraction, so 0.25 becomes progress 25.
                binding.seekBarVideo.progress = (position * 100).toInt()
            }
        }

        override fun onNetStateChanged(cause: NetState?, retryAction: Runnable?) {
            // Runs the supplied retry at once on every network state change, whatever the cause.
            retryAction?.run()
        }
    }

    /**
     * Compares the video aspect ratio with the screen's. Landscape or square videos fill the view
     * with FitCenter. Videos narrower than the screen fill it with CenterCrop. Others take the
     * full width at a scaled height. Example: screen 1080×2340 (ratio 0.46) and video 720×1280
     * (ratio 0.5625) use the last branch, with height 1080/720×1280 = 1920. If width and height
     * are both 0, the ratio is NaN and no branch touches the view.
     */
    fun fitPlayerView(width:Int, height:Int, view: ExoPlayerView) {
        val w: Int = resources.getDisplayMetrics().widthPixels
        val h: Int = resources.getDisplayMetrics().heightPixels

        val vRatio = width / height.toFloat()
        val sRatio = w / h.toFloat()

        if (vRatio >= 1) {
            val layoutParams = view.layoutParams
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both sides.
            layoutParams.width = -1
            layoutParams.height = -1
            view.layoutParams = layoutParams
            view.setFitMode(FitMode.FitCenter)
        } else if (vRatio < sRatio) {
            //全屏
            val layoutParams = view.layoutParams
            layoutParams.width = -1
            layoutParams.height = -1
            view.layoutParams = layoutParams
            view.setFitMode(FitMode.CenterCrop)
        } else if (vRatio >= sRatio){
            //x轴全屏
            val playViewHeight = w * 1.0f / width * height
            val layoutParams = view.layoutParams
            layoutParams.width = -1
            layoutParams.height = playViewHeight.toInt()
            view.layoutParams = layoutParams
            view.setFitMode(FitMode.FitCenter)
        }
    }

    //秒数格式化为 mm:ss
    fun Int.formatTime() = run {
        // 125 seconds gives minute 2 and second 5, so "02:05". Minutes are never truncated, so
        // 6000 gives "100:00".
        val minute = this / 60
        val second = this % 60
        val min = if (minute == 0) "00" else if (minute < 10) "0${minute}" else "$minute"
        val sec = if (second == 0) "00" else if (second < 10) "0${second}" else "${second}"
        "${min}:${sec}"
    }

    fun getBinding(): ActVideoPreviewBinding = bindingLazy.value

    /**
     * Returns the binding. For any other type or id pair no source is set, so the loading view
     * stays visible.
     */
    fun bindPreviewData() = getBinding().run {
        if (type == "from_message" && previewInfo != null) {
            previewInfo?.run {
                delete.visibility = View.GONE
                // Sizes the player from the info's own dimensions before setting the source and
                // cover.
                fitPlayerView(this.width, height, player)
                player.setVideoSource(fileUrl)
                loadImage(player.getIvCover(), coverUrl, R.color.raw_color_gray_light)
                player.startPlay()
            }
        } else if (type == "from_video_list"&&id!="") {
            // Loads the detail in a task. Null dimensions are passed as 0, and a null URL as an
            // empty string.
            launchTask {
                val video = videoRepository.loadVideoDetail(id)
                currentVideo = video
                fitPlayerView(video.width?:0, video.height?:0, player)
                player.setVideoSource(video.videoUrl?:"")
                loadImage(player.getIvCover(), video.coverUrl?:"", R.color.raw_color_gray_light)
                player.startPlay()
            }
        }
        this
    }

    private fun showDownloadDialog() {
        // The dialog downloads the player's current source. The callback saves the file to the
        // gallery on the UI thread, named by the current time in milliseconds, then shows a toast
        // meaning "download complete".
        DownloadDialog(this, getBinding().player.getSourceUri()) { info ->
            runOnUiThread {
                val currentTimeMillis = System.currentTimeMillis()
                GalleryHelper.saveToGallery(getAppContext(), "beldetor/camera", info.fullAbsolutePath, currentTimeMillis.toString(), "", false)
                ToastUtils.show(getAppContext(), "下载完成")
            }
        }.show()
    }
}
