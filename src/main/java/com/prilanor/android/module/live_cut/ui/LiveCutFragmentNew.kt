/*
 * Drives a page for cutting clips from a live stream, with playback controls and a switch between
 * a piece panel and a theme panel. onAttach reads a LiveDetailEntity from the page bundle, derives
 * statusSettled and posts the entity to the view model. onViewCreated reads the entity back
 * through requireEntity, builds the lazy PlayerController and wires the buttons. The click
 * handlers branch on statusSettled and on the controller's living and prepared state. Every raw
 * touch passes through a TouchDispatcher before normal dispatch, so a first touch on the theme
 * preview surface also runs clickGenerate.
 */
package com.prilanor.android.module.live_cut.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import anim.AnimatorBuilder
import appcontext.AppContextUtils
import aspect.PermissionRequest
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.font.SurfaceAttachTask
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import com.prilanor.android.view.common.TouchUtils
import com.prilanor.android.view.core.container.SurfaceContainer
import dimen.DimenUtils
import media.MusicType
import timeformat.TimeParser
import touch.TouchCallback
import touch.TouchDispatcher

class LiveCutFragmentNew : LiveCutPagerBase() {
    /**
     * Set once in onAttach: true unless the status is exactly "init" or "running". A null status
     * also gives true. While true, play and refresh act on the player directly and skip prepare.
     */
    var statusSettled: Boolean = false
    @AutoWired
    @Transient
    lateinit var musicApi: MusicAPI
    private val binding by vb<FragLiveCutBinding>()
    private val viewModel by vm<LiveCutViewModel> { LiveCutFragmentNew::class.java }
    /**
     * Created on first access, which is normally observeEntity in onViewCreated. It needs binding,
     * so touching it before the view exists would fail.
     */
    private val playerController by lazy { PlayerController(this@LiveCutFragmentNew, viewModel, binding) }
    override fun getLayoutId(): Int = R.layout.frag_live_cut
    /**
     * The callback returns true whether or not the down lands inside the surface.
     * dispatchTouchEvent ignores the dispatcher's result, so it never stops normal dispatch.
     */
    private val touchHandler: TouchDispatcher = TouchDispatcher(getHostComponent(), object : TouchCallback {
        override fun onTouch(event : MotionEvent, isFirstDown : Boolean, isUpDown : Boolean) : Boolean {
            val x = event.x
            val y = event.y
            val downInChild : Boolean =  TouchUtils.isTouchInside(x, y, binding.clTheme.surfaceContainer)
            // a first touch inside the theme preview surface triggers generation
            if (isFirstDown and downInChild){
                clickGenerate()
                return true
            }
            return true
        }

    })

    @PermissionRequest(requires = "checkLightClick")
    private fun clickGenerate(){

        // Every handler returns early while the controller reports it is unavailable.
        if (!playerController.isAvailable()) {
            return
        }
        // A selected tvPiece only shows the "too frequent" toast and blocks generation.
        if (binding.tvPiece.isSelected) {
            showToast(getString(R.string.live_cut_generate_video_too_frequent))
            return
        }
        TimeParser.format(binding.timeScaleView.currentTimeMs / 1000, ":")
    }
    @PermissionRequest(requires = "checkLightClick")
    private fun clickPlay() {

        if (!playerController.isAvailable()) {
            return
        }
        // A settled stream only toggles play.
        if (statusSettled) {
            playerController.obtainPlayer().togglePlay()
            return
        }
        // On a living stream, a paused but prepared player is prepared again with true rather than
        // resumed. Only a playing one is paused.
        if (playerController.isLiving()) {
            if (!playerController.isPrepared()) {
                playerController.prepare(true)
            } else if (playerController.obtainPlayer().isPlaying()) {
                playerController.obtainPlayer().pause()
            } else {
                playerController.prepare(true)
            }
        } else {
            // A non-living stream prepares with false the first time. After that it toggles.
            if (!playerController.isPrepared()) {
                playerController.prepare(false)
            } else {
                playerController.obtainPlayer().togglePlay()
            }
        }
    }

    @PermissionRequest(requires = "checkLightClick")
    private fun clickRefresh() {

        if (!playerController.isAvailable()) {
            return
        }
        // A settled stream restarts from 0 ms. Otherwise the controller is prepared again with
        // true whether or not it was already prepared.
        if (statusSettled) {
            playerController.obtainPlayer().seekTo(0L)
            playerController.obtainPlayer().start()
        } else {
            if (!playerController.isPrepared()) {
                playerController.prepare(true)
            } else {
                playerController.prepare(true)
            }
        }
    }

