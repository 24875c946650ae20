/*
 * Runs the live-cut editing screen, which combines a video player child fragment, a timeline
 * ruler, a strip of generated clips and bottom panels for theme, stickers, layer placement and
 * text. Shared activity view models carry edit events both ways. Panel and player callbacks post
 * to them, and the observers registered in onBinding react by switching menus, selecting layers or
 * applying themes. switchBottomMenu slides one panel in or out and records it in the layoutMenu
 * tag and currentMenu, while switchMenuLayout cross-fades the four toolbars. The player moves
 * between the live pull stream and the recording, and isSourcePlaying decides which timeline
 * offset and seek path apply. onAttach must store the live detail before any other member reads
 * liveDetail.
 */
package com.prilanor.android.module.live_cut.ui

import account.AccountChecker
import anim.ValueAnimatorHelper
import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextUtils
import aspect.CheckAspect
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.FragmentBase
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.LayNavImageBinding
import com.prilanor.android.common.coroutine.launchSafe
import com.prilanor.android.common.extension.colorOf
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.concurrent.TaskRunner
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isFixed
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCut2Binding
import com.prilanor.android.module.live_cut.delegate.LiveMoreDialogDelegate
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import com.prilanor.android.module.live_cut.model.WebSocketViewModel
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.module.live_cut.widget.TimeScaleCallback
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.shanjian.delegate.SegmentDelegate
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.ui.FontSettingFragment.Companion.From
import com.prilanor.android.shanjian.ui.PlaceFragment
import com.prilanor.android.shanjian.viewmodle.EditViewModel
import com.prilanor.android.shanjian.viewmodle.EffectViewModel
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import dimension.dp2px
import imageloader.ImageLoader
import liveentity.isOccupied
import liveentity.toLiveMusicDetail
import liveentity.toMusicInfo
import player.BufferMonitor
import player.ProgressTracker
import player.SimplePlayerListener
import player.VideoPlayer
import timeutil.TimeParser
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The lazy child fragments are all added in one transaction at the end of onSetupView, so that is
 * where each panel property is first touched.
 */
class LiveCutFragmentNew2 : LiveCutPagerBase() {

    /**
     * Index of the toolbar shown in clMenu: 0 main, 1 sticker, 2 text, 3 image, matching
     * switchMenuLayout.
     */
    private var currentMenuIndex = 0

    /**
     * Toolbar root that is currently faded in; while null, switchMenuLayout treats the main menu
     * as current.
     */
    private var menuContainer: LinearLayout? = null

    private var menuAnimator: ValueAnimatorHelper? = null

    private var usage: Usage? = null

    // 是否打开了除精彩片段以外的底部菜单
    private var menuOpen = false

    /**
     * Panel that finished its last switch; set only in the animation's onEnd, so during the 160 ms
     * animation it still names the previous panel.
     */
    private var currentMenu: FragmentBase? = null

    /**
     * Defaults to MusicService and is a mutable field so AutoWired can replace it.
     */
    @AutoWired
    @Transient
    @JvmField
    var musicAPI: MusicAPI = MusicService

    /**
     * Scoped to this fragment, while the other view models are shared with the activity.
     */
    val liveCutViewModel: LiveCutViewModel by viewModels()

    val themeViewModel: ThemeViewModel by activityViewModels()

    val videosViewModel: LiveCutVideosViewModel by activityViewModels()

    val webSocketViewModel: WebSocketViewModel by activityViewModels()

    private val effectViewModel: EffectViewModel by activityViewModels()

    private val placeViewModel: PlaceViewModel by activityViewModels()

    val editViewModel: EditViewModel by activityViewModels()

    val textAnimationViewModel: TextAnimationViewModel by activityViewModels()

    /**
     * One PlaybackListener instance serves as player listener, progress callback and buffer
     * callback, and the lambdas route scale mode, segment state and layer checks back to this
     * fragment. NONE mode adds no locking, so first access must not race across threads.
     */
    val videoFragment by lazy(LazyThreadSafetyMode.NONE) {
        val listener = PlaybackListener()
        val model = liveCutViewModel
        VideoFragment().apply {
            this.viewModel = model
            this.onScaleModeChanged = { mode -> updateImageScaleMenu(mode) }
            this.onSegmentStateChanged = { segmentAble -> updateSegmentButton(segmentAble) }
            this.layerEditableChecker = { layer -> isLayerEditable(layer) }
            this.playerListener = listener
            this.progressCallback = listener
            this.bufferCallback = listener
        }
    }

