/*
 * Runs the graphic-document editor screen: it loads, creates or subscribes to a document through
 * documentViewModel, shows the current scene's theme on binding.previewCurtain, and hosts
 * EditDocumentFragmentUp, whose scene and material callbacks arrive in the overridden handlers
 * here. Many edit handlers share one pattern: return unless a document id and the current theme
 * exist, apply one theme extension, then call documentViewModel.saveTheme(). getSceneBitmap
 * captures the outgoing scene, starts a cover upload for the incoming one and then advances the
 * currentScene field. Save states from the view model drive the tvSaveHint label, and leaving the
 * screen emits a document-list refresh through ListEventViewModel.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.LifecycleState
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.applicationViewModelLazy
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.extension.component.commitAllowStateLoss
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.TEXT_USAGES
import com.prilanor.android.module.ext.scratchMatrix
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.ext.findContentField
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.hasIpAvatarLayer
import com.prilanor.android.module.ext.isDeletable
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.ext.addTextAnimation
import com.prilanor.android.module.ext.changeTextBackgroundColor
import com.prilanor.android.module.ext.changeTextColor
import com.prilanor.android.module.ext.changeTextFont
import com.prilanor.android.module.ext.changeTextStroke
import com.prilanor.android.module.ext.changeContentText
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.ext.findTextByObjectId
import com.prilanor.android.module.ext.setTextContent
import com.prilanor.android.module.ext.setColorBackground
import com.prilanor.android.module.ext.setImageBackground
import com.prilanor.android.module.ext.setImageScaleMode
import com.prilanor.android.module.ext.setTextAlignment
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.ext.setTextMaxLines
import com.prilanor.android.module.ext.setTextStrokeWidth
import com.prilanor.android.module.ext.setVideoBackground
import com.prilanor.android.module.ext.updateTextAnimationDuration
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.removeLayer
import com.prilanor.android.module.ext.removeTextBackground
import com.prilanor.android.module.ext.removeTextStroke
import com.prilanor.android.module.ext.clearTextAnimation
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.addStickerLayer
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.getFirstScenes
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.repository.CoverUploader
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.module.graphic.viewmodel.RefreshDocumentListEvent
import com.prilanor.android.module.graphic.viewmodel.RefreshVideoListEvent
import com.prilanor.android.module.graphic.viewmodel.ShowVideoListEvent
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.EditPreviewPeaceState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.StartFullPreviewState
import com.prilanor.android.shanjian.viewmodle.ItemViewModel
import androidx.activity.viewModels
import app.callback.ViewComponentKits
import app.music2.MusicSource
import app.util.NetworkUtils
import app.scene.SceneUtils
import java.io.Serializable

/**
 * The ArgumentKey names on the fields below match the extras that start() puts, and initData
 * chooses between subscribing, creating and loading a document from their values.
 */