    @PermissionRequest(requires = "checkLightClick")
    private fun showMusicDialog(){
        // A fixed online track is passed as the current selection. The result's then block does
        // nothing.
        val musicInfo = MusicInfo(
            "611c8039f6b6c6002f58348b",
            MusicType.Online,
            null,
            null,
            "https://media.example/common/sample/2021/08/18/11/e817f84a11aabcc1bf4330c095581d3b.mp3"
        )
        musicApi.showMusicDialog(getHostComponent(), "live", musicInfo)?.then { }
    }
    @PermissionRequest(requires = "checkLightClick")
    private fun startAnim(switchToTheme: Boolean) {
        // Nothing happens when the target panel is already visible, so repeated taps do not
        // restart the animation.
        if (switchToTheme && binding.flTheme.getVisibility() == View.VISIBLE) {
            return
        }
        if (!switchToTheme && binding.flPiece.visibility == View.VISIBLE) {
            return
        }
        val pieceDistance: Int = DimenUtils.dp2px(132)
        val themeDistance: Int = DimenUtils.dp2px(201)
        val bottomMenuOri: Int = DimenUtils.dp2px(191)
        val bottomMenuDiff: Int = DimenUtils.dp2px(-131)
        // For the theme switch the value runs 0→1 over 160 ms, and in reverse it runs 1→0. At 1
        // the menu alpha is 0, piece is pushed down 132dp, theme sits at 0, and the bottom margin
        // is 191 + (−131) = 60dp. At 0 the menu is opaque, theme is 201dp down and the margin is
        // 191dp.
        val from = if (switchToTheme) 0f else 1f
        val animator = AnimatorBuilder()
        animator.values(floatArrayOf(from, 1 - from))
        animator.duration(160L)
        animator.interpolator(LinearInterpolator())
        animator.onStart {
            // 起始位置
            binding.flPiece.visibility = View.VISIBLE
            binding.flTheme.visibility = View.VISIBLE
        }
        animator.onUpdate {  value ->
            // 执行过程中
            binding.clMenu.alpha = 1 - value as Float
            // 这个时候2View都可见，判断 translation 使其动画衔接顺滑
            binding.flPiece.translationY = value * pieceDistance
            binding.flTheme.translationY = (1 - value) * themeDistance
            // bottomMenu margin 调整
            val params =
                binding.clMenu.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = (bottomMenuOri + value * bottomMenuDiff).toInt()
            binding.clMenu.layoutParams = params
            // The margin change needs a relayout of the theme container on every frame.
            binding.clTheme.requestRelayout()
        }
        animator.onEnd {
            // 结束位置。
            binding.flPiece.visibility = if (switchToTheme) View.GONE else View.VISIBLE
            binding.flTheme.visibility = if (switchToTheme) View.VISIBLE else View.GONE
        }
        animator.start()
        // Navigation visibility switches at once when the animation starts, not when it ends.
        binding.navigationLayout.root.visibility = if (switchToTheme) View.GONE else View.VISIBLE
    }

    override fun onAttach(context: Context, savedInstanceState: Bundle?) {
        super.onAttach(context, savedInstanceState)
        singleTouch(16)
        val entity: LiveDetailEntity =
            pageParams.bundle.getSerializable("entity") as LiveDetailEntity
        statusSettled = !"init".equals(entity.getStatus()) && !"running".equals(entity.getStatus())
        viewModel.run {
            // updateType is reset to 0 before the entity is published.
            entityData.postData(entity.apply { updateType = 0 })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(siv: View, savedInstanceState: Bundle?) {
        super.onViewCreated(siv, savedInstanceState)
        debounce(1000)
        // This reads the entity posted in onAttach before the controller starts observing it.
        viewModel.requireEntity()
        playerController.observeEntity()
        binding.ivPlay.setOnClickListener { clickPlay() }
        binding.ivRefresh.setOnClickListener { clickRefresh() }
        binding.tvPiece.setOnClickListener { clickGenerate() }
        binding.navigationLayout.btnMusic.setOnClickListener { showMusicDialog() }
        binding.navigationLayout.btnTheme.setOnClickListener { startAnim(true) }
        binding.timeScaleView.setCallback(TimeScaleCallback(this))
        // Each time a surface becomes available, a task is posted to attach that surface.
        binding.clTheme.getSurfaceContainer().surfaceListener = object : SurfaceContainer.SurfaceListener {
            override fun onSurfaceAvailable(view: View, surface: Surface, width: Int, height: Int) {
                postTask(SurfaceAttachTask(this@LiveCutFragmentNew, surface))
            }
        }
        val entity: LiveDetailEntity = viewModel.requireEntity()
        binding.clTheme.getTvTitle().text = entity.getThemeTitle(13)
        // The living tip shows only for status "running", while settled covers every status except
        // "init" and "running".
        binding.tvLivingTip.visibility = if ("running" != entity.getStatus()) View.GONE else View.VISIBLE
        binding.videoBuffering.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every event reaches the touch dispatcher first, then the normal dispatch runs regardless
        // of the result.
        touchHandler.dispatch( event, true ,true, true);
        return super.dispatchTouchEvent(event)
    }
    @DoNotStrip
    override fun getAppContext(): Context {
        return AppContextUtils.getAppContext(this)
    }
    companion object{
        @JvmField
        val INDEX_DEFAULT: Int = 0
    }
}
