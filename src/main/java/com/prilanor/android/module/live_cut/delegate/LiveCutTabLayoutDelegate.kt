/*
 * Runs the bottom tab area of the live-cut video editor: a main tab row, a secondary row for the
 * picked sticker, text or image layer, and a menu area that slides open to hold one panel
 * fragment. setup must run once to attach numbered click listeners to every tab button, to observe
 * the theme, sticker, text-animation and font view models, and to collect layer-move requests.
 * showMenuDialog and hideMenu run 160 ms animators that share menuShown and currentFragment, and
 * each keeps its animator so the other can cancel it. toggle cross-fades the two tab rows starting
 * from whatever alpha and offset they have at the time. The companion functions send
 * showMenuDialog and showMusicDialog calls through CheckAspect.intercept.
 */
package com.prilanor.android.module.live_cut.delegate

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import annotation.ClickGuard
import app.animation.TabFadeAnimator
import app.aspect.CheckAspect
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchScope
import androidx.lifecycle.Observer
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabImageBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.ui.LiveStickerCategoryFragment
import com.prilanor.android.module.live_cut.ui.LiveCutThemeTypeFragment
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.ui.PlaceFragment
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.shanjian.viewmodle.ItemViewModel
import com.prilanor.android.shanjian.viewmodle.LayerPlace
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import kotlinx.coroutines.flow.collect
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.view.common.ViewUtils
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

/**
 * As a PlaybackDelegate it plays nothing itself: isPlaying closes an open menu, and pause and
 * destroy go to PlaybackDefaults.
 */