class GraphicEditActivity : AbsEditPreviewActivity(),
    EditDocumentFragmentUp.SceneListener,
    EditDocumentFragmentUp.MaterialListener {

    companion object {
        /**
         * Packs the arguments into the intent extras and dispatches through the component,
         * returning a ComponentFuture for the screen's Serializable result. An empty id makes
         * initData create a new document from themeId and documentContent instead of loading one.
         * No key_subscribe extra is put here, so subscribeId is not set by this path.
         */
        fun start(component: ViewComponent, id: String, themeId: String = "", documentContent: String = "", isFromSubscribe: Boolean = false): ComponentFuture<Serializable?> {
            return component.dispatchActivity(
                Intent(component.theActivity, GraphicEditActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("key_theme_id", themeId)
                    .putExtra("key_document_content", documentContent)
                    .putExtra("type",isFromSubscribe),
                null,

            )
        }
    }

    /**
     * Empty means a new document; the documentIdLiveData observer in onViewCreated overwrites it
     * whenever the view model publishes an id.
     */
    @ArgumentKey("id")
    private lateinit var documentId: String

    /**
     * When non-empty, initData subscribes to this document and ignores documentId.
     */
    @ArgumentKey("key_subscribe")
    private var subscribeId: String? = null

    @ArgumentKey("key_theme_id")
    private lateinit var themeId: String

    /**
     * Content staged into contentLiveData before createDocument runs; only read when documentId is
     * empty.
     */
    @ArgumentKey("key_document_content")
    private lateinit var docutent: String

    /**
     * Filled from the "type" extra, which start() sets from its isFromSubscribe parameter.
     */
    @ArgumentKey("type")
    private var isFromSubscribe: Boolean = false


    /**
     * The scene last passed to getSceneBitmap, so during a switch it still names the outgoing
     * scene; getCurrentScene() instead reads the view model's live value.
     */
    private var currentScene: Scene? = null

    /**
     * Picks the scene's wanted IP image, presetIpImageId when non-empty and otherwise ipImageId,
     * and compares it with extra.scene.id of the theme's first layer for which isIpLayer() holds.
     * On a mismatch it loads that config, applies it and selects the first sticker, and returns
     * true even when the loaded config is null. Example: preset "a", ipImageId "b", theme layer id
     * "a" returns false with no load; theme layer id "c" loads "a" with usePreset true. An empty
     * or null target id returns false.
     */
    private suspend fun checkSceneThemeIpLayer(scene: Scene?, info: MThemeInfo?): Boolean {
        val usePreset = !scene?.presetIpImageId.isNullOrEmpty()
        val targetIpId = if (usePreset) scene?.presetIpImageId else scene?.ipImageId
        val themeIpId = info?.let { theme ->
            val textUsages = TEXT_USAGES
            theme.composition?.layers?.firstOrNull { it.isIpLayer() }?.extra?.scene?.id
        }

        if (!targetIpId.isNullOrEmpty() && targetIpId != themeIpId) {
            val ipConfig = ipImageViewModel.loadIPConfig(targetIpId, usePreset)
            if (ipConfig != null) {
                documentViewModel.applyIpConfig(getFromModule(), ipConfig)
                binding.previewCurtain.selectFirstSticker()
            }
            return true
        }
        return false
    }

    /**
     * Created with the activity and added to fl_editor in onViewCreated, right after its two
     * listeners are set to this activity.
     */
    private val editDocumentFragment = EditDocumentFragmentUp()
    /**
     * Activity-scoped; its itemState carries sticker picks that onViewCreated turns into new
     * layers.
     */
    private val itemViewModel: ItemViewModel by viewModels()
    /**
     * EditPreviewState is also the state onSave returns to after requesting full preview.
     */
    override fun getDefaultState(): BottomState
        = EditPreviewState

    /**
     * A null state counts as default, so before any state change onSave goes straight to
     * compositing.
     */
    override fun isDefaultState(): Boolean
        = getCurrentState() == EditPreviewPeaceState || getCurrentState() == EditPreviewState || getCurrentState() == null

    /**
     * On deselect, deletes every deletable layer that is no longer in the canvas, and saves theme
     * and document only when the layer count changed, so a plain deselect saves nothing. Example:
     * 5 layers with one deletable layer moved off the canvas leaves 4 and triggers both saves.
     * updateLayerState runs in every case.
     */
    override fun onLayerUnselected() {
        val themeInfo = documentViewModel.getThemeInfo()
        if (themeInfo != null) {

            val mtx = scratchMatrix
            themeInfo.composition?.apply {
                // Count taken before removals; comparing it afterwards is how the method knows
                // whether anything was deleted.
                val count = layers?.size ?: 0
                layers?.filter { it.isDeletable() && !themeInfo.isLayerInCanvas(it) }?.forEach {
                    themeInfo.removeLayer(it)
                }
                if (layers != null) {
                    if (layers!!.size != count) {
                        documentViewModel.saveTheme()
                        documentViewModel.saveDocumentSafe(documentViewModel.documentLiveData.value!!)
                    }
                }
            }

        }
        updateLayerState()
    }

    /**
     * Binds the event bus first, then takes one of three starts: subscribe when subscribeId is
     * non-empty, create when documentId is empty, else publish the id to documentIdLiveData and
     * load the document by it.
     */
    override fun initData() {
        documentViewModel.eventBus.bind(this@GraphicEditActivity)
        if (subscribeId.isNullOrEmpty().not()){
            documentViewModel.subscribeDocument(subscribeId.orEmpty())
        }else{
            if (documentId.isEmpty()) {
                //需要先保存创建文档，再加载文档
                documentViewModel.contentLiveData.value = docutent
                documentViewModel.createDocument("", "normal", themeId)
            } else {
                documentViewModel.documentIdLiveData.value = documentId
                documentViewModel.getDocument(documentId)
            }

        }

    }

    override fun onLayerScaled(view: View, usage: Usage) {
    }

    /**
     * Always reports a modification, so any caller checking it treats the document as changed.
     */
    override fun isModified(): Boolean
        = true

    /**
     * Outside the default states, saving only requests full preview and switches back to
     * EditPreviewState. From a default state it composites the video with two lambdas: the first
     * supplies the cover bitmap, the second handles navigation. When GraphicClipActivity is not at
     * index 1 of the activity list, including when it is absent and the index is -1, the stack is
     * popped to the first page and the clip screen is forwarded from there. At index 1, refresh
     * and show events are emitted and this screen finishes with a null result.
     */
    override fun onSave() {
        if (!isDefaultState()) {
            // 全屏预览模式
            bottomStateViewModel.previewState.value =
                StartFullPreviewState
            changeState(EditPreviewState)
        }
        // 编辑状态
        else {
            editDocumentFragment.compositeVideo(false, {
                val headScene = document?.jsonText?.scenes?.firstOrNull()
                if (getCurrentScene() == headScene) {
                    binding.previewCurtain.captureScaledBitmap()
                } else {
                    // cachedPreviewBitmap is set only when getSceneBitmap captured while the head
                    // scene was on screen, so this reuses the head scene's image as the cover
                    // while another scene is shown, and captures only if nothing was cached.
                    cachedPreviewBitmap ?: binding.previewCurtain.captureScaledBitmap()
                }
            }, {
                val index = AppNavigator.getActivities().indexOfFirst { I -> 
                    I::class.java == GraphicClipActivity::class.java
                }
                if (index != 1) {
                    AppNavigator.popToFirstPage()
                    // The first-page activity is found by class; if none matches, the visible
                    // activity is used instead.
                    val firstPage = AppNavigator.getActivities().firstOrNull {
                        it::class.java == AppNavigator.getFirstPageClass()
                    } ?: AppNavigator.getVisibleActivity()!!
                    graphicClipApi!!.forwardGraphicClip(firstPage, true)
                } else {
                    viewModelLazy.value.mutableRefreshVideoEvents.tryEmit(RefreshVideoListEvent)
                    viewModelLazy.value.mutableShowVideoEvents.tryEmit(ShowVideoListEvent)
                    finishSelf(null)

                }
            })

        }
    }

    /**
     * Returns without saving when no document id or theme exists, or when removeTextBackground
     * returns null for fontId.
     */
    override fun onBubbleChanged(fontId: String) {
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val info = documentViewModel.getThemeInfo() ?: return
        val inserted =
            info.removeTextBackground(fontId) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * Same guard as onBubbleChanged, applying removeTextStroke with title; a null result skips the
     * save.
     */
    override fun onFontStyleChanged(title: String) {
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val info = documentViewModel.getThemeInfo() ?: return
        val inserted =
            info.removeTextStroke(title) ?: return
        documentViewModel.saveTheme()
    }

    override fun onTextContentChanged(value: String) {
        val document = documentViewModel.documentLiveData.value ?: return
        // Text typed in the font panel is the picked title's: the document's title (the canvas and the panel read it)
        // and the title layer's text in the scene's theme.
        val layer = binding.previewCurtain.targetView?.let { binding.previewCurtain.getLayerOfView(it) } ?: return
        // Only a title layer reacts, and an unchanged title returns early, so repeated identical
        // input causes no save.
        if (layer.usage != Usage.TITLE.value || document.title == value) return
        document.title = value
        binding.previewCurtain.title = value
        // A missing sourceId searches with an empty id; if no text is found the theme is still
        // saved.
        documentViewModel.getThemeInfo()?.findTextByObjectId(layer.sourceId ?: "")?.setTextContent(value)
        documentViewModel.saveTheme()
    }

    /**
     * Sets color as the theme's colour background and saves; unlike most handlers here it does not
     * require a document id.
     */
    override fun onContentChanged(color: String) {
        val info = documentViewModel.getThemeInfo() ?: return
        info.setColorBackground(color)
        documentViewModel.saveTheme()
    }

    /**
     * Requires a theme and a document id; the theme is saved only when clearTextAnimation returns
     * non-null for resourceId.
     */
    override fun onStickerAdd(resourceId: String) {
        val info = documentViewModel.getThemeInfo() ?: return
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val inserted =
            info.clearTextAnimation(resourceId) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * Acts only when the dub id differs from the scene's. The tip toast shows only when the tip is
     * non-empty and the scene has no recording. Reassigning the same document to documentLiveData
     * re-notifies its observers of the in-place change, and the document is then saved.
     */
    override fun onDubbingChanged(dubbing: MDubbing) {
        val document = documentViewModel.documentLiveData.value ?: return
        val scene = documentViewModel.currentScene.value ?: return
        if (scene.dubId != dubbing.id) {
            if (!dubbing.tipText.isNullOrEmpty() && scene.recordUrl.isNullOrEmpty()) {
                showToast(dubbing.tipText)
            }
            // A null dubbing id is stored as an empty string.
            scene.dubId = dubbing.id.orEmpty()
            documentViewModel.documentLiveData.value = document
            documentViewModel.documentLiveData.value?.apply {
                documentViewModel.saveDocumentSafe(this)
            }
        }
    }

    /**
     * Stores backgroundId as the scene's dub speed. The icon is updated first, even when no
     * document or scene is loaded; the document is saved only if the speed actually changed.
     */
    override fun onPlaceSelected(backgroundId: String) {
        updateSpeedIcon(backgroundId)
        val document = documentViewModel.documentLiveData.value ?: return
        val scene = documentViewModel.currentScene.value ?: return
        if (scene.dubSpeed != backgroundId) {
            scene.dubSpeed = backgroundId
            documentViewModel.saveDocument(document.toDocumentSave())
        }
    }

    /**
     * After the config is applied, a preset config on a scene set to ULTRA_QUICK posts MEDIUM to
     * speedLiveData and tells the user. postValue delivers later on the main thread, so the speed
     * change lands after this method returns.
     */
    override fun onIpConfigChanged(config: IPConfig) {
        super.onIpConfigChanged(config)
        documentViewModel.applyIpConfig(getFromModule(), config)
        binding.previewCurtain.selectFirstSticker()

        val currentScene = getCurrentScene()
        if (currentScene?.dubSpeed == VideoSpeed.ULTRA_QUICK.speedName && config.isPreset) {
            documentViewModel.speedLiveData.postValue(VideoSpeed.MEDIUM)
            showToast(getString(R.string.set_speed_one))
        }
    }

    override fun onPerformStart() {
        super.onPerformStart()

    }

    override fun onPerformDestroy() {
        super.onPerformDestroy()
        // Leaving the editor reloads the documents list, which then shows the new or changed document.
        onRefreshDocumentList()
    }


    /**
     * Needs a document id and a theme; applies mode to the theme's image and saves.
     */
    override fun onScaleModeChanged(mode: ScaleMode) {
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val info = documentViewModel.getThemeInfo() ?: return
        info.setImageScaleMode(mode)
        documentViewModel.saveTheme()
    }

    /**
     * Video and image backgrounds go through different setters, chosen by MBackgroundImg.isVideo;
     * no document id is required here.
     */
    override fun onBackgroundChanged(value: MBackgroundImg) {
        val info = documentViewModel.getThemeInfo() ?: return
        if (MBackgroundImg.isVideo(value)) {
            info.setVideoBackground(value)
        } else {
            info.setImageBackground(value)
        }
        documentViewModel.saveTheme()
    }

    override fun onLayerTransformed(
        c: ViewInfo, s: String, type: RemovableView.BorderState, sx: Float
    ) {
        // return@let leaves only this block, so a missing theme or a null from transformTheme
        // skips the save, but updateLayerState below still runs and the image-editable flag
        // follows layers moved in or out of the canvas.
        documentViewModel.documentLiveData.value?.id?.let {
            val info = documentViewModel.getThemeInfo() ?: return@let
            documentViewModel.transformTheme(
                info, c, s, type, sx
            ) ?: return@let
            documentViewModel.saveTheme()
        }
        updateLayerState()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    /**
     * Called from onPerformDestroy; emits the refresh event through the shared ListEventViewModel.
     */
    fun onRefreshDocumentList() {
        viewModelLazy.value.mutableRefreshDocumentEvents.tryEmit(RefreshDocumentListEvent)
    }

    /**
     * Refreshes canvas text or cover for a layer by its usage. A title falls back to the input
     * hint when the document has no title; content text comes from getFirstScenes with the current
     * scene's display text and falls back to the default subtitle when empty; an image layer takes
     * the scene's cover URL. Other usages return Unit, and a content layer without a theme returns
     * null.
     */
    override fun onLayerViewNotify(layer: Composition.Layer): Unit? {
        return with(binding.previewCurtain) {
            when (layer.usage) {
                Usage.TITLE.value -> {
                    val title = getDocument()?.title ?: getString(R.string.please_input_title_hint)
                    this.title = title
                }

                Usage.CONTENT.value -> {
                    getThemeInfo()?.let { info ->
                        info.getFirstScenes(
                            getCurrentScene()?.let { SceneUtils.getDisplayText(it) }.orEmpty(), this@GraphicEditActivity
                        ) { text ->
                            subTitle = (text.ifEmpty {
                                getString(R.string.document_preview_default_subtitle)
                            })
                        }
                        Unit
                    }
                }

                Usage.IMAGE.value -> {
                    updateCoverUrl(getCurrentScene()?.let { SceneUtils.getCoverUrl(it) })
                }

                else -> Unit
            }
        }
    }

    /**
     * Returns early when id, URL, source label and volume all match, so reselecting the same track
     * saves nothing. A null info is labelled network and stores an empty id and URL with volume 0.
     * Example: null info with an empty musicId compares null with "", which is unequal, so the
     * document is still written and saved.
     */
    override fun onMusicChanged(info: MusicInfo?) {
        val document = documentViewModel.documentLiveData.value ?: return
        val musicSource =
            if (info?.type == MusicSource.Material2) "material" else "network"
        if (info?.id == document.musicId && info.musicUrl == document.musicUrl && musicSource == document.musicSource && info.volume == document.musicVolume) {
            return
        }
        document.musicId = info?.id.orEmpty()
        document.musicUrl = info?.musicUrl.orEmpty()
        document.musicVolume = info?.volume ?: 0
        document.musicSource = musicSource
        documentViewModel.saveDocument(document.toDocumentSave())
    }

    /**
     * Wires the view-model observers, adds the editor fragment, sets up buttons, and hides the
     * vertical layer control before detaching it from previewWrapper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swEditMode.onModeChanged = { _, new ->
            documentViewModel.setEditMode(new)
        }


        // SUCCESS also schedules the hint to hide after 2000 ms inside setSaveState.
        documentViewModel.uploadSuccess.observeWithLifecycle(this) {
            setSaveState(SaveState.SUCCESS)
        }
        // Keeps documentId in step with the view model, for example after createDocument produces
        // one.
        documentViewModel.documentIdLiveData.observe(this) {
            documentId = it
        }
        documentViewModel.documentLiveData.observe(this) {
            if (it.id.isNullOrEmpty()) {
                return@observe
            }
        }

        // A loaded document replaces document. Then, in one coroutine, the head scene's IP layer
        // is checked first, and only after that are all covers uploaded; each cover reported as
        // changed is pushed to the fragment.
        documentViewModel.fromDetailLiveData.observe(this) { loadedDocument ->
            document = loadedDocument
            val scene = loadedDocument.jsonText?.scenes?.firstOrNull()
            val tempThemeInfo = scene?.themeInfo
            launchComponent {
                checkSceneThemeIpLayer(scene, tempThemeInfo)
                coverUploaderLazy.value.uploadAllCovers(loadedDocument) { coverScene, changed ->
                    if (changed) {
                        editDocumentFragment.notifySceneChanged(coverScene, false, true)
                    }
                }
            }
        }
        documentViewModel.listenSavingDocument(this)
        documentViewModel.saveStateLiveData.observe(this) {
            setSaveState(it)
        }

        documentViewModel.isSavingLiveData.observe(this) {
        }
        // Before any save state arrives, the hint shows RECONNECTION when a save is already in
        // progress and NETWORK_CONNECTING otherwise.
        setSaveState(
            if (documentViewModel.isSavingLiveData.value == true) SaveState.RECONNECTION else SaveState.NETWORK_CONNECTING
        )

        // Each scene change rechecks the IP layer; a cover is uploaded only when the IP config was
        // reloaded and a document is present.
        documentViewModel.currentScene.observe(this) { scene ->
            launchComponent {
                if (checkSceneThemeIpLayer(scene, scene.themeInfo) && getDocument() != null) {
                    uploadSceneCover(scene)
                }
            }
        }
        documentViewModel.sceneIdLiveData.observe(this) {

        }
        // The sticker panel's pick joins the scene's template, picked.
        itemViewModel.itemState.observe(this) { event ->
            val layer = getThemeInfo()?.addStickerLayer(event.sticker) ?: return@observe
            documentViewModel.refreshTheme()
            refreshTheme()
            binding.previewCurtain.selectTargetView(layer.sourceId)
        }
        editDocumentFragment.sceneListener = this
        editDocumentFragment.materialListener = this
        commitAllowStateLoss {
            add(R.id.fl_editor, editDocumentFragment)
        }

        // The preview button composites with true and no cover provider, whereas onSave passes
        // false and a cover lambda.
        binding.btnPreview.setThrottleClickListener {
            editDocumentFragment.compositeVideo(true, null)
        }

        // The speed icon and duration are shown here, and the nav bar's own speed button is
        // hidden.
        binding.ivSpeed.visibility = View.VISIBLE
        binding.tvDuration.visibility = View.VISIBLE
        binding.layNav.btnSpeed.visibility = View.GONE

        // Canvas save requests go straight to saveNow rather than through the theme handlers.
        binding.previewCurtain.onNeedSave = {
            documentViewModel.saveNow()
        }
        binding.verticalLayersControl.setVisibility(View.GONE)
        binding.previewWrapper.removeView(binding.verticalLayersControl)


    }

    /**
     * Resolved on first use; onSave and onRefreshDocumentList emit list events through it.
     */
    private val viewModelLazy = applicationViewModelLazy<ListEventViewModel>()

    /**
     * Null id, name or resourceUrl values become empty strings; a null from addTextAnimation skips
     * the save.
     */
    override fun onTextAnimationChanged(tagName: String, value: MTextAnimation, speed: Float) {
        val themeInfo = documentViewModel.getThemeInfo() ?: return
        val node = documentViewModel.documentLiveData.value?.id ?: return
        themeInfo.addTextAnimation(
            tagName, value.id.orEmpty(), speed, value.name.orEmpty(), value.resourceUrl.orEmpty()
        ) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * Requires an existing text animation on the layer found by tagName; its sourceId is reused,
     * and value goes to updateTextAnimationDuration. A layer without an animation leaves the theme
     * untouched.
     */
    override fun onLetterSpacingChanged(tagName: String, value: Float) {
        val textAnimation =
            getThemeInfo()?.findLayerByOptionalFieldKey(tagName)?.textAnimation ?: return
        val resourceId = textAnimation.sourceId

        val themeInfo = documentViewModel.getThemeInfo() ?: return
        val documentId = documentViewModel.documentLiveData.value?.id ?: return
        themeInfo.updateTextAnimationDuration(
            tagName, resourceId, value
        ) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * changeTextStroke receives fontFamily first and tagName second; a null result skips the save.
     */
    override fun onStrokeColorChanged(tagName: String, fontFamily: String) {
        val value = documentViewModel.documentLiveData.value?.id ?: return
        val themeInfo = documentViewModel.getThemeInfo() ?: return
        themeInfo.changeTextStroke(fontFamily, tagName) ?: return
        documentViewModel.saveTheme()
    }

    override fun onTextColorChanged(tagName: String, color: String) {
        val value = documentViewModel.documentLiveData.value?.id ?: return
        val themeInfo = documentViewModel.getThemeInfo() ?: return
        themeInfo.changeTextColor(color, tagName) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * setTextAlignment receives textSize, lineMaxWidth and tagName; a null result skips the save.
     */
    override fun onShadowChanged(textSize: Int, lineMaxWidth: Int, tagName: String) {
        val value = documentViewModel.documentLiveData.value?.id ?: return
        val themeInfo = documentViewModel.getThemeInfo() ?: return
        themeInfo.setTextAlignment(textSize, lineMaxWidth, tagName) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * Reads the view's layout from the canvas before any guard, sets the font size for fontName,
     * then resizes the layer found by fontName, using an empty id when none is found. The font
     * size is already applied when resizeLayer returns null, but in that case the theme is not
     * saved.
     */
    override fun onMaxLinesChanged(view: View, fontSize: Int, fontName: String) {
        val model = documentViewModel
        val c: ViewInfo = binding.previewCurtain.getViewLayout(view)

        val node = model.documentLiveData.value?.id ?: return
        val themeInfo = model.getThemeInfo() ?: return
        themeInfo.setTextFontSize(fontSize, fontName)
        val l = themeInfo.findLayerByOptionalFieldKey(fontName)?.sourceId ?: ""
        themeInfo.resizeLayer(
            c, l, null
        ) ?: return
        model.saveTheme()
    }

    /**
     * Only the scene on screen updates the canvas cover; changes to other scenes are ignored here.
     */
    override fun onSceneChanged(scene: Scene) {
        if (getCurrentScene() == scene) {
            binding.previewCurtain.updateCoverUrl(SceneUtils.getCoverUrl(scene))
        }
    }

    /**
     * Passes id and url to changeTextStroke; a null result skips the save.
     */
    override fun onIpImageChanged(id: String, url: String) {
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val info = documentViewModel.getThemeInfo() ?: return
        info.changeTextStroke(id, url) ?: return
        documentViewModel.saveTheme()
    }

    /**
     * Passes maxLines and tagName to setTextStrokeWidth; a null result skips the save.
     */
    override fun onAlignChanged(maxLines: Int, tagName: String) {
        val document = documentViewModel.documentLiveData.value?.id ?: return
        val info = documentViewModel.getThemeInfo() ?: return
        info.setTextStrokeWidth(maxLines, tagName) ?: return
        documentViewModel.saveTheme()
    }

    override fun onTypefaceChanged(typeface: TypefaceInfo, tagName: String) {
        // A null result from changeTextFont returns before both the rebind and the save.
        val themeInfo = documentViewModel.getThemeInfo() ?: return
        val node = documentViewModel.documentLiveData.value?.id ?: return
        themeInfo.changeTextFont(typeface, tagName) ?: return
        // the canvas's layer takes the field's new font, as a mirror's does its flip
        binding.previewCurtain.targetView?.let { binding.previewCurtain.getLayerOfView(it) }?.let { binding.previewCurtain.rebindLayer(it) }
        documentViewModel.saveTheme()
    }

    /**
     * Applying a theme follows a fixed order: a speed check, then copying the theme, IP ids and
     * cover onto the current scene, then reapplying content max lines and title and content text
     * with their typefaces and saving, then refreshing the fragment's scene, reporting the click,
     * and setting the canvas theme. The ULTRA_QUICK downgrade mirrors onIpConfigChanged but
     * requires both a preset IP id and an IP avatar layer.
     */
    override fun onThemeChanged(info: MThemeInfo) {
        val currentScene = getCurrentScene()
        if (currentScene?.dubSpeed == VideoSpeed.ULTRA_QUICK.speedName) {
            val presetIpImageId = info.presetIpImageId
            if (presetIpImageId.isNullOrEmpty().not() && info.hasIpAvatarLayer()) {
                documentViewModel.speedLiveData.postValue(VideoSpeed.MEDIUM)
                showToast(getString(R.string.set_speed_one))
            }
        }

        val model = documentViewModel
        model.currentScene.value?.let { scene ->
            scene.themeInfo = info
            scene.ipImageId = info.ipImageId
            scene.presetIpImageId = info.presetIpImageId
            scene.coverUrl = model.getThemeInfo()?.coverUrl
        }
        model.documentLiveData.value?.let { document ->
            info.footage?.texts?.let {
                // Only the first CONTENT text's maxLines and styleId are applied; a null styleId
                // targets an empty tag name.
                val contentTagName =  it.firstOrNull { text -> text.usage == Usage.CONTENT.value }
                if(contentTagName!=null){
                    val maxLines = contentTagName.maxLines
                    val tagName = contentTagName.styleId
                    info.setTextMaxLines(maxLines,tagName ?: "")
                }

            }

            info.changeContentText(info.findContentField()?.let { model.getTypeface(it) })
            info.changeTitleText(
                document.title, info.findTitleField()?.let { model.getTypeface(it) }
            )
            // Theme and document saves all run, and only when a document is loaded.
            model.saveTheme()
            model.saveThemeSafe()
            model.saveDocumentSafe(document)
        }
        editDocumentFragment.apply {
            // return@apply leaves only this block, so without a current scene clickTheme and
            // setTheme below still run.
            val item = getCurrentScene() ?: return@apply
            item.themeInfo = info
            notifySceneChanged(item, false)
            updateMaterialUi()
        }

        // With no id published yet, the click is reported with an empty document id.
        val documentId = documentViewModel.documentIdLiveData.value ?: ""
        documentViewModel.clickTheme(documentId, info.id.orEmpty())
        getCurrentScene()?.themeInfo?.let { binding.previewCurtain.setTheme(it) }
    }

    override fun onMirrorView(view: View) {
        documentViewModel.saveTheme()
    }

    /**
     * Holds the head scene's last capture for onSave's cover; written only in getSceneBitmap.
     */
    private var cachedPreviewBitmap: Bitmap? = null

    /**
     * Captures the canvas for the scene still stored in currentScene, but only when one exists,
     * the state is not FullEditState, the canvas has items and a non-zero size, and the lifecycle
     * is Resume; otherwise it returns null. Outside full preview, targetScene's cover is uploaded.
     * The canvas and layer panel then take the view model's current theme, and currentScene
     * advances to targetScene. Example: the first call returns null, because currentScene is still
     * null, but stores targetScene for the next call.
     */
    override fun getSceneBitmap(targetScene: Scene): Bitmap? {
        val headScene = document?.jsonText?.scenes?.firstOrNull()
        val isFullPreview = getCurrentState() == FullEditState
        val hasContent = (binding.previewCurtain.adapter?.getItemCount() ?: 0) > 0
        val hasValidSize = binding.previewCurtain.width > 0 && binding.previewCurtain.height > 0

        val bitmap = if (currentScene != null && !isFullPreview && hasContent && hasValidSize && state == LifecycleState.Resume) {
            binding.previewCurtain.captureScaledBitmap().also {
                if (currentScene == headScene) {
                    cachedPreviewBitmap = it
                }
            }
        } else {
            null
        }

        if (!isFullPreview) {
            uploadSceneCover(targetScene)
        }

        getCurrentScene()?.themeInfo?.let { info ->
            binding.previewCurtain.setTheme(info)
            getThemeInfo()?.let { binding.layersControl.setTheme(it) }
        }

        currentScene = targetScene
        return bitmap
    }

    /**
     * Created on first use and bound to this activity; shared by uploadSceneCover and the
     * loaded-document cover pass.
     */
    private val coverUploaderLazy = lazy { CoverUploader(this) }

    /**
     * Does nothing for a null scene, or inside the coroutine when no document has been loaded; the
     * fragment is notified only when upload reports a change.
     */
    private fun uploadSceneCover(scene: Scene?) {
        scene ?: return
        launchComponent {
            val shouldNotify = coverUploaderLazy.value.upload(document ?: return@launchComponent, scene)
            if (shouldNotify) {
                editDocumentFragment.notifySceneChanged(scene, false, true)
            }
        }
    }

    override fun onMaterialRemoved() {
        binding.layersControl.refresh()
    }

    /**
     * Prefers the current scene's theme and falls back to the base implementation only when there
     * is no scene or the scene has no theme.
     */
    override fun refreshTheme() {
        documentViewModel.currentScene.value?.themeInfo?.let { info ->
            binding.previewCurtain.setTheme(info)
        } ?: super.refreshTheme()
    }

    override fun getEditDocumentFragment(): EditDocumentFragmentUp {
        return editDocumentFragment
    }
    /**
     * Defaults to GraphicClipService; onSave uses it to forward the clip screen from the first
     * page.
     */
    @AutoWired
    @Transient
    var graphicClipApi: GraphicClipAPI? = GraphicClipService

    /** The document as last loaded (fromDetailLiveData); its JVM accessors are renamed off the base's getDocument(). */
    @get:JvmName("getLoadedDocument") @set:JvmName("setLoadedDocument")
    var document: MDocument? = null

    /**
     * Live value from the view model, unlike the currentScene field, which lags by one
     * getSceneBitmap call.
     */
    fun getCurrentScene(): Scene? {
        return  documentViewModel.currentScene.value
    }
    /**
     * One shared Runnable, so setSaveState can cancel a pending hide with removeAction before
     * showing another state.
     */
    private val hideSaveHintTask = Runnable {
        binding.tvSaveHint.visibility = View.GONE
    }
    /**
     * Every call first cancels a pending hide. An offline SAVING returns right after that, so a
     * success hint shown earlier stays visible. SUCCESS schedules its own hide after 2000 ms;
     * FAILURE and NETWORK_ERROR use app_secondary_color, other states white; null hides the label
     * and sets no text. Example: SUCCESS followed by SAVING within 2 s while online cancels the
     * hide, and the SAVING hint remains.
     */
    fun setSaveState(state: SaveState?) {
        removeAction(hideSaveHintTask)
        if (!NetworkUtils.isNetAvailable(getAppContext()) && state === SaveState.SAVING) {
            return
        }
        val textColor: Int = when (state) {
            SaveState.SAVING -> {
                R.color.white
            }

            SaveState.SUCCESS -> {
                postDelay(hideSaveHintTask, 2000)
                R.color.white
            }

            SaveState.FAILURE -> {
                R.color.app_secondary_color
            }

            SaveState.NETWORK_ERROR -> {
                R.color.app_secondary_color
            }

            else -> R.color.white
        }
        binding.tvSaveHint.setTextColor(getAppColor(textColor))
        binding.tvSaveHint.setVisibility(if (state == null) View.GONE else View.VISIBLE)
        if (state != null) {
            binding.tvSaveHint.setText(state.hint)
        }
    }

    /**
     * A missing theme returns before the panel refresh, leaving the editable flag unchanged; a
     * theme without an image layer passes false.
     */
    fun updateLayerState() {
        val info = getThemeInfo() ?: return
        binding.layersControl.refresh()
        val layer = getThemeInfo()?.findLayerByUsage(
                Usage.IMAGE
            )
        // Only a visible image layer inside the canvas enables this option
        val image = layer?.let {
            it.isLayerHidden()
                .not() && info.isLayerInCanvas(
                it
            )
        } ?: false
        editDocumentFragment.updateMaterialEditable(image)
    }

    /**
     * A scene with a recording makes the icon unclickable and tints it app_white_50 regardless of
     * speed. The id chooses the drawable, and an id matching no VideoSpeed name leaves the
     * previous drawable in place.
     */
    private fun updateSpeedIcon(id: String) {
        val scene = getCurrentScene()
        val isMuting = (scene?.recordUrl.isNullOrEmpty().not())
        binding.ivSpeed.isClickable = isMuting.not()
        binding.ivSpeed.imageTintList = ColorStateList.valueOf(getAppColor(if (isMuting) R.color.app_white_50 else R.color.white))
        when (id) {
            VideoSpeed.SLOW.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_0_decimal_6) }
            VideoSpeed.SLOWER.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_0_decimal_8) }
            VideoSpeed.MEDIUM.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_1_decimal_0) }
            VideoSpeed.QUICKER.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_1_decimal_2) }
            VideoSpeed.QUICK.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_1_decimal_5) }
            VideoSpeed.ULTRA_QUICK.speedName -> { binding.ivSpeed.setImageResource(R.drawable.ic_speed_4_decimal_0) }
        }
    }


}
