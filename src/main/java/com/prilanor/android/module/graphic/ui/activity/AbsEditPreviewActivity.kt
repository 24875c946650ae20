/*
 * Runs the shared editing screen for a graphic preview. The previewCurtain view draws the theme's
 * layers, the bottom panels are fragments swapped in one container, and a second tab row holds the
 * tools for the picked layer. Subclasses load the data and apply edits through the abstract
 * on…Changed hooks, and this class routes UI and view-model events to those hooks.
 * BottomViewModel.bottomState links the parts: changeState writes it, its observer shows the
 * matching panel, and resetState or clearSelection sends it back to the subclass's default state.
 * onViewCreated registers every observer and listener before it calls initData.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.animation.ValueAnimator
import app.callback.ViewComponentKits
import annotation.ClickGuard
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.commitAllowStateLoss
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerBySourceId
import com.prilanor.android.module.ext.hasIpLayer
import com.prilanor.android.module.ext.isArrangeable
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.ext.TEXT_USAGES
import com.prilanor.android.module.ext.toggleFlipX
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.graphic.IPImageHelper
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.DubbingApi
import com.prilanor.android.module.graphic.getFirstScenes
import com.prilanor.android.module.graphic.firstDocumentCover
import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding
import com.prilanor.android.module.graphic.ip.image.IPImageBaseFragment
import com.prilanor.android.module.graphic.ip.image.IPImageMultiFragment
import com.prilanor.android.module.graphic.ip.image.IPImageSingleFragment
import com.prilanor.android.module.graphic.ip.image.IPImageViewModel
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.repository.SegmentCutter
import com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment
import com.prilanor.android.module.graphic.ui.fragment.DubbingFragment
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp
import com.prilanor.android.module.graphic.ui.fragment.GraphicThemeTypeFragment
import com.prilanor.android.module.graphic.ui.fragment.StickerCategoryFragment
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener
import com.prilanor.android.module.graphic.ui.fragment.VideoSpeedFragment
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.graphic.widget.CurtainView
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.EditPreviewPeaceState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.FullPreviewState
import com.prilanor.android.shanjian.PlaceState
import com.prilanor.android.shanjian.SpeedState
import com.prilanor.android.shanjian.StartFullPreviewState
import com.prilanor.android.shanjian.StickerState
import com.prilanor.android.shanjian.delegate.ThemeActionDelegate
import com.prilanor.android.shanjian.helper.CoverHelper
import com.prilanor.android.shanjian.segment.SegmentFactory
import com.prilanor.android.shanjian.segment.StickerSegment
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.ui.PlaceFragment
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import com.prilanor.android.module.live_cut.detail.LegacyLightStatusBar
import app.segment.BodySegment
import app.segment.HeadSegment
import com.prilanor.android.view.common.ViewUtils
import app.image2.GlideRequestFactory
import jackmego.com.jieba_android.JiebaSegmenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import app.util.DeviceUtils
import app.api.ServiceLazy
import com.prilanor.android.common.common.R as CommonR

abstract class AbsEditPreviewActivity : LocalActivityBase() {

    /**
     * The same lazy delegate that inflates the binding is also passed to setViewProvider while the
     * activity is being constructed, so the base class and this property share one binding
     * instance.
     */
    val binding: ActGraphicEditorBinding by ViewBindingLazy(ActGraphicEditorBinding::class.java).also {
        setViewProvider(it)
    }

    /**
     * The panel that showFragment last added or showed. showFragment hides it before the next
     * panel appears, and hideCurrentFragment hides it only while it is visible.
     */
    @JvmField
    var currentFragment: Fragment? = null

    /**
     * A null bottom state also counts as default, so before any state has been set the back key
     * falls through to the superclass in onKeyDown.
     */
    open fun isDefaultState(): Boolean {
        return getCurrentState() == getDefaultState() || getCurrentState() == null
    }

    @JvmField
    var isEdited: Boolean = false

    @JvmField
    var rotationAnimator: ValueAnimator? = null

    /**
     * Defaults to MessageService. Here only isSettingStyle is read, in full-preview mode, to open
     * the font panel on top of the theme panel.
     */
    @AutoWired
    @Transient
    var messageAPI: MessageAPI = MessageService

    @AutoWired
    @Transient
    private var musicAPI: MusicAPI = MusicService

    /**
     * Hides the visible panel in an allow-state-loss transaction. With toDefault the state returns
     * to the default and the curtain drops its target. Otherwise resetState picks the resting
     * state, which is EditPreviewPeaceState when the default is EditPreviewState.
     */
    open fun hideCurrentFragment(toDefault: Boolean = true) {
        currentFragment?.takeIf { it.isVisible }?.let { fragment ->
            commitAllowStateLoss { val transaction = this
                transaction.hide(fragment)
            }
        }
        if (toDefault) {
            changeState(getDefaultState())
            binding.previewCurtain.selectTarget(null)
        } else {
            resetState()
        }
    }

    val themeViewModel: ThemeViewModel by viewModels()
    /**
     * Both this property and textEditViewModel ask viewModels() for EditorViewModel with the
     * default key, so they resolve to the same activity-scoped instance.
     */
    private val editorViewModel: EditorViewModel by viewModels()

    /**
     * The factory runs on the first access to this property, so isModified() is read once at that
     * moment. Subclasses must be able to answer it before initData or any earlier access.
     */
    val documentViewModel: DocumentViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DocumentViewModel(isModified()) as T
            }
        }
    }

    val bottomStateViewModel: BottomViewModel by viewModels()
    val textEditViewModel: EditorViewModel by viewModels()
    val textAnimationViewModel: TextAnimationViewModel by viewModels()
    val placeViewModel: PlaceViewModel by viewModels()
    val ipImageViewModel: IPImageViewModel by viewModels()

    /**
     * The arguments are built once, when the panel is first shown. The subscribe style id is the
     * document id, but only in SubscribeStyleActivity and only if a document is already loaded at
     * that point. Otherwise it stays empty.
     */
    private val themeFragment: GraphicThemeTypeFragment by lazy {
        var subscribeStyleId = ""
        if (this is SubscribeStyleActivity) {
            getDocument()?.id?.let { subscribeStyleId = it }
        }
        GraphicThemeTypeFragment().apply {
            onConfirm = {
                refreshTheme()
            }
            setArguments(mapOf("subscribeStyleId" to subscribeStyleId))
        }
    }

    /**
     * The panel receives getFromModule() as its "type" argument. Dubbing picks go to
     * onDubbingChanged, and the finish callback is a DubConfirmSetting bound to this activity.
     */
    val dubFragment: DubbingFragment by lazy {
        DubbingFragment().apply {
            putArgument("type", getFromModule())
            doOnCallBack = {
                onDubbingChanged(it)
            }
            onFinished = DubConfirmSetting(this@AbsEditPreviewActivity)
        }
    }

    private val backgroundFragment: BackgroundFragment by lazy {
        BackgroundFragment().apply {
            doOnCallBack = { background ->
                onBackgroundChanged(background)
            }
            onStateChanged = BackgroundConfirmSetting(this@AbsEditPreviewActivity)
        }
    }

    /**
     * The From value follows the default state: DOCUMENT_EDIT when the default is
     * EditPreviewState, otherwise SUBSCRIBE_EDIT. The cache, remote, apply and origin-style
     * callbacks all just redraw through refreshTheme. Deleting from the panel goes through
     * onLayerClose, like the curtain's close button.
     */
    val fontSettingFragment: FontSettingFragment by lazy {
        FontSettingFragment.newInstance(
            if (getDefaultState() == EditPreviewState) FontSettingFragment.Companion.From.DOCUMENT_EDIT
            else FontSettingFragment.Companion.From.SUBSCRIBE_EDIT
        ).apply {
            bindViewModel(textEditViewModel)
            styleCacheListener = { _, _ ->
                refreshTheme()
            }
            loadFromRemote = {
                refreshTheme()
            }
            applyFontSetting = {
                refreshTheme()
            }
            updateFontStyleCache = {
                refreshTheme()
            }
            applyOriginStyle = {
                refreshTheme()
            }
            titleProvider = { getDocument()?.title ?: "" }
            themeInfoProvider = { getThemeInfo() }
            // Maps the panel's view back to its curtain layer. A null view gives a null layer.
            layerProvider = { view -> view?.let { this@AbsEditPreviewActivity.binding.previewCurtain.getLayerOfView(it) } }
            deleteLayer = { view, layer -> onLayerClose(view, layer) }
            afterTextChanged = { onTextContentChanged(it) }
            visibilityCallback = FontConfirmSetting(this@AbsEditPreviewActivity)
        }
    }

    /**
     * NONE means the lazy is not synchronized, so this panel, like the others built with NONE,
     * must first be touched on the main thread, which is where showFragment runs.
     */
    private val stickerFragment: StickerCategoryFragment by lazy(LazyThreadSafetyMode.NONE) {
        StickerCategoryFragment().apply {
            doOnCallBack = { stickerId ->
                onStickerAdd(stickerId)
            }
            onConfirm = StickerFragmentListener(this@AbsEditPreviewActivity)
        }
    }

    /**
     * Each progress update redraws the theme first and then passes the value to a fresh
     * SpeedFragmentListener bound to this activity.
     */
    private val speedFragment: VideoSpeedFragment by lazy(LazyThreadSafetyMode.NONE) {
        VideoSpeedFragment().apply {
            progressListener = {
                refreshTheme()
                SpeedFragmentListener(this@AbsEditPreviewActivity).invoke(it)
            }
        }
    }

    /**
     * Single or multi is decided by ipImageViewModel.isSingle() at first access and kept
     * afterwards. The scene is selected only at that moment, and only if a theme is present.
     */
    private val ipFragment: IPImageBaseFragment by lazy(LazyThreadSafetyMode.NONE) {
        val fragment: IPImageBaseFragment =
            if (ipImageViewModel.isSingle()) IPImageSingleFragment() else IPImageMultiFragment()
        fragment.confirmCallback = {
            refreshTheme()
            IpFragmentAction(this@AbsEditPreviewActivity).invoke()
        }
        getThemeInfo()?.let { ipImageViewModel.selectThemeScene(it) }
        fragment
    }

    private val placeFragment: PlaceFragment by lazy(LazyThreadSafetyMode.NONE) {
        PlaceFragment().apply {
            doOnCallBack = { placeId ->
                onPlaceSelected(placeId)
            }
            confirmCallback = PlaceFragmentAction(this@AbsEditPreviewActivity)
        }
    }

    private val glide by lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.fromOwner(this)
    }

    /**
     * Service lazy for DubbingApi tied to this activity. graphicService reads through it.
     */
    val apiProvider = ServiceLazy(DubbingApi::class.java, this)

    private val graphicService by apiProvider

    val defaultText = "输入文字"

    /**
     * Holds one entry per sticker source id. Renderers for BodySegment and HeadSegment are
     * registered in onViewCreated, entries are refreshed when a sticker is shown, and removed in
     * onLayerClose.
     */
    val stickerSegment = StickerSegment("video")

    /**
     * Used by saveTheme to store the cover and theme, for either the subscribe flow or the
     * document flow.
     */
    private val themeActionDelegate by lazy {
        ThemeActionDelegate(this, themeViewModel)
    }

    val ipImageHelper: IPImageHelper by lazy {
        IPImageHelper()
    }

    /**
     * Receives every border event from the curtain. The state decides which blocks run, and
     * several can run for one event; for example SCALE_END runs the transform, font-size and
     * onLayerScaled blocks. The last block, the duration flag, runs for every event whatever the
     * state.
     */
    private val curtainBorderStateListener: (RemovableView.BorderState, View, Usage) -> Unit =
        { state, view, usage ->
            if (state == RemovableView.BorderState.MOVE_END || state == RemovableView.BorderState.EXPAND_END
                || state == RemovableView.BorderState.SCALE_END || state == RemovableView.BorderState.ROTATE_END
            ) {
                // Only the *_END states get here, so subclasses see one transform per finished
                // gesture. A layer without a source id is reported with an empty id, and the
                // layers control is refreshed after that.
                val transform = binding.previewCurtain.getViewLayout(view)
                val sourceId = binding.previewCurtain.getLayerOfView(view)?.sourceId
                onLayerTransformed(transform, sourceId ?: "", state, view.rotation)
                binding.layersControl.refresh()
            }
            if ((state == RemovableView.BorderState.SCALING || state == RemovableView.BorderState.SCALE_END)
                && (usage == Usage.TITLE || usage == Usage.CONTENT || usage == Usage.TEXT_STICKER
                        || usage == Usage.DATE_STICKER || usage == Usage.LOCATION_STICKER)
            ) {
                // For text-like usages, the scaled size of the TextView is written into the
                // theme's text whose styleId matches the view's field id. Then the text's fontSize
                // is posted so the font panel shows it. If no text matches, nothing changes.
                getThemeInfo()?.footage?.texts?.firstOrNull {
                    it.styleId == binding.previewCurtain.getFieldObjectId(view)
                }?.let { text ->
                    (view as? TextView)?.let { textView ->
                        val size = binding.previewCurtain.getScaledTextSize(textView).toInt()
                        getThemeInfo()?.setTextFontSize(size, text.styleId ?: "")
                    }
                    textEditViewModel.fontSize.postValue(text.fontSize)
                }
            }
            if (state == RemovableView.BorderState.SCALE_END) {
                onLayerScaled(view, usage)
            }
            if (state == RemovableView.BorderState.SHOW) run showLayer@{
                // Posted, not set, so a reader of usageView.value in the same frame, such as
                // onBorderClickListener, may still see the previous pair.
                textEditViewModel.usageView.postValue(Pair(usage, view))
                // Without a curtain layer the rest of SHOW is skipped: no button visibility
                // changes, no second tab and no state reconcile.
                val layer = binding.previewCurtain.getLayerOfView(view) ?: return@showLayer
                placeViewModel.updatePlaceButton(getThemeInfo(), layer)
                val hasPlace = layer.isArrangeable()

                // Both IP-image buttons start hidden. Only the text-sticker and sticker branches
                // below turn theirs back on.
                binding.layFont.btnIpImage.visibility = View.GONE
                binding.laySticker.btnIpImage.visibility = View.GONE

                // Place buttons in all three tabs follow isArrangeable. If the layer cannot be
                // placed and the state is not the default, the state falls back to the default,
                // which also leaves PlaceState.
                binding.laySticker.btnPlace.visibility = if (hasPlace) View.VISIBLE else View.GONE
                binding.layFont.btnPlace.visibility = if (hasPlace) View.VISIBLE else View.GONE
                binding.layImage.btnPlace.visibility = if (hasPlace) View.VISIBLE else View.GONE

                if (!hasPlace && getCurrentState() != getDefaultState()) {
                    changeState(getDefaultState())
                }
                when (usage) {
                    Usage.IMAGE -> {
                        // The scale-mode highlight comes from the first IMAGE layer in the theme
                        // composition, not from the view just shown. If the composition has none,
                        // the image tab is not opened.
                        val imageLayer = getThemeInfo()?.composition?.layers?.firstOrNull {
                            it.usage == Usage.IMAGE.value
                        } ?: return@showLayer
                        if (imageLayer.scaleMode == ScaleMode.CENTER_CROP.value) {
                            updateScaleModeUI(ScaleMode.CENTER_CROP)
                        } else {
                            updateScaleModeUI(ScaleMode.FIT_CENTER)
                        }
                        showSecondTab(true, SecondTab.IMAGE_TAB)
                    }
                    Usage.TITLE -> {
                        binding.layFont.run {
                            btnFontBubble.visibility = View.VISIBLE
                            // Title editing is offered only when the default state is
                            // EditPreviewState.
                            btnFontEdit.visibility =
                                if (getDefaultState() == EditPreviewState) View.VISIBLE else View.GONE
                            btnLineNum.visibility = View.GONE
                        }
                        showSecondTab(true, SecondTab.TEXT_TAB)
                    }
                    Usage.CONTENT -> {
                        binding.layFont.run {
                            btnLineNum.visibility = View.GONE
                            btnFontBubble.visibility = View.VISIBLE
                            btnFontEdit.visibility = View.GONE
                        }
                        val styleId: String = binding.previewCurtain.getFieldObjectId(view) ?: ""
                        getThemeInfo()?.footage?.texts?.firstOrNull {
                            it.styleId == styleId
                        }?.let {
                            // Shows the matching text's maxLines, with a floor of 1. For example,
                            // maxLines 0 displays "1".
                            binding.layFont.tvLineNum.text = it.maxLines.coerceAtLeast(1).toString()
                        }

                        showSecondTab(true, SecondTab.TEXT_TAB)
                    }
                    Usage.TEXT_STICKER,
                    Usage.DATE_STICKER,
                    Usage.LOCATION_STICKER,
                    -> {
                        binding.layFont.run {
                            btnLineNum.visibility = View.GONE
                            btnFontEdit.visibility = View.VISIBLE
                            btnFontBubble.visibility = View.VISIBLE
                            // In the subscribe module the IP-image button follows isArrangeable.
                            // In the video module it follows isIpLayer.
                            val showIpImage =
                                if (getFromModule() == FromModule.SUBSCRIBE)
                                    layer.isArrangeable()
                                else
                                    layer.isIpLayer()
                            btnIpImage.visibility = if (showIpImage) View.VISIBLE else View.GONE
                        }
                        showSecondTab(true, SecondTab.TEXT_TAB)
                    }
                    Usage.STICKER -> {
                        val sourceId = binding.previewCurtain.getLayerOfView(view)?.sourceId
                        // Refreshes the body and head segment buttons for this sticker's source id
                        // against the current theme.
                        stickerSegment.refreshVisibility(sourceId, getThemeInfo())
                        showSecondTab(true, SecondTab.STICKER_TAB)
                        binding.laySticker.btnIpImage.visibility =
                            if (layer.isIpLayer()) View.VISIBLE else View.GONE
                    }
                    else -> {}
                }
                // Moves the state to resting when the selection does not fit it. A text usage
                // outside FontState resets, and a sticker or image outside PlaceState or
                // StickerState resets. So an open font panel survives picking another text, and a
                // place or sticker panel survives picking a sticker or image.
                if (getCurrentState() !is FontState && usage in TEXT_USAGES) {
                    resetState()
                } else if (getCurrentState() != PlaceState && getCurrentState() !is StickerState
                    && (usage == Usage.STICKER || usage == Usage.IMAGE)
                ) {
                    resetState()
                }
            }
            if (state == RemovableView.BorderState.HIDE) {
                // HIDE runs the same clean-up as the Cancel buttons, but without deselecting the
                // curtain.
                clearSelection()
            }
            if (usage == Usage.CONTENT) {
                // The animation-duration control is off for body text and on for all other usages.
                // The true write is skipped when the flag is already true, so observers do not get
                // a repeated value.
                textAnimationViewModel.isShowDuration.value = false
            } else if (textAnimationViewModel.isShowDuration.value != true) {
                textAnimationViewModel.isShowDuration.value = true
            }
        }

    /**
     * Lazy so that binding is not touched at construction. The layer may be null when the curtain
     * no longer knows the view.
     */
    private val onCloseListener by lazy {
        RemovableView.OnCloseListener { view ->
                onLayerClose(view, binding.previewCurtain.getLayerOfView(view))
        }
    }

    /**
     * Prefers the current scene's theme and falls back to the document's. It returns null when
     * neither is loaded.
     */
    fun getThemeInfo(): MThemeInfo? {
        return documentViewModel.currentScene.value?.themeInfo ?: getDocument()?.themeInfo
    }

    /**
     * Read once, when documentViewModel is created.
     */
    abstract fun isModified(): Boolean

    /**
     * Called at the end of onViewCreated, after all observers and curtain listeners are attached.
     */
    abstract fun initData()

    abstract fun onLayerUnselected()

    abstract fun onSave()

    abstract fun onTextContentChanged(text: String)

    abstract fun onBubbleChanged(bubbleId: String)

    abstract fun onFontStyleChanged(styleId: String)

    abstract fun onStickerAdd(stickerId: String)

    abstract fun onDubbingChanged(dubbing: MDubbing)

    abstract fun onPlaceSelected(placeId: String)

    abstract fun onScaleModeChanged(scaleMode: ScaleMode)

    abstract fun onBackgroundChanged(background: MBackgroundImg)

    /** A solid colour picked in the background panel (#AARRGGBB). */
    open fun onContentChanged(color: String) {}

    abstract fun onLayerTransformed(
        transform: ViewInfo,
        sourceId: String,
        state: RemovableView.BorderState,
        rotation: Float
    )

    abstract fun onMusicChanged(music: MusicInfo?)

    abstract fun onTextAnimationChanged(styleId: String, animation: MTextAnimation, duration: Float)

    abstract fun onLayerScaled(view: View, usage: Usage)

    abstract fun onLetterSpacingChanged(styleId: String, spacing: Float)

    abstract fun onTextColorChanged(styleId: String, color: String)

    abstract fun onStrokeColorChanged(styleId: String, color: String)

    abstract fun onShadowChanged(alpha: Int, color: Int, styleId: String)

    abstract fun onMaxLinesChanged(view: View, maxLines: Int, styleId: String)

    abstract fun onIpImageChanged(styleId: String, ipImageId: String)

    abstract fun onAlignChanged(align: Int, styleId: String)

    abstract fun onTypefaceChanged(typeface: TypefaceInfo, styleId: String)

    abstract fun onThemeChanged(theme: MThemeInfo)

    abstract fun getDefaultState(): BottomState

    abstract fun getEditDocumentFragment(): EditDocumentFragmentUp?

    fun getCurrentState(): BottomState? {
        return bottomStateViewModel.bottomState.value
    }

    fun getDocument(): MDocument? {
        return documentViewModel.documentLiveData.value
    }

    /**
     * Pushes the document's own themeInfo to the curtain, not getThemeInfo()'s scene-first lookup.
     * It does nothing while the document or its theme is null. Almost every panel callback ends
     * here.
     */
    open fun refreshTheme() {
        getDocument()?.themeInfo?.let { theme ->
            binding.previewCurtain.setTheme(theme)
        }
    }

    /**
     * SubscribeStyleActivity maps to SUBSCRIBE, and every other subclass maps to VIDEO. The
     * IP-image rules, save paths and dubbing arguments branch on this.
     */
    fun getFromModule(): FromModule {
        return if (this is SubscribeStyleActivity) FromModule.SUBSCRIBE else FromModule.VIDEO
    }

    /**
     * Flips the view's layer on X, then rebinds whichever layer the curtain currently targets so
     * the flip is drawn. The onMirrorView hook runs even when the view has no layer. A null view
     * returns before the hook.
     */
    private fun mirrorView(view: View?) {
        if (view == null) return
        val layer = binding.previewCurtain.getLayerOfView(view)
        if (layer != null) {
            layer.toggleFlipX()
            val previewCurtain = binding.previewCurtain
            previewCurtain.targetView?.let { previewCurtain.getLayerOfView(it) }?.let { targetLayer ->
                previewCurtain.rebindLayer(targetLayer)
            }
        }
        onMirrorView(view)
    }

    /**
     * A null or unmatched tab gives null, so showSecondTab hides all three tool rows.
     */
    private fun getSecondTabView(tab: SecondTab?): View? {
        return when (tab) {
            SecondTab.STICKER_TAB -> binding.laySticker.root
            SecondTab.TEXT_TAB -> binding.layFont.root
            SecondTab.IMAGE_TAB -> binding.layImage.root
            else -> null
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun onBorderClickListener() {
        // Does nothing when the font panel is already open or no usage has been posted yet.
        if (getCurrentState() is FontState) return
        val first = textEditViewModel.usageView.value?.first ?: return
        // && binds tighter than ||, so this is TEXT_STICKER, or TITLE when the default is
        // EditPreviewState. For example, a title tap in full-preview mode does not open the
        // keyboard state.
        if (first == Usage.TEXT_STICKER || first == Usage.TITLE && getDefaultState() == EditPreviewState) {
            changeState(FontState("键盘"))
        }
    }

    @ClickGuard(requires = ["checkNetwork"])
    private fun saveTheme() {
        // Builds a cover bitmap from the curtain, uploads it, and passes the cover, the upload key
        // and the theme to the delegate. In the non-subscribe path nothing is saved when there is
        // no current scene, but loading is still hidden.
        launchComponent {
            showLoading(getAppString(R.string.saving_template))
            val cover = CoverHelper.createCover(binding.previewCurtain)
            val entity = uploadSuspendPlain(this@AbsEditPreviewActivity, cover, "image", "document")
            when (getFromModule()) {
                FromModule.SUBSCRIBE -> {
                    themeActionDelegate.saveSubscribeTheme(cover, entity.key, getThemeInfo())
                }
                else -> {
                    documentViewModel.currentScene.value?.let { scene ->
                        themeActionDelegate.saveDocumentTheme(
                            getDocument()?.id,
                            cover,
                            entity.key,
                            getThemeInfo(),
                            scene.presetIpImageId,
                            scene.ipImageId,
                            scene.id
                        )
                    }
                }
            }
            hideLoading()
        }.invokeOnCompletion { e ->
            if (e != null && e !is CancellationException) {
                hideLoading()
            }
        }
    }

    /**
     * Only a non-null dubbingInfo on a "figure2d" config is forwarded, and only when it differs
     * from the channel's value. The write then reaches onDubbingChanged through the dubbingChannel
     * observer registered in onViewCreated.
     */
    open fun onIpConfigChanged(config: IPConfig) {
        val dubbingInfo = config.dubbingInfo ?: return
        with(themeViewModel) {
            if (config.type == "figure2d" && dubbingChannel.value != dubbingInfo) {
                dubbingChannel.value = dubbingInfo
            }
        }
    }

    /**
     * Called by the curtain when a layer's view needs its content. The title falls back to the
     * hint string. Body text takes captions from the first document entry that has any, otherwise
     * an empty string. For content this returns null when there is no theme. Image layers get the
     * document's first cover URL.
     */
    open fun onLayerViewNotify(layer: Composition.Layer): Unit? {
        val previewCurtain = binding.previewCurtain
        return when (layer.usage) {
            Usage.TITLE.value -> {
                previewCurtain.title = getDocument()?.title ?: getAppString(R.string.please_input_title_hint)
                Unit
            }
            Usage.CONTENT.value -> {
                val captions =
                    getDocument()?.documentJson?.firstOrNull {
                        !it.captions.isNullOrEmpty()
                    }?.captions ?: ""
                getThemeInfo()?.let { info ->
                    info.getFirstScenes(captions, previewCurtain.context as ViewComponent) {
                        previewCurtain.requestLayout()
                    }
                    Unit
                }
            }
            else -> {
                if (layer.usage == Usage.IMAGE.value) {
                    previewCurtain.updateCoverUrl(getDocument()?.firstDocumentCover)
                }
                Unit
            }
        }
    }

    /**
     * The dialog gets a copy of the current music, so its edits do not change the channel's value
     * until a result comes back. The result may be null, and it is passed to onMusicChanged as is.
     */
    open fun openMusicDialog() {
        musicAPI.showMusicDialog(
            this,
            FromModule.VIDEO,
            themeViewModel.musicChannel.value?.copy()
        )?.then { music ->
            onMusicChanged(music)
        }
    }

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        val features = intArrayOf(16)
        applyFlags(colors[0], colors[1], *features)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LegacyLightStatusBar(window).setLightStatusBar(false)
        // The flag on SegmentCutter makes JiebaSegmenter.init run once per process, not once per
        // activity.
        if (!SegmentCutter.initialized) {
            SegmentCutter.initialized = true
            JiebaSegmenter.init(applicationContext)
        }
        // A new preview ratio only needs a fresh layout of the curtain.
        documentViewModel.previewRatio.observe(this) {
            binding.previewCurtain.requestLayout()
        }
        themeViewModel.themeCategories.observe(this) {
            refreshTheme()
        }
        // Theme changes arrive both through this LiveData and through themeFlow below, and both
        // call onThemeChanged.
        themeViewModel.themeInfoChannel.observe(this) {
            onThemeChanged(it)
        }
        themeViewModel.ipConfig.observe(this) {
            onIpConfigChanged(it)
        }
        themeViewModel.dubbingChannel.observe(this) {
            onDubbingChanged(it)
        }
        themeViewModel.musicChannel.observe(this) {
            onMusicChanged(it)
        }
        // A speed confirmed in the speed panel (or set back by the editor) becomes the scene's.
        documentViewModel.speedData.observe(this) {
            onPlaceSelected(it.speedName)
        }
        lifecycleScope.launchScope {
            themeViewModel.themeFlow.collect {
                onThemeChanged(it)
            }
        }

        // Maps each panel state to its fragment tag. Other states, including the default and
        // resting ones, leave the container as it is; hideCurrentFragment and clearSelection
        // handle hiding.
        bottomStateViewModel.bottomState.observe(this) { state ->
            when (state) {
                is FontState -> showFragment("frag_font_tag")
                is StickerState -> showFragment("frag_sticker_tag")
                DubbingState -> showFragment("frag_dubbing_tag")
                SpeedState -> showFragment("frag_speed_tag")
                PlaceState -> showFragment("frag_place_tag")
                else -> Unit
            }
        }
        textEditViewModel.let { viewModel ->
            viewModel.themeRefresh.observe(this) {
                refreshTheme()
            }
            // The font panel posts the picked colour as text, the font, and the bubble sticker.
            viewModel.text.observe(this) { color ->
                onTextColorChanged(targetStyleId(), color)
            }
            viewModel.fontName.observe(this) { color ->
                onStrokeColorChanged(targetStyleId(), color)
            }
            // Letter spacing and shadow carry their own style id. Colour, alignment and typeface
            // use the curtain's current target through targetStyleId.
            viewModel.letterSpacing.observe(this) { (styleId, spacing) ->
                onLetterSpacingChanged(styleId, spacing)
            }
            viewModel.alignment.observe(this) { align ->
                onAlignChanged(align.value, targetStyleId())
            }
            viewModel.shadow.observe(this) { (alpha, color, styleId) ->
                onShadowChanged(alpha, color, styleId)
            }
            viewModel.ipImage.observe(this) { (styleId, ipImageId) ->
                onIpImageChanged(styleId, ipImageId)
            }
            // New line counts apply only while a layer is targeted. A target without a field id is
            // sent with an empty style id.
            viewModel.lineSpacingChanged.observe(this) { maxLines ->
                binding.previewCurtain.targetView?.let { target ->
                    onMaxLinesChanged(target, maxLines, binding.previewCurtain.getFieldObjectId(target) ?: "")
                }
            }
            viewModel.styleReset.observe(this) {
                refreshTheme()
            }
            viewModel.typefaceInfo.observe(this) { typeface ->
                onTypefaceChanged(typeface, targetStyleId())
            }
            viewModel.stickerInfo.observe(this) {
                onBubbleChanged(it?.id ?: "")
            }
            viewModel.fontStyle.observe(this) {
                onFontStyleChanged(it)
            }
            // Updates the label while the value changes. lineSpacingChanged above carries the
            // value that is applied.
            viewModel.lineSpacingChanging.observe(this) {
                binding.layFont.tvLineNum.text = it.toString()
            }
            // Clears the posted selection pair when the keyboard is dismissed.
            viewModel.hideKeyboardEvent.observe(this) {
                viewModel.usageView.postValue(Pair(null, null))
            }
            // Keyboard visibility drives the close icon: visible rotates it to 0°, hidden to -90°.
            viewModel.keyboardVisible.observe(this) {
                rotationBtn(it)
            }
        }
        editorViewModel.event.observe(this) {
            refreshTheme()
        }
        // The animation is applied with the duration currently set, or 0 if none has been set.
        textAnimationViewModel.animation.observe(this) { animation ->
            onTextAnimationChanged(targetStyleId(), animation, textAnimationViewModel.animationDuration.value ?: 0f)
        }
        textAnimationViewModel.animationDuration.observe(this) {
            refreshTheme()
        }
        lifecycleScope.launchScope {
            observeLayerPlace()
        }
        lifecycleScope.launchScope {
            observeThemeState()
        }
        with(ipImageViewModel) {
            // Both the config changes and the IP-image change events go to handleIpImageConfig
            // with this activity, followed by a redraw. The collector is bound to lifecycleScope.
            merge(configChanges, changeIpImageEvent)
                .onEach {
                    // The picked or edited IP image reaches the editor (risk tip, then onIpConfigChanged).
                    handleIpImageConfig(this@AbsEditPreviewActivity, it)
                    refreshTheme()
                }
                .launchIn(lifecycleScope)
        }
        binding.run {
            // The status bar height is added as top padding, so content starts below it.
            root.setPadding(0, DeviceUtils.getStatusBarHeight(getAppContext()), 0, 0)
            ivClose.setThrottleClickListener {
                onBackPressed()
            }
            btnSave.setThrottleClickListener {
                onSave()
            }
            // Full-preview mode shows the complete label and hides the mode switch, the music
            // button and the preview button. All other modes show the export label.
            btnSave.text =
                getAppString(if (getDefaultState() == FullPreviewState) R.string.complete else R.string.common_export)
            if (getDefaultState() == FullPreviewState) {
                tvTitle.text = "视频样式"
                tvTitle.setTextColor(Color.WHITE)
                tvTitle.visibility = View.VISIBLE
                swEditMode.visibility = View.GONE
                layNav.btnMusic.visibility = View.GONE
                btnPreview.visibility = View.GONE
            }
            ivSpeed.setThrottleClickListener {
                changeState(SpeedState)
            }
            layNav.run {
                btnBackground.setThrottleClickListener {
                    showFragment("frag_background_tag")
                }
                btnTheme.setThrottleClickListener {
                    showFragment("frag_theme_tag")
                }
                btnDubbing.setThrottleClickListener {
                    changeState(DubbingState)
                }
                btnMusic.setThrottleClickListener {
                    openMusicDialog()
                }
                btnText.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnSticker.setThrottleClickListener {
                    showFragment("frag_sticker_tag")
                }
                btnSpeed.setThrottleClickListener {
                    changeState(SpeedState)
                }
                btnIp.setThrottleClickListener {
                    showFragment("frag_ip_tag")
                }
            }
            layFont.run {
                btnFontEdit.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnFontBubble.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnFontStyle.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnLineNum.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnAnimation.setThrottleClickListener {
                    showFragment("frag_font_tag")
                }
                btnIpImage.setThrottleClickListener {
                    showFragment("frag_ip_tag")
                }
                btnPlace.setThrottleClickListener {
                    changeState(PlaceState)
                }
                btnFontCancel.setThrottleClickListener {
                    previewCurtain.selectTarget(null)
                    clearSelection()
                }
            }
            layImage.run {
                btnImageCenterCrop.setThrottleClickListener {
                    onScaleModeChanged(ScaleMode.CENTER_CROP)
                    updateScaleModeUI(ScaleMode.CENTER_CROP)
                }
                btnImageFitCenter.setThrottleClickListener {
                    onScaleModeChanged(ScaleMode.FIT_CENTER)
                    updateScaleModeUI(ScaleMode.FIT_CENTER)
                }
                btnImageCancel.setThrottleClickListener {
                    previewCurtain.selectTarget(null)
                    clearSelection()
                }
                btnMirror.setThrottleClickListener {
                    mirrorView(previewCurtain.targetView)
                }
                btnPlace.setThrottleClickListener {
                    changeState(PlaceState)
                }
            }
            // Local copy so the renderer lambdas below capture the tab binding rather than reading
            // binding each time.
            val laySticker = laySticker
            stickerSegment.registerRenderer(
                BodySegment::class.java,
                SegmentFactory.createSegment(
                    { laySticker.ivSegment },
                    { laySticker.tvSegment },
                    { visible: Boolean ->
                        laySticker.btnSegment.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                )
            )
            stickerSegment.registerRenderer(
                HeadSegment::class.java,
                SegmentFactory.createHeadSegment(
                    { laySticker.ivHead },
                    { laySticker.tvHead },
                    { visible: Boolean ->
                        laySticker.btnHead.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                )
            )
            // The segment buttons only toggle their selected flag here. How that flag is read is
            // left to the segment renderers.
            laySticker.btnSegment.setOnClickListener {
                it.isSelected = !it.isSelected
            }
            laySticker.btnHead.setOnClickListener {
                it.isSelected = !it.isSelected
            }
            laySticker.btnPlace.setThrottleClickListener {
                changeState(PlaceState)
            }
            laySticker.btnDelete.setThrottleClickListener {
                previewCurtain.targetView?.let { target ->
                    onLayerClose(target, previewCurtain.getLayerOfView(target))
                }
            }
            laySticker.btnCancel.setThrottleClickListener {
                previewCurtain.selectTarget(null)
                clearSelection()
            }
            laySticker.btnIpImage.setThrottleClickListener {
                showFragment("frag_ip_tag")
            }
            laySticker.btnMirror.setThrottleClickListener {
                mirrorView(previewCurtain.targetView)
            }
        }
        // From here on the curtain reports border states to the listener above and close taps to
        // onLayerClose.
        binding.previewCurtain.setCurtainBorderStateListener(curtainBorderStateListener)
        binding.previewCurtain.onCloseListener = onCloseListener
        val lineAnchor = binding.lineAnchor
        val params = lineAnchor.layoutParams as ViewGroup.MarginLayoutParams
        // The anchor sits 48 dp from the bottom in full-preview mode and 375 dp otherwise. Layout
        // changes of the anchor or the title bar lay out the curtain again, so the preview follows
        // the space left.
        params.bottomMargin = ViewUtils.dpToPx(if (getDefaultState() == FullPreviewState) 48 else 375)
        lineAnchor.layoutParams = params
        binding.layTitle.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.previewCurtain.requestLayout()
        }
        binding.lineAnchor.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.previewCurtain.requestLayout()
        }
        binding.previewCurtain.setOnBorderClickListener {
            onBorderClickListener()
        }
        binding.previewCurtain.setViewNotifyListener { layer ->
            onLayerViewNotify(layer)
        }
        // Both panels are posted in order. When isSettingStyle is true, the font panel runs second
        // and hides the theme panel, so it is the one left visible, with playback disabled.
        if (getDefaultState() == FullPreviewState) {
            binding.root.post {
                showFragment("frag_theme_tag")
            }
            if (messageAPI.isSettingStyle()) {
                themeViewModel.playEnabled.value = false
                binding.root.post {
                    showFragment("frag_font_tag")
                }
            }
        }
        val layersControl = binding.layersControl
        layersControl.title = {
            getDocument()?.title ?: ""
        }
        // Adding or removing a layer in the layers control only redraws the theme.
        layersControl.onLayerChangeListener = object : LayerChangeListener {
            override fun removeLayer(layer: Composition.Layer) = refreshTheme()
            override fun addLayer(layer: Composition.Layer) = refreshTheme()
        }
        initData()
        // Speed data is loaded off the main thread once the screen is wired up.
        launchComponent(Dispatchers.IO) {
            loadSpeed()
        }
    }

    open fun onMirrorView(view: View) {}

    /** The style (optional field) id of the picked layer, or empty. */
    private fun targetStyleId(): String =
        binding.previewCurtain.targetView?.let { binding.previewCurtain.getFieldObjectId(it) } ?: ""

    /**
     * Clears the font input only while the font panel is open. The second tab is hidden only if it
     * is fully shown. The rest runs only when the curtain has no target: the subclass is told, the
     * usage pair is nulled, and the state returns to the default unless it is one of the two
     * edit-preview states.
     */
    fun clearSelection() {
        if (getCurrentState() is FontState) {
            fontSettingFragment.inputText = ""
        }
        // showSecondTab applies its alpha in a posted runnable, so right after a call this still
        // reads the previous value.
        if (binding.layTabSecond.alpha == 1f) {
            showSecondTab(false, null)
        }
        if (binding.previewCurtain.targetView == null) {
            onLayerUnselected()
            textEditViewModel.usageView.postValue(Pair(null, null))
            if (getCurrentState() != EditPreviewState && getCurrentState() != EditPreviewPeaceState) {
                changeState(getDefaultState())
            }
        }
    }

    /**
     * Writes only on a real change, so the bottom-state observer does not run showFragment again
     * for the same panel. bottomState.value must be set on the main thread.
     */
    fun changeState(state: BottomState) {
        if (getCurrentState() != state) {
            bottomStateViewModel.bottomState.value = state
        }
    }

    fun rotationBtn(isExit: Boolean) {
        val rotation = binding.ivClose.rotation
        // Already at the target angle means nothing to animate. isExit true targets 0°, false
        // targets -90°.
        if (!isExit && rotation == -90f || isExit && rotation == 0f) return

        // A linear 160 ms animation from the current angle, so reversing midway continues from
        // wherever the icon is.
        val animator = ValueAnimator.ofFloat(rotation, if (isExit) 0f else -90f)
        animator.setInterpolator(LinearInterpolator())
        animator.setDuration(160L)
        animator.addUpdateListener {
            binding.ivClose.rotation = it.animatedValue as Float
        }
        animator.start()
    }

    /**
     * Highlights the chosen mode's icon and label and dims the other. Any other ScaleMode leaves
     * both as they are.
     */
    fun updateScaleModeUI(mode: ScaleMode) = binding.layImage.apply {
        when (mode) {
            ScaleMode.FIT_CENTER -> {
                ivImageWrap.setImageResource(R.drawable.icon_img_wrap_active)
                tvImageWrap.setTextColor(getAppColor(R.color.app_secondary_color))

                ivImageMatch.setImageResource(R.drawable.icon_img_match_unactive)
                tvImageMatch.setTextColor(getAppColor(R.color.white))
            }
            ScaleMode.CENTER_CROP -> {
                ivImageMatch.setImageResource(R.drawable.icon_img_match_active)
                tvImageMatch.setTextColor(getAppColor(R.color.app_secondary_color))

                ivImageWrap.setImageResource(R.drawable.icon_img_wrap_unactive)
                tvImageWrap.setTextColor(getAppColor(R.color.white))
            }
            else -> {}
        }
    }

    /**
     * Hides the current panel, then shows the one already added under this tag, or adds the lazily
     * built instance to fragContainer under the tag. An unknown tag adds themeFragment under that
     * unknown tag. Everything happens in one allow-state-loss commit.
     */
    fun showFragment(tag: String) {
        commitAllowStateLoss { val transaction = this
            currentFragment?.let { transaction.hide(it) }
            currentFragment = supportFragmentManager.findFragmentByTag(tag)
            val fragment = currentFragment
            if (fragment == null) {
                val newFragment: Fragment = when (tag) {
                    "frag_sticker_tag" -> stickerFragment
                    "frag_theme_tag" -> themeFragment
                    "frag_dubbing_tag" -> dubFragment
                    "frag_place_tag" -> placeFragment
                    "frag_font_tag" -> fontSettingFragment
                    "frag_speed_tag" -> speedFragment
                    "frag_ip_tag" -> ipFragment
                    "frag_background_tag" -> backgroundFragment
                    else -> themeFragment
                }
                currentFragment = newFragment
                transaction.add(R.id.fragContainer, newFragment, tag)
            } else {
                transaction.show(fragment)
            }
        }
    }

    /**
     * The work is posted to layTabSecond, so it takes effect on a later frame. The returned
     * Boolean is post()'s result, not whether the tab is shown. All three rows are hidden first,
     * then the one for the tab is made visible and the row's alpha is set to 1 or 0.
     */
    fun showSecondTab(show: Boolean, tab: SecondTab?): Boolean = binding.run {
        layTabSecond.post {
            laySticker.root.visibility = View.GONE
            layFont.root.visibility = View.GONE
            layImage.root.visibility = View.GONE
            getSecondTabView(tab)?.visibility = View.VISIBLE
            layTabSecond.alpha = if (show) 1f else 0f
        }
    }

    /**
     * The resting state after an action: EditPreviewPeaceState when the default is
     * EditPreviewState, otherwise the default itself.
     */
    fun resetState() {
        if (getDefaultState() == EditPreviewState) {
            changeState(EditPreviewPeaceState)
        } else {
            changeState(getDefaultState())
        }
    }

    /**
     * Back closes the speed panel and restores the previous speed, or closes the dubbing panel and
     * stops playback, or moves any other non-default state back to default after posting
     * StartFullPreviewState. These branches return without calling super, so the key does not
     * reach the default back handling. Only in the default state does back reach the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCurrentState() == SpeedState) {
                hideCurrentFragment()
                speedFragment.restoreSpeed()
                return false
            }
            if (getCurrentState() == DubbingState) {
                hideCurrentFragment()
                dubFragment.stopPlay()
                return false
            }
            if (!isDefaultState()) {
                bottomStateViewModel.previewState.postValue(StartFullPreviewState)
                changeState(getDefaultState())
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Drops the sticker segment entry and passes the theme's matching layer, found by source id
     * (empty when the layer is null), to updateLayer. Then it clears the selection.
     */
    open fun onLayerClose(view: View, layer: Composition.Layer?) {
        layer?.sourceId?.let { sourceId ->
            stickerSegment.removeEntry(sourceId)
        }
        val model = documentViewModel
        val sourceId = layer?.sourceId ?: ""
        model.getThemeInfo()?.findLayerBySourceId(sourceId)?.let { found ->
            model.updateLayer(found)
        }
        clearSelection()
        // Reads as isIpLayer, or (isArrangeable and the theme has no IP layer left). A null theme
        // makes hasIpLayer() == false fail. When it matches, the IP image ids are cleared on the
        // document (subscribe) or the current scene (video), and the change is saved at once.
        if (layer?.isIpLayer() == true || layer?.isArrangeable() == true && getThemeInfo()
                ?.hasIpLayer() == false
        ) {
            ipImageViewModel.emitDeleteSelected()
            when (getFromModule()) {
                FromModule.SUBSCRIBE -> {
                    (documentViewModel.documentLiveData.value)?.also { document ->
                        document.ipImageId = ""
                        document.presetIpImageId = ""
                    }
                }
                else -> {
                    documentViewModel.currentScene.value?.also { scene ->
                        scene.ipImageId = ""
                        scene.presetIpImageId = ""
                    }
                }
            }
            documentViewModel.saveNow()
        }
        binding.layersControl.refresh()

        // Removing the image layer makes the edit-document fragment's material non-editable, when
        // there is such a fragment.
        if (layer != null && layer.usage == Usage.IMAGE.value) {
            getEditDocumentFragment()?.updateMaterialEditable(false)
        }
    }
}