class LiveCutTabLayoutDelegate(
    val viewComponent: ViewComponent,
    @JvmField val binding: ActLiveCutVideoEditBinding,
    @JvmField val callback: LiveCutVideoEditDelegate
) : PlaybackDelegate {

    /**
     * Each of the five view models is resolved on first use through
     * LiveCutVideoEditDelegate.lazyViewModel, with a lambda that returns the component's class.
     */
    val placeModel by LiveCutVideoEditDelegate.lazyViewModel<PlaceViewModel>(viewComponent) {
        viewComponent.javaClass
    }
    private val themeModel by LiveCutVideoEditDelegate.lazyViewModel<ThemeViewModel>(viewComponent) {
        viewComponent.javaClass
    }
    private val stickerModel by LiveCutVideoEditDelegate.lazyViewModel<ItemViewModel>(viewComponent) {
        viewComponent.javaClass
    }
    private val fontViewModel by LiveCutVideoEditDelegate.lazyViewModel<EditorViewModel>(viewComponent) {
        viewComponent.javaClass
    }
    private val textAnimationViewModel by LiveCutVideoEditDelegate.lazyViewModel<TextAnimationViewModel>(
        viewComponent
    ) {
        viewComponent.javaClass
    }

    /**
     * The secondary tab root last passed to toggle, or null after a toggle back to the main row;
     * it is set inside the posted block, so it changes a frame after the call.
     */
    var tabMenuView: View? = null

    // Animates switching between the main tab row and the secondary tab row
    private var animatorWrapper: TabFadeAnimator? = null

    /**
     * True from the moment showMenuDialog starts opening until a hide animation ends, so it stays
     * true while the menu is sliding closed.
     */
    var menuShown: Boolean = false
        private set

    /** The timeline moves down with an open menu: it moves back as the menu closes. */
    val moveController: Boolean get() = menuShown
    /**
     * Set only when an open animation ends and cleared when a hide animation ends, so it is null
     * while a panel is still sliding in.
     */
    var currentFragment: ComponentFragment? = null
        private set

    /**
     * The latest open and hide animators, kept so hideMenu can cancel an open in progress and
     * showMenuDialog can cancel a hide in progress.
     */
    private var menuAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Defaults to MusicService and is only used by showMusicDialog.
     */
    @AutoWired
    @Transient
    private var musicApi: MusicAPI = MusicService
    private var subtitleText = "键盘"
    private var onSubtitleChange: (String) -> Unit = {}

    /**
     * Built on the first access, without locking, from the entity's theme at that time, or from a
     * default ThemeInfo when it has none; later changes to the entity's theme do not reach this
     * argument.
     */
    val themeFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutThemeTypeFragment().apply {
            val themeInfo = callback.getEntity().theme ?: LiveDetailEntity.ThemeInfo()
            putArgument("entity", themeInfo)
            onConfirm = {
                hideMenu()
            }
        }
    }
    /**
     * Its close callback hides the menu, as do the theme and place panels' confirm callbacks.
     */
    val stickerFragment: LiveStickerCategoryFragment by lazy(LazyThreadSafetyMode.NONE) {
        LiveStickerCategoryFragment { hideMenu() }
    }
    val placeFragment: PlaceFragment by lazy(LazyThreadSafetyMode.NONE) {
        PlaceFragment().apply {
            confirmCallback = {
                hideMenu()
            }
        }
    }

    /**
     * The font panel is the only one that opens to the taller 325 dp menu height in
     * showMenuDialog.
     */
    val fontFragment: FontSettingFragment by lazy(LazyThreadSafetyMode.NONE) {
        FontSettingFragment.newInstance(FontSettingFragment.Companion.From.LIVE_CUT_EDIT).apply {
            visibilityCallback = {
                hideMenu()
                if (it) {
                    // With no view, toggle fades the main tab row back in, so a true report also
                    // leaves the secondary row.
                    toggle()
                }
            }
            val tlVideo = this@LiveCutTabLayoutDelegate.binding.tlVideo
            titleProvider = { tlVideo.titleText.toString() }
            fallbackTitleProvider = { tlVideo.subtitleText.toString() }
            // The providers read tlVideo each time they are called, so they always see the current
            // selection; layerProvider gives null when no target view is picked.
            themeInfoProvider = { tlVideo.getCurTheme() }
            layerProvider = {
                tlVideo.targetView?.let { tlVideo.themeController.getLayer(it) }
            }
            // the panel's typed text reaches the layout through the view model's label
            afterTextChanged = { fontViewModel.label.value = it }
            bindViewModel(fontViewModel)
        }
    }

    /**
     * Read by the toggle animation's update and end lambdas when they run, not when they were
     * created.
     */
    var visibleTab = false

    @ClickGuard(requires = ["checkLightClick"])
    private fun showMenuDialog(fragment: ComponentFragment) {
        // Example: at 3 px per dp the font panel gets 975 px and every other panel 708 px.
        val menuHeight = ViewUtils.dpToPx(if (fragment == fontFragment) 325 else 236)
        // Example: menuHeight 708, mcv 400 and tabContainer 150 measured px give fixed = 158;
        // before the first layout both measured heights are 0 and fixed equals menuHeight.
        val fixed = menuHeight - binding.mcv.measuredHeight - binding.tabContainer.measuredHeight
        // A hide animation that is still running is cancelled. Its end listener runs at once (it
        // hides every fragment and clears menuShown), so menuShown is set after it, and this menu
        // opens after it.
        hideAnimator?.cancel()
        menuShown = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 160
            // The update listener gets these two sizes and the flag 1 here, and the menu's height,
            // the timeline's bottom margin and 0 in hideMenu.
            addUpdateListener(MenuAnimatorListener(this@LiveCutTabLayoutDelegate, menuHeight, fixed, 1))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The fragment is added into layoutMenu only the first time; later openings
                    // only show it. commitNow applies this at once, before the first update frame.
                    viewComponent.theActivity
                        .supportFragmentManager
                        .beginTransaction()
                        .apply { if (!fragment.isAdded) add(binding.layoutMenu.id, fragment) }
                        .show(fragment)
                        .commitNow()
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Android's cancel() also fires onAnimationEnd, so an open cancelled by
                    // hideMenu still sets currentFragment, which the hide's end then clears.
                    currentFragment = fragment
                }

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            menuAnimator = this
            start()
        }
    }

    init {
        // The secondary row starts fully transparent, so the first toggle with a view fades it in
        // from 0 over the full 320 ms.
        binding.tabSecondContainer.alpha = 0f
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun showMusicDialog() {
        val select = callback.getMusic()?.copy()
        // The playing state is read before the pause, so the callback gets the state from before
        // the dialog opened.
        val isPlaying = callback.isPlayerPlaying()
        callback.pausePlayer()
        // When the API returns no future, no callback is registered and the player stays paused.
        val future = musicApi.showMusicDialog(viewComponent, FromModule.LIVE, select)
        future?.then(MusicDialogCallback(isPlaying, this))
    }

    override fun isPlaying(): Boolean {
        // An open menu is closed and true is returned; a closed menu gives false without side
        // effects.
        if (menuShown) {
            hideMenu()
            return true
        }
        return false
    }

    override fun destroy() = PlaybackDefaults.defaultDestroy(this)

    override fun pause() = PlaybackDefaults.defaultPause(this)

    fun setup() {
        binding.tabMain.btnTheme.setOnClickListener(LiveCutTabClickListener(this, 0))
        binding.tabMain.btnSticker.setOnClickListener(LiveCutTabClickListener(this, 8))
        binding.tabMain.btnMusic.setOnClickListener(LiveCutTabClickListener(this, 9))
        // The collection runs in the activity's lifecycleScope, so it is tied to the activity
        // rather than to this delegate.
        viewComponent.theActivity.lifecycleScope.launchScope {
            // A request is dropped with no feedback when no target view is picked, the view has no
            // layer, or there is no current theme.
            placeModel.layerActions.collect { place: LayerPlace ->
                binding.tlVideo.targetView?.let { targetView ->
                    val layer = binding.tlVideo.themeController.getLayer(targetView)
                    if (layer != null) {
                        val curTheme = binding.tlVideo.getCurTheme()
                        if (curTheme != null) {
                            // Once the move is done, the theme is published again, the moved layer
                            // is picked again by its source id, the place buttons are refreshed
                            // for it, and the edit is recorded.
                            themeModel.moveLayer(curTheme, layer, place) {
                                themeModel.themeInfoChannel.value = curTheme
                                val tlVideo = binding.tlVideo
                                // A layer with no source id is looked up by an empty string.
                                tlVideo.selectTarget(tlVideo.themeController.findViewBySourceId(layer.sourceId ?: ""))
                                placeModel.updatePlaceButton(curTheme, layer)
                                callback.isEdited = true
                            }
                        }
                    }
                }
            }
        }

        // Each observer and each tab button gets a LiveCutTabClickListener or LiveCutVideoObserver
        // with its own number; clicks and updates take the matching branch there.
        themeModel.themeInfoChannel
            .observe(viewComponent.theActivity, LiveCutVideoObserver(this, 0))

        stickerModel.itemState
            .observe(viewComponent.theActivity, LiveCutVideoObserver(this, 1))
        binding.tabSecondSticker.btnDelete.setOnClickListener(LiveCutTabClickListener(this, 10))
        binding.tabSecondSticker.btnSegment.setOnClickListener(LiveCutTabClickListener(this, 11))
        binding.tabSecondSticker.btnHead.setOnClickListener(LiveCutTabClickListener(this, 12))
        binding.tabSecondSticker.btnPlace.setOnClickListener(LiveCutTabClickListener(this, 13))
        binding.tabSecondSticker.btnMirror.setOnClickListener(LiveCutTabClickListener(this, 14))
        binding.tabSecondText.run {
            // The text row hides its bubble and line-count buttons in this editor.
            btnFontBubble.isVisible = false
            btnLineNum.isVisible = false
            btnFontEdit.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 1))
            btnFontStyle.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 2))
            btnAnimation.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 3))
            btnPlace.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 4))
        }
        binding.tabSecondImage.run {
            btnImageCenterCrop.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 5))
            btnImageFitCenter.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 6))
            btnMirror.setOnClickListener(LiveCutTabClickListener(this@LiveCutTabLayoutDelegate, 7))
        }
        // The picked text animation and its duration reach the picked layer; the panel's text
        // settings each reach the layout's setter of that kind.
        textAnimationViewModel.animation.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 2))
        textAnimationViewModel.animationDuration.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 9))

        // as the style tab (FontStyleFragment) posts them: the colours as #AARRGGBB text (text, fill, stroke), the
        // size bar while dragged / on release, the stroke width bar while dragged / on release (or a picked style's)
        fontViewModel.typefaceInfo.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 11))
        fontViewModel.textColor.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 12))
        fontViewModel.backgroundColor.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 13))
        fontViewModel.alignment.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 14))
        fontViewModel.text.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 15))
        fontViewModel.fontPath.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 16))
        fontViewModel.fontName.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 17))
        fontViewModel.alpha.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 3))
        fontViewModel.fontSize.observe(viewComponent.theActivity, LiveCutVideoObserver(this, 4))

        fontViewModel.label.observe(viewComponent.theActivity, Observer { input: String ->
            // Edits are ignored while no layer is selected.
            val usageView = fontViewModel.usageView.value ?: return@Observer
            // Only the title and content usages are written; any other usage is ignored.
            when (usageView.first) {
                Usage.TITLE -> binding.tlVideo.setTitleText(input)
                Usage.CONTENT -> binding.tlVideo.subtitleView.text = input
                else -> {}
            }
        })
    }

    fun hideMenu() {
        // The hide runs from the menu's present height and the timeline's present bottom margin,
        // so a menu cut off mid-open closes from where it stopped.
        val h = binding.layoutMenu.measuredHeight
        val h2 =
            (binding.tlVideo.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
        // The open animation's end listeners run during this cancel, before the hide starts.
        menuAnimator?.cancel()
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 160
            addUpdateListener(MenuAnimatorListener(this@LiveCutTabLayoutDelegate, h, h2, 0))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    viewComponent.theActivity
                        .supportFragmentManager
                        .beginTransaction()
                        .apply {
                            // Listing them touches every lazy panel and creates any not yet built,
                            // but only those already added get hidden.
                            listOf(themeFragment, stickerFragment, placeFragment, fontFragment)
                                .filter { it.isAdded }.forEach { hide(it) }
                        }
                        .commitNow()
                    // Both are cleared after the panels are hidden, so a new showMenuDialog that
                    // cancels this hide sets menuShown back after them.
                    currentFragment = null
                    menuShown = false
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            hideAnimator = this
            start()
        }
    }

    /**
     * FIT_CENTER highlights the wrap option and CENTER_CROP the match option, dimming the other;
     * any other mode leaves both as they are. The image tab binding is returned either way.
     */
    fun changeScaleMode(mode: ScaleMode): LayoutLiveCutTabImageBinding {
        return binding.tabSecondImage.apply {
            when (mode) {
                ScaleMode.FIT_CENTER -> {
                    ivImageWrap.setImageResource(R.drawable.icon_img_wrap_active)
                    tvImageWrap.setTextColor(getColor(R.color.app_secondary_color))
                    ivImageMatch.setImageResource(R.drawable.icon_img_match_unactive)
                    tvImageMatch.setTextColor(getColor(R.color.app_font_normal_color))
                }
                ScaleMode.CENTER_CROP -> {
                    ivImageMatch.setImageResource(R.drawable.icon_img_match_active)
                    tvImageMatch.setTextColor(getColor(R.color.app_secondary_color))
                    ivImageWrap.setImageResource(R.drawable.icon_img_wrap_unactive)
                    tvImageWrap.setTextColor(getColor(R.color.app_font_normal_color))
                }
                else -> {}
            }
        }
    }

    /**
     * Calls showMenuDialog directly and marks the video as edited even when the text ends up
     * unchanged.
     */
    fun switchTextMenu(text: String) {
        subtitleText = text
        showMenuDialog(fontFragment)
        callback.isEdited = true
    }

    /**
     * A non-null view fades in the secondary row showing only that tab; null fades the main row
     * back in.
     */
    fun toggle(view: View? = null) {
        val visible = view != null
        // The work runs as a posted message on the root view, so rapid calls are applied in order,
        // each cancelling the one before.
        binding.root.post {
            visibleTab = visible
            tabMenuView = view
            val offset = -ViewUtils.dpToPx(20)
            // Only a running fade is cancelled; the new fade then starts from the alpha and offset
            // the rows have at that moment.
            if (animatorWrapper?.animator?.isRunning == true) {
                animatorWrapper?.cancel()
            }
            val mFirstTabLayout = binding.tabMain.root
            val mSecondTabLayout = binding.tabSecondContainer
            // Both rows stay visible while they fade; onEnd then removes the one that was faded
            // out.
            mFirstTabLayout.visibility = View.VISIBLE
            mSecondTabLayout.visibility = View.VISIBLE
            animatorWrapper = TabFadeAnimator().apply {
                val initFirstAlpha = mFirstTabLayout.alpha
                // Each diff is the target minus the present value. Showing: main row to alpha 0
                // and shifted 20 dp left, secondary row to alpha 1 and offset 0. Hiding: main row
                // to alpha 1 and offset 0, secondary row to alpha 0 and 20 dp right.
                val diffFirstAlpha = (if (visibleTab) 0f else 1f) - initFirstAlpha
                val initFirstX = mFirstTabLayout.translationX
                val diffFirstX = (if (visibleTab) offset else 0) - initFirstX
                val initSecondAlpha = mSecondTabLayout.alpha
                val diffSecondAlpha = (if (!visibleTab) 0f else 1f) - initSecondAlpha
                val initSecondX = mSecondTabLayout.translationX
                val diffSecondX = (if (!visibleTab) -offset else 0) - initSecondX
                setFloatValues(floatArrayOf(0f, 1f))
                // The duration scales with how far the secondary alpha must change: from 0 to 1
                // takes 320 ms, from 0.5 to 1 takes 160 ms, and a row already at its target gets 0
                // ms.
                setDuration((abs(diffSecondAlpha) * 320).toLong())
                interpolator(LinearInterpolator())
                onUpdate { value ->
                    val animatedFraction = value as Float
                    mFirstTabLayout.alpha = diffFirstAlpha * animatedFraction + initFirstAlpha
                    mFirstTabLayout.translationX = diffFirstX * animatedFraction + initFirstX
                    mSecondTabLayout.alpha = diffSecondAlpha * animatedFraction + initSecondAlpha
                    mSecondTabLayout.translationX = animatedFraction * diffSecondX + initSecondX
                }
                if (visibleTab) {
                    // Only when showing does the start step pick the secondary tab: the root equal
                    // to view becomes VISIBLE and the other two become GONE.
                    onStart = {
                        val stickerRoot = binding.tabSecondSticker.root
                        stickerRoot.visibility = if (stickerRoot == view) View.VISIBLE else View.GONE
                        val textRoot = binding.tabSecondText.root
                        textRoot.visibility = if (textRoot == view) View.VISIBLE else View.GONE
                        val imageRoot = binding.tabSecondImage.root
                        imageRoot.visibility = if (imageRoot != view) View.GONE else View.VISIBLE
                    }
                }
                onEnd {
                    // At the end only the row that was faded in stays visible; the other becomes
                    // GONE.
                    mFirstTabLayout.visibility = if (!visibleTab) View.VISIBLE else View.GONE
                    mSecondTabLayout.visibility = if (visibleTab) View.VISIBLE else View.GONE
                }
                start()
            }
        }
    }

    companion object {
        // The woven tab clicks' entries: the guarded method runs through the click check.
        private fun around(delegate: LiveCutTabLayoutDelegate, name: String, fragment: ComponentFragment?, point: JoinPoint?) {
            // showMenuDialog gets its fragment as the single argument with type ComponentFragment;
            // showMusicDialog gets no arguments.
            val args: Array<Any> = if (fragment == null) emptyArray() else arrayOf(fragment)
            val types: Array<Class<*>> = if (fragment == null) emptyArray() else arrayOf(ComponentFragment::class.java)
            val key = "LiveCutTabLayoutDelegate-$name"
            // Without a given join point, one is stored under a key built from the method name,
            // used for this call, and removed afterwards.
            if (point == null) JoinPoint.put(key, delegate, args)
            val callingPoint = CallingPoint.newInstance(delegate, false, name, types, args)
            // The given point is used when present; otherwise the point stored just above is read
            // back by its key.
            CheckAspect.intercept(point ?: JoinPoint.get(key), callingPoint)
            if (point == null) JoinPoint.remove(key)
            // The calling point is released after every call, whether or not the join point was
            // given.
            callingPoint.release()
        }

        /** A tab's menu panel opens. */
        @JvmStatic
        fun handleTabResult(delegate: LiveCutTabLayoutDelegate, fragment: ComponentFragment, point: JoinPoint?) =
            around(delegate, "showMenuDialog", fragment, point)

        /** The music tab opens the music library. */
        @JvmStatic
        fun handleTabClick(delegate: LiveCutTabLayoutDelegate, point: JoinPoint?) = around(delegate, "showMusicDialog", null, point)
    }
}
