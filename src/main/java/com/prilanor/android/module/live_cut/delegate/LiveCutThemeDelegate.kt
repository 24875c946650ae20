/*
 * Connects the tlVideo theme view to the editing tabs of the live-cut page. pause() registers the
 * sticker segment renderers and assigns tlVideo's select, cancel, border-click, layer-change and
 * close callbacks. Selecting a view records its Usage, posts the usage/view pair to the
 * EditorViewModel, sets the place buttons and opens the matching second-level tab through
 * editDelegate.tabDelegate; cancelling clears these. dispatch runs a segment job for the targeted
 * layer and writes the resulting image back into it.
 */
package com.prilanor.android.module.live_cut.delegate

import android.view.View
import android.widget.LinearLayout
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isArrangeable
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding
import com.prilanor.android.shanjian.segment.SegmentFactory
import com.prilanor.android.shanjian.segment.StickerSegment
import app.image2.GlideRequestFactory
import app.segment.BodySegment
import app.segment.Segment
import com.prilanor.android.common.coroutine.ComponentCoroutines
import kotlinx.coroutines.flow.launchIn
import app.segment.HeadSegment

/**
 * Theme + Usage 选中 / tab 切换 + Segment 追溯（直播切片视频编辑页）。
 */
class LiveCutThemeDelegate(
    val viewComponent: ViewComponent,
    @JvmField val binding: ActLiveCutVideoEditBinding,
    val editDelegate: LiveCutVideoEditDelegate
) : PlaybackDelegate {

    // 贴纸 tab 的 segment
    val stickerSegment = StickerSegment("live")
    /**
     * Set by the select callback, cleared only by a matching cancel, and read by isPlaying and the
     * border-click callback.
     */
    var selectedUsage: Usage? = null

    // 三个二级 tab 的根布局
    val imageTabRoot: LinearLayout = binding.tabSecondImage.root
    val textTabRoot: LinearLayout = binding.tabSecondText.root
    val stickerTabRoot: LinearLayout = binding.tabSecondSticker.root
    val glideManager by lazy { GlideRequestFactory.fromOwner(viewComponent) }
    /**
     * The delegate's own component class is the scope key, so isSameActivity decides whether the
     * view model lives in the activity or in that component; it is first resolved inside a
     * callback.
     */
    private val viewModelLazy = EditorViewModelLazy({ viewComponent.javaClass }, viewComponent)

    /**
     * Run by the border-click callback for TITLE or CONTENT selections; the default does nothing
     * until a caller assigns it.
     */
    var textMenuAction: () -> Unit = {}

    /**
     * Returns true only while a usage is selected, and in that case also clears tlVideo's target
     * by passing null to selectTarget.
     */
    override fun isPlaying(): Boolean {
        if (selectedUsage != null) {
            binding.tlVideo.selectTarget(null)
            return true
        }
        return false
    }

    /**
     * Wires the sticker tab's segment and head views as renderers for BodySegment and HeadSegment,
     * each toggling its button between VISIBLE and GONE, then assigns all the tlVideo callbacks
     * below.
     */
    override fun pause() {
        val stickerTab = binding.tabSecondSticker
        stickerSegment.registerRenderer(
            BodySegment::class.java,
            SegmentFactory.createSegment(
                { stickerTab.ivSegment },
                { stickerTab.tvSegment },
                { visibility ->
                    stickerTab.btnSegment.visibility = if (visibility) View.VISIBLE else View.GONE
                },
            ),
        )
        stickerSegment.registerRenderer(
            HeadSegment::class.java,
            SegmentFactory.createHeadSegment(
                { stickerTab.ivHead },
                { stickerTab.tvHead },
                { visibility ->
                    stickerTab.btnHead.visibility = if (visibility) View.VISIBLE else View.GONE
                },
            ),
        )


        // The layer behind the view decides the place buttons: a null layer or an arrangeable one
        // shows them (isArrangeable() != false), and only a non-arrangeable layer hides them.
        binding.tlVideo.onViewSelect = { view, usage ->
            this.selectedUsage = usage

            viewModelLazy.value.usageView.postValue(usage to view)

            val layer = binding.tlVideo.themeController.getLayer(view)

            binding.tabSecondSticker.btnPlace.visibility =
                if (layer?.isArrangeable() != false) View.VISIBLE else View.GONE
            binding.tabSecondText.btnPlace.visibility =
                if (layer?.isArrangeable() != false) View.VISIBLE else View.GONE

            // 这里的 binding 是 tab delegate 自己持有的
            editDelegate.tabDelegate.apply {
                placeModel.updatePlaceButton(
                    binding.tlVideo.getCurTheme(),
                    binding.tlVideo.themeController.getLayer(view),
                )
            }

            when (usage) {
                Usage.IMAGE -> {
                    editDelegate.tabDelegate.apply {
                        // The menu is hidden only when shouldResetTab holds and a different tab
                        // root is showing; the image tab is toggled either way.
                        if (shouldResetTab(layer) && tabMenuView != imageTabRoot) hideMenu()
                        toggle(imageTabRoot)
                        val scaleMode = layer?.scaleMode
                        val centerCrop = ScaleMode.CENTER_CROP.value
                        val fitCenter = ScaleMode.FIT_CENTER.value
                        // Maps the layer's stored scaleMode: CENTER_CROP stays CENTER_CROP, while
                        // FIT_CENTER, a null layer or any other value all select FIT_CENTER.
                        if (scaleMode == fitCenter) {
                            changeScaleMode(ScaleMode.FIT_CENTER)
                        } else if (scaleMode == centerCrop) {
                            changeScaleMode(ScaleMode.CENTER_CROP)
                        } else {
                            changeScaleMode(ScaleMode.FIT_CENTER)
                        }
                    }
                }
                Usage.TITLE -> {
                    // TITLE, CONTENT and STICKER pause playback before switching tabs; IMAGE does
                    // not.
                    editDelegate.pausePlayer()
                    editDelegate.tabDelegate.apply {
                        if (shouldResetTab(layer)) {
                            if (tabMenuView != textTabRoot) hideMenu()
                        }
                        toggle(textTabRoot)
                    }
                }
                Usage.CONTENT -> {
                    editDelegate.pausePlayer()
                    editDelegate.tabDelegate.apply {
                        if (shouldResetTab(layer)) {
                            if (tabMenuView != textTabRoot) hideMenu()
                        }
                        toggle(textTabRoot)
                    }
                }
                Usage.STICKER -> {
                    editDelegate.pausePlayer()
                    editDelegate.tabDelegate.apply {
                        if (shouldResetTab(layer)) {
                            // For stickers, the menu is also kept while stickerFragment is the
                            // current fragment, even when shouldResetTab holds.
                            if (currentFragment != stickerFragment) {
                                if (tabMenuView != stickerTabRoot) hideMenu()
                            }
                        }
                        toggle(stickerTabRoot)
                    }

                    // Refreshes the segment buttons for the selected layer's sourceId against the
                    // current theme; a layer without a sourceId passes null.
                    stickerSegment.refreshVisibility(
                        binding.tlVideo.themeController.getLayer(view)?.sourceId,
                        binding.tlVideo.getCurTheme(),
                    )
                }
                else -> {}
            }
        }
        // Ignored while the font fragment is open; otherwise a border click runs textMenuAction
        // only for a TITLE or CONTENT selection.
        binding.tlVideo.onBorderClickListener = border@{ view ->
            if (editDelegate.tabDelegate.currentFragment == editDelegate.tabDelegate.fontFragment) return@border
            when (selectedUsage) {
                Usage.TITLE, Usage.CONTENT -> {
                    textMenuAction.invoke()
                }
                else -> {}
            }
        }
        // selectedUsage is cleared only if the cancelled usage is the one recorded, but the view
        // model always receives a null pair.
        binding.tlVideo.onViewCancelSelect = { view, usage ->
            if (selectedUsage == usage) {
                this.selectedUsage = null
            }
            viewModelLazy.value.usageView.postValue(null to null)
            editDelegate.tabDelegate.apply {
                when (usage) {
                    Usage.IMAGE -> {
                        toggle(null)
                    }
                    Usage.TITLE -> {
                        // Text tabs hide an open menu before toggling to no tab; IMAGE and STICKER
                        // only toggle.
                        if (menuShown) hideMenu()
                        toggle(null)
                    }
                    Usage.CONTENT -> {
                        if (menuShown) hideMenu()
                        toggle(null)
                    }
                    Usage.STICKER -> {
                        toggle(null)
                    }
                    else -> {}
                }
            }
        }

        // Any layer change only sets editDelegate.rangeChanged.
        binding.tlVideo.onLayerChangeListener = { panel, range ->
            editDelegate.rangeChanged = true
        }

        binding.tlVideo.onViewClosed = closed@{ view, usage ->
            val layer = binding.tlVideo.themeController.getLayer(view)
            // Views without a layer or sourceId are skipped; otherwise that sourceId is removed
            // from stickerSegment.entries if the map exists.
            val sourceId = layer?.sourceId ?: return@closed
            stickerSegment.entries?.remove(sourceId)
        }
    }

    /**
     * The picked sticker's body or head ([cls]) cut out by the segment service; its image layer then
     * shows the cut-out.
     */
    fun dispatch(cls: Class<out Segment>) {
        // Returns without action when there is no target view, its layer has no sourceId, or there
        // is no current theme.
        val targetView = binding.tlVideo.targetView ?: return
        val sourceId = binding.tlVideo.themeController.getLayer(targetView)?.sourceId ?: return
        val curTheme = binding.tlVideo.getCurTheme() ?: return
        with(stickerSegment) {
            // The segment flow is wrapped with start-loading and completion-toast handling; a
            // successful path is written to the layer through updateSegmentImageOf, and the flow
            // is collected in the component's coroutine scope.
            onSuccessResult(withCompleteToast(dispatch(sourceId, curTheme, cls).withStartLoading(viewComponent), viewComponent)) { path ->
                updateSegmentImageOf(binding, sourceId, path)
            }.launchIn(ComponentCoroutines.getComponentScope(viewComponent))
        }
    }

    /**
     * True only when the tab menu is shown and either the place fragment is not current or the
     * layer is null or not arrangeable. For example, a shown menu with the place fragment current
     * and an arrangeable layer gives false, so the place menu stays open.
     */
    private fun shouldResetTab(layer: Composition.Layer?): Boolean {
        val delegate = editDelegate.tabDelegate
        return (delegate.currentFragment != delegate.placeFragment || layer?.isArrangeable() != true)
                && delegate.menuShown
    }

    /**
     * Teardown is handed to PlaybackDefaults.defaultDestroy.
     */
    override fun destroy() = PlaybackDefaults.defaultDestroy(this)
}