    /**
     * Clip list panel; it lives in flPiece rather than layoutMenu, and switching to it counts as
     * closing the bottom menu.
     */
    val wonderfulFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutVideosFragment.newInstance(liveDetail)
    }

    /**
     * Confirming in the theme panel switches back to the clip list, which closes the menu.
     */
    val themeFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveThemeFragment.newInstance(liveDetail.themeInfo) {
            switchBottomMenu(wonderfulFragment)
        }
    }

    val stickerFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveStickerCategoryFragment { sticker ->
            videoFragment.addSticker(sticker)
        }
    }

    /**
     * Tapping a layer in the place panel selects it in the player overlay.
     */
    val placeFragment by lazy {
        PlaceFragment().apply {
            this.onLayerClick = {
                videoFragment.selectLayer(it)
            }
        }
    }

    val binding by ViewBindingLazy(FragLiveCut2Binding::class.java).also { registerDelegate(it) }

    /**
     * Panel events feed editViewModel. A confirmed text selects its layer, and keyboard changes
     * post text, layer path and keyboard state, which the observers in onBinding turn into layer
     * text updates and into opening this panel. The theme border is hidden while the panel shows
     * and is redrawn on reset.
     */
    val fontFragment by lazy {
        FontSettingFragment.newInstance(From.LIVE_CUT_DETAIL).apply {
            this.onTextConfirm = { _, layerPath, _ ->
                editViewModel.selectedLayer.postValue(layerPath)
                videoFragment.selectLayer(layerPath)
            }

            this.onKeyboardChanged = { keyboard, layerPath, text ->
                editViewModel.editText.postValue(text)
                editViewModel.editLayerPath.postValue(layerPath)
                editViewModel.keyboardShow.postValue(keyboard)
            }

            this.onPanelShow = { _, _ ->
                themeLayout.setEnableBorder(false)
            }

            this.onPanelHide = { _, _ ->
                themeLayout.setEnableBorder(true)
            }

            this.onPanelReset = {
                themeLayout.updateBorder()
            }

            // Switching tabs inside the panel needs no reaction here.
            this.onPanelSwitch = { _, _, _ -> }

            bindEditViewModel(editViewModel)
        }
    }

    private val glide by lazy {
        ImageLoader.with(this)
    }

    private val segmentDelegate by lazy {
        SegmentDelegate(this, "live")
    }

    /**
     * Captures the ThemeLayout from videoFragment at first use.
     */
    private val moreDialogDelegate by lazy {
        LiveMoreDialogDelegate(this, themeViewModel, liveCutViewModel, videoFragment.getThemeLayout(), true)
    }

    /**
     * Posted to fontTab whenever the font panel finishes opening or the edit button is tapped.
     */
    var defaultHint: String = "键盘"

    /**
     * Set when a record-mode ruler seek lands past the player's duration; refresh, scale start,
     * hidden changes and the moveToLive callback each clear it.
     */
    private val usageSeeking = AtomicBoolean(false)

    // 底部菜单收起时的下边距
    private var menuBottomMargin = dp2px(226)

    private val navIconRes = R.drawable.ic_common_arrow

    /**
     * Read from the view model on every access rather than cached here.
     */
    val liveDetail: LiveDetailEntity
        get() = liveCutViewModel.getLiveDetail()

    /**
     * Goes through videoFragment, creating it if it has not been touched yet.
     */
    val playerController: VideoPlayer
        get() = videoFragment.getPlayer()

    val themeLayout: ThemeLayout
        get() = videoFragment.getThemeLayout()

    /** 当前播放源为直播拉流 */
    private fun isSourcePlaying(): Boolean {
        // True only while the live is not occupied and the first media URL is the pull URL; once
        // the recording is loaded the URLs differ and this is false.
        return !liveDetail.isOccupied() && playerController.getMedia(0).url == liveDetail.sourcePullUrl
    }

    /**
     * Requests a clip at the ruler position. tvPiece's selected state works as a lock: once the
     * generate callback marks it, later taps only show the too-frequent toast, and nothing in this
     * class clears it.
     */
    @CheckAspect(requires = "checkLightClick")
    private fun onGenFragmentClicked() {
        if (AccountChecker.Default.needLogin(this)) {
            return
        }
        if (binding.tvPiece.isSelected) {
            showToast(getString(R.string.live_cut_generate_video_too_frequent))
            return
        }
        // currentTime is in milliseconds and is cut to whole seconds before formatting, e.g.
        // 3725400 ms becomes 3725 s.
        val time = TimeParser.formatClock(binding.timeScaleView.currentTime / 1000, ":")
        videosViewModel.generate(time) {
            binding.tvPiece.isSelected = true
        }
    }

    @CheckAspect(requires = "checkLightClick")
    private fun onMoreClicked() {
        // Clears any layer selection before the dialog opens.
        themeLayout.cancelSelect()
        moreDialogDelegate.show(liveDetail.id, liveDetail.status, liveDetail.transcribeDuration, liveDetail.recordDuration)
    }

    @CheckAspect(requires = "checkLightClick")
    private fun onMusicLibClicked() {
        // The dialog starts from the current music; if the future is null nothing changes.
        val future = musicAPI.showMusicDialog(getTheActivity(), "live", liveDetail.musicInfo?.toMusicInfo())
        future?.then(object : ValueCallback<MusicInfo>() {
            override fun onComplete(data: MusicInfo?) {
                //当音乐和当前音乐不一致时才重新设置
                if (liveDetail.musicInfo?.id == data?.id && liveDetail.musicInfo?.categoryId == data?.categoryId) {
                    return
                }
                liveCutViewModel.changeMusic(data?.toLiveMusicDetail())
            }
        })
    }

    @CheckAspect(requires = "checkLightClick")
    private fun onPlayClicked() {
        playerController.togglePlay()
    }

    /**
     * An occupied live restarts the current source from zero; otherwise the player reloads the
     * pull URL from scratch and the live data is refreshed.
     */
    @CheckAspect(requires = "checkLightClick")
    private fun onRefreshClicked() {
        usageSeeking.set(false)
        if (liveDetail.isOccupied()) {
            playerController.restart(0L)
        } else {
            playerController.stop()
            playerController.setDataSource(liveDetail.sourcePullUrl)
            playerController.prepare()
            playerController.start()
            liveCutViewModel.refreshLive(liveDetail.id, true, 9)
        }
    }

    /**
     * Opens the given panel, or closes the open one when given the clip list. menuOpen and the
     * theme border are set before the animation, and the new panel is shown at once, while the
     * previous panel is hidden only in onEnd.
     */
    @CheckAspect(requires = "checkLightClick")
    private fun switchBottomMenu(menu: FragmentBase) {
        menuOpen = menu != wonderfulFragment
        themeLayout.setEnableBorder(menu != themeFragment)
        childFragmentManager.beginTransaction().show(menu).commitNowAllowingStateLoss()
        val animator = ValueAnimatorHelper(false, 1)
        animator.setValues(floatArrayOf(0f, 1f))
        animator.setDuration(160L)
        animator.setInterpolator(LinearInterpolator())
        // Each frame uses f = value when opening and 1 - value when closing. layoutMenu rises by f
        // times the target panel's content height, e.g. a 600 px panel at value 0.5 sits at -300.
        // clMenu fades out as f grows, and flPiece moves down by 132 dp times f.
        animator.onUpdate { value: Float ->
            binding.layoutMenu.translationY = (if (menuOpen) value else 1 - value) * -menu.contentView.height
            themeLayout.updateBorder()
            binding.clMenu.alpha = if (menuOpen) 1 - value else value
            val clMenu = binding.clMenu
            val params = clMenu.layoutParams as ConstraintLayout.LayoutParams
            // The margin falls from menuBottomMargin by f times clMenu's height minus an inset,
            // which is 89 dp when the font panel is the target or the current tag and 10 dp
            // otherwise. With 1 dp = 1 px, a 100 px bar and the 10 dp inset, it goes from 226 at f
            // = 0 to 136 at f = 1.
            params.bottomMargin = (menuBottomMargin - (binding.clMenu.height
                    - dp2px(if (menu !== fontFragment && binding.layoutMenu.tag !== fontFragment) 10 else 89))
                    * (if (menuOpen) value else 1 - value)).toInt()
            clMenu.layoutParams = params
            binding.flPiece.translationY = dp2px(132) * (if (menuOpen) value else 1 - value)
        }
        animator.onEnd { _: Animator ->
            val tag = binding.layoutMenu.tag
            // The previous panel, stored in the layoutMenu tag, is hidden once the animation ends,
            // both on close and on a panel-to-panel switch.
            if (tag is FragmentBase && tag !== menu && tag !== wonderfulFragment) {
                childFragmentManager.beginTransaction().hide(tag).commitNowAllowingStateLoss()
            }
            binding.layoutMenu.tag = menu
            // The current theme is applied again after every switch, whichever panel opened.
            val value = themeViewModel.currentTheme.value
            liveCutViewModel.applyTheme(value?.id, themeInfo = themeViewModel.currentTheme.value)
            if (menu === fontFragment) {
                editViewModel.fontTab.postValue(defaultHint)
            }
            // Set last, so isLayerEditable and the theme observer only see the new panel from here
            // on.
            currentMenu = menu
        }
        animator.start()
    }

    override fun getAppContext(): Context {
        return AppContextUtils.getAppContext(this)
    }

    override fun onAttach(context: Context, bundle: Bundle?) {
        super.onAttach(context, bundle)
        requestFeature(16)
        // The entity arrives serialized under "entity"; liveDetail reads it back from the view
        // model, so this must run before anything uses liveDetail.
        liveCutViewModel.setLiveDetail(extras.bundle.getSerializable("entity") as LiveDetailEntity?)
        videosViewModel.taskObserver.attach(getTheActivity())
        videosViewModel.title = liveDetail.title
        // Set on the activity-scoped model, so other fragments sharing it see the flag.
        themeViewModel.isLiveCut.value = true
    }

    /**
     * Observers use this fragment as lifecycle owner, and the slice and command observers at the
     * end are registered only for a live that is not occupied.
     */
    override fun onBinding(restored: Boolean) {
        super.onBinding(restored)

        // Typed text is written into the layer whose path was posted with it.
        editViewModel.editText.observe(this) { text ->
            videoFragment.updateLayerText(editViewModel.editLayerPath.value, text)
        }

        // A cleared layer path drops back to the main toolbar.
        editViewModel.editLayerPath.observe(this) { layerPath ->
            if (layerPath.isNullOrEmpty()) switchMenuLayout(0)
        }

        // Only a true value opens the font panel; false or null leaves the menu as it is.
        editViewModel.keyboardShow.observe(this) { show ->
            if (show == true) switchBottomMenu(fontFragment)
        }

        editViewModel.menuType.observe(this) { tab ->
            switchMenuLayout(tab)
        }

        editViewModel.showAnimPanel.observe(this) {
            switchBottomMenu(fontFragment)
        }

        editViewModel.showStickerPanel.observe(this) {
            switchBottomMenu(stickerFragment)
        }

        editViewModel.showTextPanel.observe(this) {
            switchBottomMenu(fontFragment)
        }

        //图片缩放居中
        editViewModel.fitCenter.observe(this) {
            updateImageScaleMenu(ScaleMode.FIT_CENTER)
        }

        //图片缩放充满
        editViewModel.centerCrop.observe(this) {
            updateImageScaleMenu(ScaleMode.CENTER_CROP)
        }

        //是否是可删除的贴纸元素
        editViewModel.deletable.observe(this) {
            // A non-deletable selection dims the delete button to 20% and disables it.
            binding.stickerMenu.apply {
                btnDelete.alpha = if (it) 1f else 0.2f
                btnDelete.isEnabled = it
                btnDelete.isClickable = it
            }
        }

        editViewModel.selectedLayer.observe(this) {
            videoFragment.selectLayer(it)
        }

        // textEvent and animEvent each have two observers: textEvent mirrors the text and switches
        // to the text toolbar, and animEvent reselects the edited layer and passes its value to
        // updateSegmentButton.
        textAnimationViewModel.textEvent.observe(this) {
            editViewModel.editText.postValue(it.toString())
        }

        textAnimationViewModel.animEvent.observe(this) {
            editViewModel.selectedLayer.postValue(editViewModel.editLayerPath.value)
        }

        // launchSafe keeps collecting place events while lifecycleScope is active.
        lifecycleScope.launchSafe {
            placeViewModel.placeEvent.collect {
                videoFragment.selectLayer(it)
            }
        }

        textAnimationViewModel.textEvent.observe(this) {
            switchMenuLayout(2)
        }
        textAnimationViewModel.animEvent.observe(this) {
            updateSegmentButton(it)
        }

        effectViewModel.effect.observe(this) {
            videoFragment.applyEffect(it)
        }

        // A theme change applies at once only while the theme panel is current; otherwise the next
        // switchBottomMenu applies it in onEnd.
        themeViewModel.currentTheme.observe(this) {
            if (currentMenu === themeFragment) {
                liveCutViewModel.applyTheme(it?.id, themeInfo = it)
            }
        }

        // Each socket message refreshes the task list, as does each page resume.
        webSocketViewModel.message.observe(this) {
            videosViewModel.taskObserver.refresh(getTheActivity())
        }

        webSocketViewModel.state.observe(this) {
            // The tip follows the entity's status, not the socket state value.
            binding.tvLivingTip.isVisible = liveDetail.status == "running"
        }

        // For an occupied live, slice and command handling below is skipped.
        if (liveDetail.isOccupied()) {
            return
        }

        //直播切片
        liveCutViewModel.sliceState.observe(this) {
            // From sliceState 10 upward, each new value applies the current theme and the live's
            // music again.
            if (it >= 10) {
                val current = themeViewModel.currentTheme.value
                liveCutViewModel.applyTheme(current?.id, themeInfo = current)
                liveCutViewModel.changeMusic(liveDetail.musicInfo)
            }
        }

        //websocket指令
        webSocketViewModel.command.observe(this) {
            // Null or empty commands are dropped.
            if (!it.isNullOrEmpty()) videoFragment.executeCommand(it)
        }
    }

    /**
     * Cross-fades the toolbars over 200 ms. An unknown tab shows the main menu but still stores
     * the given index. Index and container change only when the posted block runs, so a second
     * call before then still compares against the old tab.
     */
    fun switchMenuLayout(tab: Int) {
        if (tab == currentMenuIndex) return
        val oldContainer = menuContainer ?: binding.mainMenu.root
        val newRootView = when (tab) {
            0 -> binding.mainMenu.root
            1 -> binding.stickerMenu.root
            2 -> binding.textMenu.root
            3 -> binding.imageMenu.root
            else -> binding.mainMenu.root
        }
        binding.root.post {
            oldContainer.animate().alpha(0f).setDuration(200L).start()
            newRootView.animate().alpha(1f).setDuration(200L).start()
            menuContainer = newRootView
            currentMenuIndex = tab
        }
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * Back closes any open panel other than the clip list and consumes the event; otherwise it
     * stores the flag and lets the event pass.
     */
    override fun onBackPressed(receivedEvent: Boolean): Boolean {
        if (menuOpen) {
            switchBottomMenu(wonderfulFragment)
            return true
        }
        receivedBackEvent = receivedEvent
        return false
    }

    override fun onRightBtnPressed(v: View) {
        onMoreClicked()
    }

    override fun getNavIconRes() = navIconRes

    override fun onPageResume() {
        super.onPageResume()
        videosViewModel.taskObserver.refresh(getTheActivity())
    }

    override fun onPerformHiddenChanged(hidden: Boolean) {
        super.onPerformHiddenChanged(hidden)
        // Hiding or showing the page clears usageSeeking.
        usageSeeking.set(false)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.tvLivingTip.isVisible = liveDetail.status == "running"
        binding.videoBuffering.indeterminateTintList = ColorStateList.valueOf(-0x1)
        binding.apply {
            // Only the main toolbar starts visible; the sticker and text roots start transparent
            // until switchMenuLayout fades them in.
            stickerMenu.root.alpha = 0f
            textMenu.root.alpha = 0f
            // Posted so the margin is set after clMenu has been laid out.
            clMenu.post {
                val params = clMenu.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = menuBottomMargin
                clMenu.layoutParams = params
            }
            val drawable = getResDrawable(R.drawable.ic_common_more)
            drawable.setTint(-0x1)
            getRightIconView()?.setImageDrawable(drawable)

            //生成片段
            tvPiece.setOnClickListener { onGenFragmentClicked() }
            //播放
            ivPlay.setOnClickListener { onPlayClicked() }
            //刷新
            ivRefresh.setOnClickListener { onRefreshClicked() }
            //时间轴
            timeScaleView.setCallback(object : TimeScaleCallback {
                override fun onScaleReset() {
                }

                // Captured in onScaleStart so that onScaleEnd resumes playback only if it was
                // playing before the drag.
                var wasPlaying = false

                override fun isScaleEnabled(): Boolean {
                    return true
                }

                override fun onScaleStart(): Boolean {
                    usageSeeking.set(false)
                    wasPlaying = playerController.isPlaying()
                    playerController.pause()
                    return true
                }

                override fun shouldBlockScroll(): Boolean {
                    // Scrolling is blocked unless the player is playing the live pull stream.
                    return !playerController.isPlaying() || !isSourcePlaying()
                }

                // In record mode a seek on the recording is posted through TaskRunner, with
                // usageSeeking set when the target is past the player's duration, while leaving
                // the live stream first loads recordUrl. Outside record mode, reaching the live
                // edge reloads the pull stream and refreshes the live data, and any other position
                // just pauses.
                override fun onScaleEnd(realtime: Boolean): Unit = binding.timeScaleView.run {
                    if (isRecordMode()) {
                        if (!isSourcePlaying()) {
                            usageSeeking.set(currentTime > playerController.getDuration())
                            TaskRunner.post {
                                playerController.seekTo(currentTime)
                                if (wasPlaying) {
                                    playerController.start()
                                }
                            }
                        } else {
                            playerController.stop()
                            playerController.setDataSource(liveDetail.recordUrl)
                            playerController.prepare()
                            playerController.seekTo(currentTime)
                            if (wasPlaying) {
                                playerController.start()
                            }
                        }
                    } else {
                        if (isAtLiveEdge()) {
                            playerController.stop()
                            playerController.setDataSource(liveDetail.sourcePullUrl)
                            playerController.prepare()
                            if (wasPlaying) playerController.start()
                            liveCutViewModel.refreshLive(liveDetail.id, true, 9)
                        } else {
                            playerController.pause()
                        }
                    }
                }

                override fun onTimeChanged(time: Int) {
                    // Time arrives in milliseconds and is shown in whole seconds.
                    binding.tvDuration.text = TimeParser.format(time / 1000, ":")
                }
            })
            //工具栏
            mainMenu.apply {
                //贴纸
                btnSticker.setOnClickListener { switchBottomMenu(stickerFragment) }
                //主题
                btnTheme.setOnClickListener { switchBottomMenu(themeFragment) }
                //音乐
                btnMusic.setOnClickListener { onMusicLibClicked() }
            }
            //图片工具栏
            imageMenu.apply {
                //图片缩放充满
                btnImageCenterCrop.setOnClickListener { updateImageScaleMenu(ScaleMode.CENTER_CROP) }
                //图片缩放居中
                btnImageFitCenter.setOnClickListener { updateImageScaleMenu(ScaleMode.FIT_CENTER) }
                //缩放取消按钮
                btnImageCancel.setOnClickListener { switchMenuLayout(0) }
            }
            //贴纸工具栏
            stickerMenu.apply {
                //删除贴纸
                btnDelete.setOnClickListener { videoFragment.deleteSelectedLayer() }
                //图层悬浮窗
                btnPlace.setOnClickListener { switchBottomMenu(placeFragment) }
                //取消按钮
                btnCancel.setOnClickListener { switchMenuLayout(0) }
                //贴纸切分
                btnSegment.setOnClickListener {
                    // The completion callback ignores its result.
                    segmentDelegate.segmentOrReverseImage(
                        editViewModel.selectedLayer.value,
                        themeViewModel.currentTheme.value
                    ) { _, _ -> }
                }
            }
            //文字工具栏
            textMenu.apply {
                //气泡按钮
                btnFontBubble.isVisible = false
                //行数
                btnLineNum.isVisible = false
                //编辑
                btnFontEdit.setOnClickListener { editViewModel.fontTab.postValue(defaultHint) }
                //字体
                btnFontFamily.setOnClickListener { switchBottomMenu(fontFragment) }
                //文字大小
                btnFontSize.setOnClickListener { switchBottomMenu(fontFragment) }
                //颜色
                btnFontColor.setOnClickListener { switchBottomMenu(fontFragment) }
                //排列
                btnFontGravity.setOnClickListener { switchBottomMenu(fontFragment) }
                //图层悬浮窗
                btnPlace.setOnClickListener { switchBottomMenu(placeFragment) }
                //取消按钮
                btnFontCancel.setOnClickListener { switchMenuLayout(0) }
            }
        }
        // The player and the clip strip are added visible, and the four panels are added hidden
        // into the shared layoutMenu container for switchBottomMenu to show and hide.
        childFragmentManager.beginTransaction()
            .add(binding.layoutVideo.id, videoFragment)
            .add(binding.flPiece.id, wonderfulFragment)
            .add(binding.layoutMenu.id, themeFragment).hide(themeFragment)
            .add(binding.layoutMenu.id, stickerFragment).hide(stickerFragment)
            .add(binding.layoutMenu.id, placeFragment).hide(placeFragment)
            .add(binding.layoutMenu.id, fontFragment).hide(fontFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Only the place panel restricts editing; there, a null layer stays editable and a fixed layer
     * does not.
     */
    fun isLayerEditable(layer: Composition.Layer?): Boolean {
        if (currentMenu != placeFragment) return true
        if (layer == null) {
            return true
        }
        return !layer.isFixed()
    }

    /**
     * Highlights the chosen mode and greys out the other; any other mode changes nothing. Returns
     * the image toolbar binding.
     */
    fun updateImageScaleMenu(mode: ScaleMode): LayNavImageBinding {
        val imageLayout = binding.imageMenu
        when (mode) {
            ScaleMode.FIT_CENTER -> {
                imageLayout.apply {
                    ivImageWrap.setImageResource(R.drawable.icon_img_wrap_active)
                    tvImageWrap.setTextColor(
                        colorOf(R.color.app_secondary_color)
                    )
                    ivImageMatch.setImageResource(R.drawable.icon_img_match_unactive)
                    tvImageMatch.setTextColor(
                        colorOf(R.color.app_font_normal_color)
                    )
                }
            }
            ScaleMode.CENTER_CROP -> {
                imageLayout.apply {
                    ivImageMatch.setImageResource(R.drawable.icon_img_match_active)
                    tvImageMatch.setTextColor(
                        colorOf(R.color.app_secondary_color)
                    )
                    ivImageWrap.setImageResource(R.drawable.icon_img_wrap_unactive)
                    tvImageWrap.setTextColor(
                        colorOf(R.color.app_font_normal_color)
                    )
                }
            }
            else -> {
            }
        }
        return imageLayout
    }

    /**
     * null hides the segment button; true and false show it with the active or inactive icon and
     * color.
     */
    fun updateSegmentButton(segmentAble: Boolean?) {
        with(binding.stickerMenu) {
            when (segmentAble) {
                true -> {
                    btnSegment.isVisible = true
                    ivSegment.setImageResource(R.drawable.ic_tab_segment)
                    tvSegment.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.app_secondary_color)
                    )
                }
                false -> {
                    btnSegment.isVisible = true
                    ivSegment.setImageResource(R.drawable.ic_tab_unsegment)
                    tvSegment.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.app_font_normal_color)
                    )
                }
                else -> {
                    btnSegment.isVisible = false
                }
            }
        }
    }

    inner class PlaybackListener : SimplePlayerListener(), ProgressTracker.Callback, BufferMonitor.Callback {

        override fun onProgress(cur: Long, dur: Long) {
            // Live positions are offset by initLiveTime to put them on the live timeline, e.g. cur
            // 5000 with initLiveTime 120000 gives 125000; the recording uses cur as it is.
            val time = if (isSourcePlaying()) {
                cur.toInt() + liveDetail.initLiveTime
            } else {
                cur.toInt()
            }
            binding.timeScaleView.updateProgress(time)
            // recordDuration is in seconds and the ruler takes milliseconds.
            binding.timeScaleView.updateRecordDuration(liveDetail.recordDuration * 1000)
            val subtitle = liveCutViewModel.getSubtitle(time)
            // A placeholder shows until a subtitle exists for this time.
            themeLayout.tvSubtitle.text = if (subtitle.isNullOrEmpty()) "正在加载字幕..." else subtitle
        }

        override fun onPlayStateChanged(playing: Boolean) {
            binding.ivPlay.isChecked = playing
        }

        override fun onBufferingChanged(buffering: Boolean) {
            binding.videoBuffering.isVisible = buffering
        }

        /**
         * Binds the ruler to the loaded URL; for the live stream it also resets initLiveTime and
         * moves the ruler to the live edge, clearing usageSeeking in the moveToLive callback.
         */
        override fun onLoaded() {
            binding.ivEmpty.isVisible = false
            binding.timeScaleView.bind(liveDetail, playerController.getMedia(0).url)
            if (isSourcePlaying()) {
                liveDetail.resetInitLiveTime()
                binding.timeScaleView.moveToLive {
                    usageSeeking.set(false)
                }
            }
        }
    }
}
