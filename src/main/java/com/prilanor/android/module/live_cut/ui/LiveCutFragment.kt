/*
 * Hosts the live-clip editing screen. It reads a LiveDetailEntity from its extras, stores it in a
 * LiveCutViewModel and embeds three child panels (videos, themes and stickers) in frames of its
 * layout. Only one panel is shown at a time: startAnim slides between them, and pieceFrame
 * remembers which one is up, so it must be set in onViewCreated before any switch. Playback goes
 * through a LivePlayer that plays either the entity's pull URL, while the live is not ended, or
 * its recording from the time scale's position. Every click handler that uses the player returns
 * early until the player is initialized, and hiding the fragment saves the position into
 * defaultPlayState and stops the player.
 */
package com.prilanor.android.module.live_cut.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import anim.ValueAnimatorBuilder
import appcontext.AppContextUtils
import aspect.ClickCheck
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.live_cut.model.WebSocketViewModel
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.view.core.container.SurfaceContainer
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import media.MusicSource
import player.LivePlayer
import time.TimeParser
import kotlin.LazyThreadSafetyMode

/**
 * Lifecycle hooks such as getLayoutId, onCreate with a Context, onVisibilityChanged and
 * onPauseState are overrides of LiveCutPagerBase.
 */
@Deprecated("使用LiveCutFragmentNew2")
class LiveCutFragment :
    LiveCutPagerBase() {

    /**
     * The delegate is handed to registerBinding as soon as it is created, before the binding is
     * first read.
     */
    private val binding: FragLiveCutBinding by ViewBindingDelegate(FragLiveCutBinding::class.java).also {
        registerBinding(it)
    }

    /**
     * Resolved through LiveCutViewModelLazy with this fragment's class, so its owner is the host
     * activity or the component found for that class, as ViewModelScopes decides; videosViewModel
     * and webSocketViewModel are instead shared at activity level.
     */
    private val viewModel by LiveCutViewModelLazy({ LiveCutFragment::class.java }, this)

    private val videosViewModel by activityViewModels<LiveCutVideosViewModel>()

    private val themeViewModel by ThemeViewModelLazy({ LiveCutFragment::class.java }, this)

    private val webSocketViewModel by activityViewModels<WebSocketViewModel>()

    /**
     * Built on first access, which happens in onViewCreated after onCreate has put the entity into
     * viewModel, so currentEntity() is ready; NONE mode adds no locking, so access must stay on
     * one thread.
     */
    private val videosFragment: LiveCutVideosFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutVideosFragment.newInstance(viewModel.currentEntity())
    }

    /**
     * Its callback, like the sticker panel's, calls startAnim(0) to slide back to the videos
     * panel.
     */
    private val themeFragment: LiveThemeFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveThemeFragment.newInstance(viewModel.currentEntity().getThemeInfo()) {
            startAnim(0)
        }
    }

    private val stickerCategoryFragment: LiveStickerCategoryFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveStickerCategoryFragment {
            startAnim(0)
        }
    }

    /**
     * True when the entity's status at creation was neither init nor running; clickPlay and
     * clickRefresh switch to replay behavior on it, and isPullUrlPlaying returns false.
     */
    private var isEnded: Boolean = false

    /**
     * Lets onVisibilityChanged skip resuming the surface on its first call.
     */
    private var isFirstShow: Boolean = true

    /**
     * The panel frame currently shown; startAnim treats it as the outgoing frame and replaces it
     * with the incoming one when its animation ends.
     */
    private lateinit var pieceFrame: FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.frag_live_cut
    }

    override fun onCreate(context: Context, bundle: Bundle?) {
        super.onCreate(context, bundle)
        setRequestCode(16)
        // The entity must be in the extras; a missing or differently typed value makes this cast
        // throw.
        val entity = extras.bundle.getSerializable("entity") as LiveDetailEntity
        // Any status other than init or running, including null, counts as ended; for example init
        // gives false.
        isEnded = !(entity.status == "init" || entity.status == "running")
        // updateType is set to 0 on the entity before it is pushed into liveDetail.
        viewModel.update(viewModel.liveDetail, entity.apply { updateType = 0 })
        videosViewModel.loadingState.attach(getHostActivity())
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setDuration(1000)
        val entity = viewModel.currentEntity()
        // The isAdded checks stop a recreated view from adding the same child instance twice.
        // Extras are filled before the commit, and commitNow attaches the child synchronously, so
        // it is in place before this method continues.
        if (!videosFragment.isAdded) {
            videosFragment.apply {
                this.extras.put("id", entity.id)
                this.extras.put("title", entity.title)
                this.extras.put("size", entity.count)
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.flPiece, videosFragment)
                .commitNowAllowingStateLoss()
        }

        if (!themeFragment.isAdded) {
            themeFragment.apply {
                this.extras.put("entity", entity)
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.flTheme, themeFragment)
                .commitNowAllowingStateLoss()
        }

        if (!stickerCategoryFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .replace(R.id.flSticker, stickerCategoryFragment)
                .commitNowAllowingStateLoss()
        }

        // The videos panel starts as the shown one; startAnim needs this set before its first run.
        pieceFrame = binding.flPiece
        if (!isEnded) {
            viewModel.liveDetail.observe(this) {

            }
            webSocketViewModel.liveStatus.observe(this) {

            }
        }
        webSocketViewModel.connectState.observe(this) {

        }
        webSocketViewModel.message.observe(this) {

        }
        themeViewModel.selectedTheme.observe(this) {

        }

        binding.ivPlay.setOnClickListener {
            clickPlay()
        }

        binding.ivRefresh.setOnClickListener {
            clickRefresh()
        }

        binding.tvPiece.setOnClickListener {
            clickGenerate()
        }

        binding.navigationLayout.btnTheme.setOnClickListener {
            startAnim(1)
        }

        binding.navigationLayout.btnMusic.setOnClickListener {
            showMusicDialog()
        }

        binding.navigationLayout.btnSticker.setOnClickListener {
            startAnim(2)
        }

        binding.timeScaleView.setCallback {

        }
        // Each time the theme surface becomes available, the currently selected theme, if any, is
        // rebound to it; with no selection the view is left as it is.
        binding.clTheme.surfaceContainer.surfaceCallback =
            object : SurfaceContainer.SurfaceCallback {
                override fun onSurfaceAvailable(view: View, surface: Surface, width: Int, height: Int) {
                    postTask {
                    }
                    themeViewModel.selectedTheme.value?.apply {
                        binding.clTheme.bindTheme(this)
                    }
                }
            }

        val liveCutEntity = viewModel.currentEntity()
        binding.clTheme.tvTitle.text = liveCutEntity.getThemeTitle(13)
        videosViewModel.liveTitle = liveCutEntity.title
        // The living tip shows only for status running, so init hides it.
        binding.tvLivingTip.visibility = if (liveCutEntity.status != "running") View.GONE else View.VISIBLE
        binding.videoBuffering.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
    }

    override fun onVisibilityChanged(visible: Boolean, detach: Boolean) {
        super.onVisibilityChanged(visible, detach)
        // isFirstShow is cleared after every call, so the first call never resumes the surface,
        // even when visible.
        if (visible && !isFirstShow) {
            binding.clTheme.surfaceContainer.resume()
        } else if (!visible && ::player.isInitialized) {
            // The position is kept only when the recording is the source; with the pull URL
            // playing it stores 0 and sameSource becomes true.
            val position = if (!isPullUrlPlaying()) player.getPosition() else 0L
            defaultPlayState.apply {
                isPlayerPlaying()
                player.canResume()
                sameSource = isPullUrlPlaying()
                this.position = position
            }
            // Stopped only after the snapshot, so getPosition still reads the position the player
            // had.
            player.stop()
        }
        isFirstShow = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPauseState(preDestroy: Boolean) {
        // Pauses the player before the base class handles the pause; skipped when no player
        // exists.
        if (::player.isInitialized) {
            player.pause()
        }
        super.onPauseState(preDestroy)
    }

    private lateinit var player: LivePlayer
    private var isPlayerPrepared = false

    /**
     * All three conditions must hold: the prepared flag, an initialized player and the player
     * reporting that it plays.
     */
    private fun isPlayerPlaying() : Boolean {
        return isPlayerPrepared && ::player.isInitialized && player.isPlaying()
    }

    /**
     * Reads player directly, so callers must check that it is initialized. An ended live always
     * gives false; otherwise the URL of source 0 is compared with the entity's pull URL.
     */
    private fun isPullUrlPlaying() : Boolean {
        return if (isEnded) false else {
            player.getSource(0).url == viewModel.currentEntity().sourcePullUrl
        }
    }

    /**
     * Written when the fragment is hidden: whether the pull URL was the source and the position to
     * return to.
     */
    private data class PlayState(var sameSource: Boolean = true, var position: Long = 0)

    private val defaultPlayState = PlayState()

    /**
     * Shows a loading indicator when a host activity exists, then stops the player and swaps the
     * data source. For the pull URL it asks the view model to refresh the live detail; for the
     * recording it starts at the time scale's current time, passed to playFrom unchanged.
     */
    private fun loadSource(pullUrl: Boolean) {
        if (getHostActivity() != null) {
            getHostActivity()?.showLoading("加载中...")
        }

        val entity = viewModel.currentEntity()
        player.stop()
        player.setDataSource(if (pullUrl) entity.sourcePullUrl else entity.recordUrl)
        if (pullUrl) {
            viewModel.refreshDetail(viewModel.currentEntity().id, true, 9)
        } else {
            player.playFrom(binding.timeScaleView.currentTime)
        }
    }

    private val refreshInterval = 2_000L

    private val seekInterval = 2_000L

    private var lastSeekTime: Long = 0

    private var lastRefreshTime: Long = 0

    private var lastSeekPosition: Long = 0

    private var lastCheckPosition: Long = 0

    private val periodicCheckTask = object : Runnable {

        var targetPosition: Long = 0
        var autoStart: Boolean = false

        override fun run() {
            if (isPlayerPlaying() && !isPullUrlPlaying()) {
                val allowRefresh = System.currentTimeMillis() - lastSeekTime > refreshInterval
                val lastSeek = System.currentTimeMillis() - lastRefreshTime > refreshInterval
                val seekDiff = Math.abs(targetPosition - lastSeekPosition) > seekInterval
                val checkDiff = Math.abs(targetPosition - lastCheckPosition) > seekInterval
                if (allowRefresh && lastSeek && seekDiff && checkDiff) {
                    player.seek(targetPosition)
                    lastSeekTime = System.currentTimeMillis()
                    lastSeekPosition = targetPosition
                    if (autoStart) {
                        player.start()
                    }
                }
            }
        }
    }

    @AutoWired
    @Transient
    var musicApi: MusicAPI = MusicService

    @ClickCheck(requires = "checkLightClick")
    private fun clickPlay() {
        if (!::player.isInitialized) return
        if (isEnded) {
            player.togglePlay()
        } else {
            if (isPullUrlPlaying()) {
                if (!isPlayerPlaying()) {
                    // 加载回流视频
                    loadSource(true)
                } else {
                    if (player.canResume()) {
                        player.resume()
                    } else {
                        loadSource(true)
                    }
                }
            } else {
                if (!isPlayerPlaying()) {
                    loadSource(false)
                } else {
                    player.togglePlay()
                }
            }
        }
    }

    @ClickCheck(requires = "checkLightClick")
    private fun clickGenerate() {
        if (!::player.isInitialized) return
        // While tvPiece is selected, generation is refused with the too-frequent toast.
        if (binding.tvPiece.isSelected) {
            showToast(getString(R.string.live_cut_generate_video_too_frequent))
            return
        }
        // currentTime is divided by 1000 before formatting with a colon separator, so 95000 is
        // passed as 95.
        val startTime = TimeParser.format(binding.timeScaleView.currentTime / 1000, ":")
        videosViewModel.generateVideo(startTime) {

        }
    }

    @ClickCheck(requires = "checkLightClick")
    private fun clickRefresh() {
        if (!::player.isInitialized) return
        // An ended live restarts from position 0; a running one reloads the pull URL.
        if (isEnded) {
            player.seek(0)
            player.start()
        } else {
            loadSource(true)
        }
    }

    @ClickCheck(requires = "checkLightClick")
    private fun showMusicDialog() {
        val id = "611c8039f6b6c6002f58348b"
        val url = "https://media.example/music/e817f84a11aabcc1bf4330c095581d3b.mp3"
        // The dialog opens with a fixed remote track as the given music.
        val musicInfo = MusicInfo(
            id,
            MusicSource.Remote,
            musicPath = url,
        )
        // The then block is attached only if showMusicDialog returns non-null.
        musicApi.showMusicDialog(getHostActivity(), "live", musicInfo)?.then<MusicInfo> {

        }
    }

    @ClickCheck(requires = "checkLightClick")
    private fun startAnim(switchType: Int) {
        // switchType 1 picks the theme frame, 2 the sticker frame and any other value the videos
        // frame; if the picked frame is already visible, nothing happens.
        val newer = when (switchType) {
            1 -> {
                if (binding.flTheme.isVisible) {
                    return
                } else {
                    binding.flTheme
                }
            }
            2 -> {
                if (binding.flSticker.isVisible) {
                    return
                } else {
                    binding.flSticker
                }
            }
            else -> {
                if (binding.flPiece.isVisible) {
                    return
                } else {
                    binding.flPiece
                }
            }
        }

        // The outgoing frame is whatever pieceFrame holds. isTheme is true when the theme frame is
        // on either side, and it picks the heights below.
        val older = pieceFrame
        val showPiece = newer == binding.flPiece

        val isTheme = newer == binding.flTheme || older == binding.flTheme
        val reduceHeight = DensityUtils.dpToPx(132)
        val contentHeight = if (isTheme) DensityUtils.dpToPx(201) else DensityUtils.dpToPx(236)
        val marginBottom = DensityUtils.dpToPx(239)
        val limitHeight = if (isTheme) DensityUtils.dpToPx(-179) else DensityUtils.dpToPx(-141)
        // Leaving the videos frame animates from 0 to 1 and returning to it from 1 to 0, so one
        // onUpdate formula serves both directions.
        val to: Float = if (showPiece) 1f else 0f
        val from = 1 - to
        val values = floatArrayOf(to, from)
        val anim = ValueAnimatorBuilder()
        anim.setValues(values)
        anim.setDuration(160)
        anim.setInterpolator(LinearInterpolator())
        anim.onStart {
            // Both frames stay visible while the animation runs.
            older.isVisible = true
            newer.isVisible = true
        }
        anim.onUpdate {
            // Videos to theme: at 0 the menu alpha is 1, the videos frame is unshifted, the theme
            // frame sits 201dp down and the menu margin is 239dp. At 1 the menu is transparent,
            // the videos frame is 132dp down, the theme frame is at 0 and the margin is 239 - 179
            // = 60dp. For stickers the frame starts 236dp down and the margin ends at 98dp.
            binding.clMenu.alpha = 1f - (it as Float)
            binding.flPiece.translationY = reduceHeight * it
            if (isTheme) {
                binding.flTheme.translationY = contentHeight * (1f - it)
            } else {
                // 如果是选贴纸，则贴纸的显示过渡如下
                binding.flSticker.translationY = contentHeight * (1f - it)
            }
            binding.clMenu.apply {
                // Reassigning the layout params makes the new bottom margin take effect; clTheme
                // is then told to update its own layout.
                this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = (marginBottom + it * limitHeight).toInt()
                }
            }
            binding.clTheme.updateLayout()
        }
        anim.onEnd {
            // Only the incoming frame stays visible and becomes pieceFrame; closing the theme
            // frame passes the selected theme's id, or null, to viewModel.selectTheme.
            older.isVisible = false
            newer.isVisible = true
            pieceFrame = newer
            if (older == binding.flTheme) {
                viewModel.selectTheme(themeViewModel.selectedTheme.value?.id)
            }
        }
        anim.start()
        // The navigation bar changes at once, not when the animation ends, and is shown only with
        // the videos frame.
        binding.navigationLayout.root.isVisible = showPiece
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return AppContextUtils.of(this)
    }

}
