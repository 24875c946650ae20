/*
 * Runs the editing screen for cutting clips out of a live stream or its recording, with a player,
 * a time scale for picking a section, and overlay menus for stickers, text, themes and images.
 * onPreload stores the argument entity in LiveCutViewModel, and every later read of liveEntity,
 * including the lazy panel fragments, depends on that having happened first. Observers on the
 * activity-shared view models push font, style and animation edits into the ThemeLayout, while
 * service event flows add subtitles, update the record length and refresh playback when the room
 * starts running. Bottom panels are all added once in onSetupView and then only shown or hidden by
 * switchBottomMenu. The menu bar above them is cross-faded by switchMenuTab.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import anim.FloatAnimator
import aspect.Check
import base.BaseLocalFragment
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.FragmentBase
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.componentScope
import com.prilanor.android.common.coroutine.launchOnComponent
import com.prilanor.android.common.coroutine.launchSafely
import com.prilanor.android.common.coroutine.launchTask
import com.prilanor.android.common.extension.resColor
import com.prilanor.android.common.extension.statusBarHeight
import com.prilanor.android.common.helper.toast
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadFile
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isArrangeable
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutEditBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import com.prilanor.android.module.live_cut.ui.mediator.LiveCutPlayerMediator
import com.prilanor.android.module.live_cut.ui.mediator.PlayerListener
import com.prilanor.android.module.live_cut.ui.mediator.TimeScalePlayerController
import com.prilanor.android.module.live_cut.ui.mediator.applyMusic
import com.prilanor.android.module.live_cut.ui.mediator.bindLifecycle
import com.prilanor.android.module.live_cut.ui.video.LiveCutVideoFragment
import com.prilanor.android.module.live_cut.ui.video.LiveCutVideoSectionDialog
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.delegate.ThemeActionDelegate
import com.prilanor.android.shanjian.helper.CoverHelper
import com.prilanor.android.shanjian.segment.StickerSegment
import com.prilanor.android.shanjian.segment.markHandler
import com.prilanor.android.shanjian.segment.selectHandler
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.ui.FontSettingFragment.Companion.From
import com.prilanor.android.shanjian.ui.PlaceFragment
import com.prilanor.android.shanjian.viewmodle.FontEditViewModel
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel
import com.prilanor.android.shanjian.viewmodle.SharedEditViewModel
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import detail.isLiveRecording
import detail.toMusicInfo
import dimension.dp
import guard.login.LoginGuard
import host.appContextOf
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import stickerevent.MarkEvent
import stickerevent.SelectEvent
import java.util.concurrent.CancellationException
import kotlin.math.abs

class LiveCutEditFragment : BaseLocalFragment() {

    /**
     * Menu bar left visible by the last switchMenuTab; while null, the main menu is treated as the
     * one to fade out.
     */
    private var activeMenuLayout: LinearLayout? = null
    /**
     * Kept so that a new switchMenuTab call can cancel a cross-fade that is still running before
     * it starts its own.
     */
    private var menuAnimator: FloatAnimator? = null
    /**
     * Set by the theme layout's layer-change listener; onPlayStateChanged reads it to clear a
     * CONTENT selection when playback starts.
     */
    private var usage: Usage? = null
    /**
     * Set at the start of switchBottomMenu: true for any panel except videoFragment. It picks the
     * slide direction, and while it is true a back press closes the panel instead of leaving.
     */
    private var bottomMenuOpen = false
    /**
     * Assigned only when a panel's slide animation ends, so during the 160 ms slide it still names
     * the previous panel.
     */
    private var currentBottomMenu: FragmentBase? = null

    /**
     * 选择音乐
     */
    @AutoWired
    @Transient
    private var musicApi: MusicAPI = MusicService

    /**
     * Fragment-scoped, so the detail and subtitles belong to this screen; the view models below
     * are activity-scoped and shared with the panel fragments.
     */
    private val liveCutViewModel by viewModels<LiveCutViewModel>()
    private val themeViewModel by activityViewModels<ThemeViewModel>()
    private val sharedViewModel by activityViewModels<SharedEditViewModel>()
    private val placeViewModel by activityViewModels<PlaceViewModel>()
    private val editViewModel by activityViewModels<FontEditViewModel>()
    private val textAnimationViewModel by activityViewModels<TextAnimationViewModel>()

    private val themeActionDelegate by lazy { ThemeActionDelegate(component, themeViewModel) }

    /**
     * Read through the view model on every access, so it reflects whatever update or loadDetail
     * stored last.
     */
    private val liveEntity: LiveDetailEntity get() = liveCutViewModel.detail()

    /**
     * The video panel is the "closed" target of switchBottomMenu and is placed in flPiece rather
     * than layoutMenu. It gets DataKits.clone of the entity as it was at first access.
     */
    private val videoFragment by lazy(LazyThreadSafetyMode.NONE) {
        val entity = liveEntity
        LiveCutVideoFragment().apply {
            putArgument("entity", DataKits.clone(entity))
        }
    }
    /**
     * Theme info is read once, at first access; its onSwitchMenu callback lets the panel ask this
     * fragment to show another panel.
     */
    private val themeFragment by lazy(LazyThreadSafetyMode.NONE) {
        val themeInfo = liveEntity.themeInfo
        LiveThemeFragment().apply {
            putArgument("entity", themeInfo)
            onSwitchMenu = {
                switchBottomMenu(it)
            }
        }
    }

    /**
     * Receives the panel-switch callback through its constructor rather than a property.
     */
    private val stickerFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveStickerCategoryFragment {
            switchBottomMenu(it)
        }
    }

    private val placeFragment by lazy {
        PlaceFragment().apply {
            onSwitchMenu = {
                switchBottomMenu(it)
            }
        }
    }

    /**
     * Registered in init, before any lifecycle callback, so the base fragment can build the view
     * from it; binding is usable only while that view exists.
     */
    private val bindingProvider = ViewBindingLazy(
        FragLiveCutEditBinding::class.java
    )

    init {
        setViewProvider(bindingProvider)
    }

    private val binding get() = bindingProvider.value

    /**
     * Its select and mark handlers are registered in onSetupView and drive btnSegment and btnHead.
     */
    private val stickerSegment = StickerSegment("live")

    /**
     * Confirm and cancel both go back to videoFragment, which closes the bottom panel. The
     * per-change callbacks are left empty, and edits reach this fragment through the editViewModel
     * observers in onBinding.
     */
    private val fontFragment by lazy {
        FontSettingFragment.newInstance(
            From.LIVE_CUT_DETAIL
        ).apply {
            onConfirm = { switchBottomMenu(videoFragment) }
            onCancel = { switchBottomMenu(videoFragment) }
            onFontChanged = {}
            onStyleChanged = {}
            onAnimationChanged = {}
            onPlaceChanged = {}
            bindViewModel(editViewModel)
        }
    }

    // Tab that the font panel switches to when it is opened
    private var defaultTitle = "键盘"

    /**
     * Bottom margin of clMenu while no panel is open; switchBottomMenu subtracts from it as a
     * panel slides in.
     */
    private var bottomMarginBase = dp(226)

    /**
     * A getter rather than a stored field, so it needs the binding and must not be read before the
     * view exists.
     */
    private val playerMediator: LiveCutPlayerMediator get() = binding.videoLayout.player

    /**
     * Registration order matters: the early return for recorded lives skips the room, detail and
     * record-update listeners further down.
     */
    override fun onBinding(firstTime: Boolean) {
        super.onBinding(firstTime)
        liveCutViewModel.detailRequest.bindTo(this)
        liveCutViewModel.subtitleRequest.bindTo(this)
        // Handlers for title style and animation act only while swTitle is activated, and subtitle
        // ones only while swSubtitle is activated. Font, visibility and scale apply regardless of
        // the switches.
        with(editViewModel) {
            tabName.observe(component) {
                // A null tab name falls back to the default, so the font panel always gets a tab
                // to select.
                defaultTitle = it ?: "键盘"
            }
            panelShown.observe(component) {
                // Only alpha changes, so the panel area keeps its layout while it is hidden.
                binding.layoutMenu.alpha = if (it == true) 1F else 0F
            }
            font.observe(component) {
                getThemeLayout().setSubtitleFont(it)
            }
            titleStyle.observe(component) {
                if (binding.swTitle.isActivated) {
                    getThemeLayout().setTitleStyle(it)
                }
            }
            textChanged.observe(component) {
            }
            titleAnimation.observe(component) {
                if (binding.swTitle.isActivated) {
                    getThemeLayout().setTitleAnimation(it)
                }
            }
            subtitleStyle.observe(component) {
                if (binding.swSubtitle.isActivated) {
                    getThemeLayout().setSubtitleStyle(it)
                }
            }
            subtitleAnimation.observe(component) {
                if (binding.swSubtitle.isActivated) {
                    getThemeLayout().setSubtitleAnimation(it)
                }
            }
            subtitleTextStyle.observe(component) {
                if (binding.swSubtitle.isActivated) {
                    getThemeLayout().setSubtitleTextStyle(it)
                }
            }
            subtitleVisible.observe(component) {
                getThemeLayout().setSubtitleVisible(it)
            }
            subtitleScale.observe(component) {
                getThemeLayout().setSubtitleScale(it.toFloat())
            }

            // Title and subtitle animations arrive both from editViewModel and from
            // textAnimationViewModel, and whichever emits last is what the layout shows.
            textAnimationViewModel.titleAnimation().observe(component) {
                if (binding.swTitle.isActivated) {
                    getThemeLayout().setTitleAnimation(it)
                }
            }
            textAnimationViewModel.subtitleAnimation().observe(component) {
                if (binding.swSubtitle.isActivated) {
                    getThemeLayout().setSubtitleAnimation(it)
                }
            }

        }

        // Collected on the fragment's lifecycleScope, not the view's; every place event returns
        // the bottom panel to the sticker categories.
        lifecycleScope.launchSafely {
            placeViewModel.events.collect {
                switchBottomMenu(stickerFragment)
            }
        }

        with(textAnimationViewModel) {
            titleAnimation().observe(component) {
            }
            subtitleAnimation().observe(component) {
            }
        }

        sharedViewModel.active.observe(this) {
        }

        with(themeViewModel) {
            actionResult.observe(this@LiveCutEditFragment) {
            }

            // A null theme, a theme without an IMAGE layer, or any scale mode other than
            // CENTER_CROP all highlight FIT_CENTER.
            currentTheme.observe(this@LiveCutEditFragment) { theme ->
                // Reflect the image layer's scale mode of the current theme in the image menu
                val scaleMode = theme?.composition?.layers?.find {
                    it.usage == Usage.IMAGE.value
                }?.scaleMode
                if (scaleMode == ScaleMode.CENTER_CROP.value) {
                    updateImageMenu(ScaleMode.CENTER_CROP)
                } else {
                    updateImageMenu(ScaleMode.FIT_CENTER)
                }
            }
        }

        // Subtitle events from other lives are dropped, so only this live's lines are added to the
        // subtitle list.
        LiveCutService.subTittleEvent().onEach {
            if (it.liveId == liveCutViewModel.detail().id) {
                liveCutViewModel.subtitles.append(it, true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        LiveCutService.durationTipsEvent().onEach {
            showToast(getString(R.string.live_cut_my_record_time_no_enough_live_will_be_stop))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // For a recorded live nothing below is registered: no room-start refresh, no living tip
        // updates and no record updates.
        if (liveEntity.isLiveRecording()) return

        // take(1) lets only the first "running" event for this live refresh the player, and the
        // collection ends after that.
        LiveCutService.liveRoomEvent()
            .filter { it.liveId == liveEntity.id }
            .filter { it.status == "running" }
            .take(1)
            .onEach {
                onRefreshClicked()
            }.launchIn(componentScope(this))

        with(liveCutViewModel) {

            // A null detail or any status other than "running" hides the living tip.
            liveDetail.observe(this@LiveCutEditFragment) {
                binding.tvLivingTip.visibility =
                    if (it?.status != "running") View.GONE else View.VISIBLE
            }

            // The current detail is changed in place and then pushed through update with
            // updateType 1; onPreload uses 0 for the initial load.
            LiveCutService.recordUpdateEvent().onEach {
                if (liveEntity.id != it.liveId) return@onEach
                liveDetail.value?.run {
                    recordUrl = it.recordUrl
                    recordDuration = it.recordDuration.toInt()
                    updateType = 1
                    update(liveDetail, this)

                    // If the recording has grown past the known duration, the detail is reloaded,
                    // for example duration 600 with a reported record length of 605.
                    if (duration < it.recordDuration.toInt()) {
                        loadDetail(id, false, 10)
                    }

                }

            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * The "entity" argument must be a LiveDetailEntity. A missing or differently typed argument
     * makes the cast throw before anything else reads liveEntity.
     */
    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        with(liveCutViewModel) {
            val argument = getArgument("entity") as LiveDetailEntity
            argument.updateType = 0
            update(liveDetail, argument)
        }
        themeViewModel.visible.value = true
    }

    override fun onSetupView(containerView: View, savedInstanceState: Bundle?) {
        super.onSetupView(containerView, savedInstanceState)
        binding.videoLayout.run {
            initLiveDetail(liveCutViewModel.detail())
            // Selecting a view in the video layout shows the sticker menu bar (tab 1), and
            // cancelling or closing it brings back the main bar (tab 0).
            onViewSelect = {
                switchMenuTab(1)
            }
            onViewCancelSelect = {
                switchMenuTab(0)
            }
            onBorderClick = {
                switchBottomMenu(themeFragment)
            }
            onViewClosed = {
                switchMenuTab(0)
            }

            player.dispatcher.listener = PlaybackListener()
            // Maps the layer's usage to the Usage entry with the same value, or to null when no
            // entry matches or there is no layer.
            themeLayout.setOnLayerChangeListener { layer: Composition.Layer? ->
                usage = Usage.values().firstOrNull { it.value == layer?.usage }
            }
        }

        // The controller is registered both as a player listener and as the time scale's callback.
        // Playback updates the scale, and dragging it seeks the player: a drag resumes playback at
        // its start, redraws while it moves and clears the cut section at its end.
        val controller = TimeScalePlayerController()
        controller.mediator = playerMediator
        controller.timeScaleView = binding.timeScaleView
        controller.onSeeking = {
            binding.timeScaleView.invalidate()
        }
        controller.onSeekStart = {
            playerMediator.resume()
        }
        controller.onSeekEnd = {
            binding.timeScaleView.clearCutSection()
        }
        playerMediator.addListener(controller)
        binding.timeScaleView.setCallback(controller)
        // Ties the player to the view lifecycle with RESUMED as the target state.
        playerMediator.bindLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)

        binding.run {

            // Pushes the back button below the status bar by its height.
            val layoutParams = ivBack.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight()
            ivBack.layoutParams = layoutParams

            tvLivingTip.visibility =
                if (liveEntity.status != "running") View.GONE else View.VISIBLE
            videoBuffering.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)

            // These bars start transparent, and switchMenuTab fades them in when they are
            // selected.
            stickerMenu.root.alpha = 0f
            textMenu.root.alpha = 0f

            clMenu.post {
                postMenuIndex(0)
            }

            // Posted because clMenu has no height until layout. The tip is lifted by that height
            // so it sits above the menu.
            cutSectionTip.post {
                cutSectionTip.translationY = -clMenu.height.toFloat()
            }


            //支持切片的最小和最大时长
            timeScaleView.run {
                // Slice limits arrive in seconds and the time scale works in milliseconds, so a
                // min of 15 becomes 15000.
                minCutDuration = liveEntity.sliceVideoDuration.min * 1000
                maxCutDuration = liveEntity.sliceVideoDuration.max * 1000
            }
        }

        // The activated state of these switches decides whether the style and animation observers
        // in onBinding reach the layout.
        with(getThemeLayout()) {
            bindTitleSwitch(binding.swTitle).attach()
            bindSubtitleSwitch(binding.swSubtitle).attach()
        }

        binding.run {
            ivBack.setOnClickListener {
                component.theActivity.onBackPressed()
            }
            ivPlay.setOnClickListener {
                onPlayClicked()
            }
            ivCutSection.setOnClickListener {
                onCutSectionClicked()
            }
            ivRefresh.setOnClickListener {
                onRefreshClicked()
            }

            tvPiece.setOnClickListener {
                onGenFragmentClicked()
            }

            // 主菜单分发
            mainMenu.run {
                btnSticker.setOnClickListener {
                    switchBottomMenu(stickerFragment)
                }
                btnTheme.setOnClickListener {
                    switchBottomMenu(themeFragment)
                }

                btnMusic.setOnClickListener {
                    onMusicLibClicked()
                }
            }


            // 图片主菜单分发
            imageMenu.run {
                btnImageCenterCrop.setOnClickListener {
                    // Mode 2 goes with CENTER_CROP and mode 1 with FIT_CENTER. The highlight is
                    // set here directly because the currentTheme observer only runs when the theme
                    // changes.
                    getThemeLayout().setSurfaceFitMode(2)
                    updateImageMenu(ScaleMode.CENTER_CROP)
                }
                btnImageFitCenter.setOnClickListener {
                    getThemeLayout().setSurfaceFitMode(1)
                    updateImageMenu(ScaleMode.FIT_CENTER)
                }
                btnImageCancel.setOnClickListener {
                    switchMenuTab(0)
                }
                btnMirror.setOnClickListener {
                    getThemeLayout().mirrorSelected()
                }
            }

            // 贴纸主菜单分发
            stickerMenu.run {
                // The layout is looked up once, when the listeners are set up, and the delete
                // handler uses that reference.
                val layout = getThemeLayout()
                btnDelete.setOnClickListener {
                    layout.deleteSelected()
                }
                btnPlace.setOnClickListener {
                    switchBottomMenu(placeFragment)
                }
                btnCancel.setOnClickListener {
                    switchMenuTab(0)
                }
                // btnSegment follows SelectEvent and btnHead follows MarkEvent through the
                // handlers the segment dispatches to.
                stickerSegment.register(
                    SelectEvent::class.java,
                    selectHandler(
                        { btnSegment.isSelected = true },
                        { btnSegment.isSelected = false },
                        { btnSegment.isEnabled = true }
                    )
                )
                stickerSegment.register(
                    MarkEvent::class.java,
                    markHandler(
                        { btnHead.isSelected = true },
                        { btnHead.isSelected = false },
                        { btnHead.isEnabled = true }
                    )
                )
                btnSegment.setOnClickListener {
                    switchBottomMenu(stickerFragment)
                }
                btnHead.setOnClickListener {
                    getThemeLayout().clearSelection()
                }
                // 左右翻转
                val mirrorLayout = getThemeLayout()
                btnMirror.setOnClickListener {
                    mirrorLayout.mirrorSelected()
                }
            }

            // 文字主菜单分发
            textMenu.run {

                // Bubble and line-count controls are not offered on this screen.
                btnFontBubble.visibility = View.GONE
                btnLineNum.visibility = View.GONE


                // Edit, style and animation all open the same font panel. The tab it shows comes
                // from defaultTitle, posted when the slide ends.
                btnFontEdit.setOnClickListener {
                    switchBottomMenu(fontFragment)
                }

                btnFontStyle.setOnClickListener {
                    //字体样式
                    switchBottomMenu(fontFragment)
                }

                btnAnimation.setOnClickListener {
                    switchBottomMenu(fontFragment)
                }

                btnPlace.setOnClickListener {
                    switchBottomMenu(placeFragment)
                }

                btnFontCancel.setOnClickListener {
                    switchMenuTab(0)
                }
            }
        }

        // Creates every lazy panel here. Video goes into flPiece and stays visible, and the rest
        // are stacked hidden in layoutMenu, so later switches only show and hide them.
        theFragmentManager.beginTransaction()
            .add(binding.flPiece.id, videoFragment)
            .add(binding.layoutMenu.id, themeFragment)
            .hide(themeFragment)
            .add(binding.layoutMenu.id, stickerFragment)
            .hide(stickerFragment)
            .add(binding.layoutMenu.id, placeFragment)
            .hide(placeFragment)
            .add(binding.layoutMenu.id, fontFragment)
            .hide(fontFragment)
            .commitAllowingStateLoss()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return appContextOf(this)
    }

    /**
     * Returns false only when the place panel is current and the layer is arrangeable; a null
     * layer gives true.
     */
    private fun needsLayerPrompt(layer: Composition.Layer?): Boolean {
        val notPlaceTab = currentBottomMenu != placeFragment
        return notPlaceTab || layer?.isArrangeable != true
    }


    @Check(requires = ["checkLightClick"])
    private fun switchBottomMenu(next: FragmentBase) {
        // Passing videoFragment means "close": the animation then runs backwards and layoutMenu
        // returns to its rest position.
        bottomMenuOpen = next != videoFragment

        // Selection borders are turned off while the theme panel is open.
        getThemeLayout().setEnableBorder(next != themeFragment)

        // Shown synchronously so that next.container has a measured height before the first
        // animation frame reads it.
        theFragmentManager.beginTransaction()
            .show(next)
            .commitNowAllowingStateLoss()

        // A 160 ms linear run from 0 to 1, where each frame sets every moving part from the same
        // factor.
        FloatAnimator().run {
            setFloatValues(floatArrayOf(0f, 1f))
            setDuration(160L)
            setInterpolator(LinearInterpolator())
            doOnUpdate {
                val progress = (it as Number).toFloat()
                // Opening uses the progress directly and closing uses its reverse, so at progress
                // 0.25 the factor is 0.25 when opening and 0.75 when closing.
                val factor = if (bottomMenuOpen) progress else 1 - progress
                // Lifts layoutMenu by the panel container's height scaled by the factor; with a
                // 600 px container and factor 0.5 it moves to -300.
                binding.layoutMenu.translationY = factor * -next.container.height
                with(getThemeLayout()) {
                    // Borders are refreshed every frame so they follow the title and subtitle
                    // views while the layout moves.
                    borderHelper.refresh(titleView)
                    borderHelper.refresh(subtitleView)
                }
                binding.clMenu.alpha = if (bottomMenuOpen) 1 - progress else progress

                val params = binding.clMenu.layoutParams as ConstraintLayout.LayoutParams
                // clMenu keeps 10 dp on screen, or 89 dp when the font panel is the new or
                // previous one. At density 3 with clMenu 300 px, keep is 270 and the base is 678,
                // so factor 0.5 gives a margin of 543.
                val keepAmount = binding.clMenu.height - dp(
                    if (next !== fontFragment && binding.layoutMenu.tag !== fontFragment) 10 else 89
                )
                params.bottomMargin = (bottomMarginBase - keepAmount * factor).toInt()
                binding.clMenu.layoutParams = params
                //把字幕排版按钮一起滑出屏幕

                binding.flPiece.translationY = dp(132) * factor
            }
            doOnEnd {
                // layoutMenu.tag holds the panel from the previous switch; it is hidden once the
                // new one is in place, unless it is the same panel or the video panel.
                val latest = binding.layoutMenu.tag
                if (latest is FragmentBase && latest !== next && latest !== videoFragment) {
                    theFragmentManager.beginTransaction()
                        .hide(latest)
                        .commitNowAllowingStateLoss()
                }
                // Stored only after the old panel is hidden; the next switch reads it to decide
                // what to hide and which keep amount to use.
                binding.layoutMenu.tag = next
                // The current theme is re-applied to the view model after every switch, whichever
                // panel was chosen.
                liveCutViewModel.applyTheme(
                    themeViewModel.currentTheme.value?.id,
                    themeInfo = themeViewModel.currentTheme.value
                )
                if (next === fontFragment) {
                    editViewModel.selectTab.postValue(defaultTitle)
                }
                currentBottomMenu = next
            }
            start()
        }
    }

    // Cross-fades from the visible menu bar to the one at activeId (0 main, 1 sticker, 2 text, 3 image)
    private fun switchMenuTab(activeId: Int) {
        // The outgoing bar fades out while sliding 20 dp left, and the incoming bar fades in while
        // sliding back to 0.
        val translationOffset = dp(-20)

        // After a cancel, the start values below are read from the views' mid-fade alpha and
        // offset, so the new fade continues from there.
        if (menuAnimator?.isRunning == true) {
            menuAnimator?.cancel()
        }

        val prevMenuLayout = activeMenuLayout ?: binding.mainMenu.root
        val nextMenuLayout = when (activeId) {
            0 -> binding.mainMenu.root
            1 -> binding.stickerMenu.root
            2 -> binding.textMenu.root
            3 -> binding.imageMenu.root
            else -> binding.mainMenu.root
        }

        // Both bars stay visible for the length of the fade, and the outgoing one is hidden in
        // doOnFinish.
        prevMenuLayout.visibility = View.VISIBLE
        nextMenuLayout.visibility = View.VISIBLE

        FloatAnimator().run {
            val prevAlpha = prevMenuLayout.alpha
            val prevTranslationX = prevMenuLayout.translationX
            val nextAlpha = nextMenuLayout.alpha
            val nextAlphaDelta = 1.0F - nextAlpha
            val nextTranslationX = nextMenuLayout.translationX

            setFloatValues(floatArrayOf(0F, 1F))
            // Duration is scaled by the alpha still missing: 320 ms from 0, 80 ms from 0.75, and 0
            // ms when the bar is already fully shown.
            setDuration((abs(nextAlphaDelta) * 320).toLong())
            setInterpolator(LinearInterpolator())

            val prevAlphaDelta = 0F - prevAlpha
            val prevTranslationDelta = translationOffset - prevTranslationX
            val nextTranslationDelta = 0 - nextTranslationX
            doOnProgress {
                prevMenuLayout.alpha = prevAlpha + prevAlphaDelta * it
                prevMenuLayout.translationX = prevTranslationX + prevTranslationDelta * it
                nextMenuLayout.alpha = nextAlpha + nextAlphaDelta * it
                nextMenuLayout.translationX = nextTranslationX + nextTranslationDelta * it
            }

            doOnStart {
                nextMenuLayout.bringToFront()
            }

            doOnFinish {
                // Re-selecting the bar already shown keeps it visible.
                if (prevMenuLayout != nextMenuLayout) {
                    prevMenuLayout.visibility = View.GONE
                }
                activeMenuLayout = nextMenuLayout
                postMenuIndex(activeId)
            }

            start()
            menuAnimator = this
        }

    }

    private fun postMenuIndex(toPosition: Int) {
        binding.root.post {
        }
    }

    override fun onBackPressed(cancelable: Boolean): Boolean {
        // An open bottom panel is closed first, and the screen is left only when none is open.
        if (bottomMenuOpen) {
            switchBottomMenu(videoFragment)
            return true
        }
        return super.onBackPressed(cancelable)
    }

    @Check(requires = ["checkLightClick"])
    private fun onCutSectionClicked() {
        binding.timeScaleView.run {
            // A cursor outside the current section starts a new one. When cutStart and cutEnd are
            // both -1, any currentTime of 0 or more counts as outside.
            if (cutStart > currentTime || currentTime > cutEnd) {
                if (!isInRecordedRange()) {
                    context.toast("请在已录制片段中进行切片")
                    return@run
                }
                // The time under the cursor's centre must reach minCutDuration; with a min of
                // 15000, a cursor at 10000 is refused, while one at 20000 selects currentTime to
                // currentTime plus 15000.
                val startPos: Int = positionToTime(cursorRect.right - cursorWidth / 2)
                if (startPos >= minCutDuration) {
                    cutStart = currentTime
                    cutEnd = cutStart + minCutDuration
                    invalidate()
                } else {
                    context.toast("当前位置片段过短，请重新选择切片位置")
                }
            } else {
                // The cursor is inside the selected section: drop the selection
                clearCutSection()
            }
        }
    }

    @Check(requires = ["checkLightClick"])
    private fun onPlayClicked() {
        // An unprepared player on a playable live is reloaded from the pull url. Otherwise start
        // is posted to the player only when it is neither playing nor set to play when ready.
        if (!playerMediator.hasPrepared() && canPlayLive()) {
            reloadLive()
        } else {
            val mediator = playerMediator
            if (!mediator.isPlaying() && !mediator.player.isPlayWhenReady()) {
                val player = mediator.player
                player.post { player.start() }
            }
        }
    }

    @Check(requires = ["checkLightClick"])
    private fun onRefreshClicked() {

        binding.timeScaleView.clearCutSection()
        // A recording is replayed from 0, while a live source is set again and the detail is
        // reloaded. The cut section is cleared in both cases.
        if (liveEntity.isLiveRecording()) {
            playerMediator.seekTo(0L)
        } else {
            reloadLive()
        }
    }

    @Check(requires = ["checkLightClick", "checkNetwork"])
    private fun saveTheme() {
        // Steps run in order: capture a cover with borders off, upload it, then save the template
        // with the cover's path and the upload key. Loading is hidden at the end of the body, and
        // also on a failure that is not a cancellation.
        component.launchOnComponent {
            component.showLoading(getString(R.string.saving_template))
            val path = CoverHelper.createCover(
                getThemeLayout(),
                { getThemeLayout().setEnableBorder(false) },
                { getThemeLayout().setEnableBorder(true) }
            ) as String
            val res = uploadFile(
                component,
                path,
                "image",
                "live"
            ) as SuccessEntity
            themeActionDelegate.saveTemplate(liveEntity.id, path, res.key)
            component.hideLoading()
        }.invokeOnCompletion { cause ->
            if (cause != null && cause !is CancellationException) {
                component.hideLoading()
            }
        }
    }

    @Check(requires = ["checkLightClick"])
    private fun onGenFragmentClicked() {
        // The login guard comes first; when it intercepts, nothing else runs.
        if (LoginGuard.intercept(this)) {
            return
        }
        // With no section selected, the tip is shown for 1.5 s instead of generating.
        if (binding.timeScaleView.cutStart == -1 || binding.timeScaleView.cutEnd == -1) {
            binding.cutSectionTip.visibility = View.VISIBLE
            postDelay({
                binding.cutSectionTip.visibility = View.GONE
            }, 1500)
            return
        }
        // isSelected marks a generation in flight and blocks repeated requests until the
        // completion handler clears it.
        if (binding.tvPiece.isSelected) {
            showToast(getString(R.string.live_cut_generate_video_too_frequent))
            return
        }
        // The section is captured before the dialog, so moving the cursor while the dialog is open
        // does not change it.
        val startAndEnd = binding.timeScaleView.cutSectionTime
        val tvPiece = binding.tvPiece
        val pieceText = tvPiece.text
        viewLifecycleOwner.lifecycleScope.launchTask {
            val result = LiveCutVideoSectionDialog(component).awaitResult() as Boolean
            tvPiece.text = "生成中"
            tvPiece.isSelected = true
            tvPiece.isEnabled = false
            LiveCutService.generateLiveSection(
                liveEntity.id,
                result,
                startAndEnd.first,
                startAndEnd.second
            )
            binding.timeScaleView.clearCutSection()
        }.invokeOnCompletion {
            tvPiece.text = pieceText
            tvPiece.isSelected = false
            tvPiece.isEnabled = true
        }
    }

    @Check(requires = ["checkLightClick"])
    private fun onMusicLibClicked() {
        val future = musicApi.showMusicDialog(
            component.theActivity,
            FromModule.LIVE,
            liveEntity.musicInfo?.toMusicInfo()
        )
        // A null future does nothing; otherwise the value from then is applied to the player as
        // its music.
        future?.then { it }?.let {
            playerMediator.applyMusic(it)
        }
    }

    private fun getThemeLayout(): ThemeLayout {
        return binding.videoLayout.themeLayout
    }

    inner class PlaybackListener : PlayerListener {

        override fun onProgress(progressMs: Long, duration: Long) {
            // For a live source, the player's position is offset by initLiveTime, so 5000 with an
            // initLiveTime of 120000 gives 125000. That value both moves the scale and picks the
            // subtitle line.
            val transmitPlayProgress = if (canPlayLive()) progressMs.toInt() + liveEntity.initLiveTime else progressMs.toInt()
            binding.timeScaleView.updateProgress(transmitPlayProgress)
            // Record duration is in seconds and the scale uses milliseconds.
            binding.timeScaleView.updateRecordDuration(liveEntity.recordDuration * 1000)

            val layout = getThemeLayout()
            val allSubTitleText = liveCutViewModel.subtitleAt(transmitPlayProgress)
            // While no subtitle text exists for that time, a loading text is shown instead.
            val title = if (allSubTitleText.isNullOrEmpty()) {
                "正在加载字幕..."
            } else {
                allSubTitleText
            }
            layout.subtitleView.text = title
        }

        override fun onPlayStateChanged(isPlaying: Boolean) {
            binding.ivPlay.isChecked = isPlaying
            if (isPlaying) {
                // Starting playback drops the selection only when the selected layer has CONTENT
                // usage.
                if (usage == Usage.CONTENT) {
                    getThemeLayout().clearSelection()
                }
            }
        }

        override fun onBuffering(buffering: Boolean) {
            binding.videoBuffering.visibility = if (buffering) View.VISIBLE else View.GONE
            // When buffering ends and the player has not started, it is resumed.
            if (!buffering && !playerMediator.isStarted()) {
                playerMediator.resume()
            }
        }

        override fun onPrepared() {

            binding.ivEmpty.visibility = View.GONE
            val entity = liveEntity
            val url = playerMediator.player.getMediaAt(0)?.url ?: ""
            binding.timeScaleView.run {
                // Durations are converted from seconds to ms. Any status other than init or
                // running counts as finished and shrinks the scale to the recording: a 3600 s live
                // with 1800 s recorded becomes 1800000 ms.
                duration = entity.duration * 1000
                totalDuration = entity.duration * 1000
                recordDuration = entity.recordDuration * 1000
                if (entity.status != "init" && entity.status != "running") {
                    liveFinished = true
                    duration = recordDuration
                    totalDuration = duration
                }
                preparedTime = System.currentTimeMillis()
                // When the loaded media is the live pull url, the cursor starts at the end of the
                // scale; otherwise it starts at 0.
                currentTime = if (url == entity.sourcePullUrl) duration else 0
                statusText = when (entity.status) {
                    "finished", "terminated" -> {
                        "直播已结束"
                    }
                    else -> {
                        "直播中"
                    }
                }
            }

            if (canPlayLive()) {
                // For a live source the start waits until the time scale reports ready; any other
                // source starts at once.
                liveEntity.resetInitLiveTime()//归零才能进行字幕计算
                binding.timeScaleView.doOnReady { playerMediator.start() }
            } else {
                playerMediator.start()
            }

        }
    }

    private fun canPlayLive(): Boolean {
        return playerMediator.isLive(liveEntity)
    }

    private fun reloadLive() {
        playerMediator.run {
            // Reloads the pull url as media 0 and also requests a fresh detail.
            setDataSource(liveEntity.sourcePullUrl, 0)
            prepare(0)
        }
        liveCutViewModel.loadDetail(liveEntity.id, true, 9)
    }

    /**
     * CENTER_CROP highlights the match button, FIT_CENTER the wrap button, and any other mode
     * leaves both untouched. The image menu binding is returned.
     */
    private fun updateImageMenu(scaleMode: ScaleMode) = with(binding.imageMenu) {
        when (scaleMode) {
            ScaleMode.CENTER_CROP -> {
                ivImageMatch.setImageResource(R.drawable.icon_img_match_active)
                tvImageMatch.setTextColor(resColor(R.color.app_secondary_color))
                ivImageWrap.setImageResource(R.mipmap.live_icon_img_wrap_unactive)
                tvImageWrap.setTextColor(resColor(R.color.app_font_normal_color))
            }
            ScaleMode.FIT_CENTER -> {
                ivImageWrap.setImageResource(R.drawable.icon_img_wrap_active)
                tvImageWrap.setTextColor(resColor(R.color.app_secondary_color))
                ivImageMatch.setImageResource(R.mipmap.live_icon_img_match_unactive)
                tvImageMatch.setTextColor(resColor(R.color.app_font_normal_color))
            }
            else -> {}
        }
        return@with this
    }

}
