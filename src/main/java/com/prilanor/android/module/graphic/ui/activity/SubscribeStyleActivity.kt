/*
 * Edits the style of one subscription: the style is fetched by token, shown in a preview curtain
 * and a vertical layers control, then changed through editing callbacks. Each theme callback
 * applies an extension function to the current theme info and merges the returned fragment into a
 * single accumulating ThemeSave, while dub id and dub speed are written straight onto the loaded
 * document. initData takes deep-copied snapshots of the save data, theme and dub settings once
 * loading is done, and onSave compares against them to either just finish or upload an
 * MSubscribeStyle. After a successful upload the user may be asked to spend a remaining generation
 * count.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.dialog.ClickResult
import com.prilanor.android.common.extension.dialog.awaitResult
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.ScaleMode
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.addTextAnimation
import com.prilanor.android.module.ext.buildThemeSave
import com.prilanor.android.module.ext.changeContentText
import com.prilanor.android.module.ext.changeTextBackgroundColor
import com.prilanor.android.module.ext.changeTextColor
import com.prilanor.android.module.ext.changeTextFont
import com.prilanor.android.module.ext.changeTextStroke
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.ext.clearTextAnimation
import com.prilanor.android.module.ext.findContentField
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.removeTextBackground
import com.prilanor.android.module.ext.removeTextStroke
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.setColorBackground
import com.prilanor.android.module.ext.setImageBackground
import com.prilanor.android.module.ext.setImageScaleMode
import com.prilanor.android.module.ext.setTextAlignment
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.ext.setTextStrokeWidth
import com.prilanor.android.module.ext.setVideoBackground
import com.prilanor.android.module.ext.updateTextAnimationDuration
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.api.SubscribeApi
import com.prilanor.android.module.graphic.firstDocumentCover
import com.prilanor.android.module.graphic.model.MSubscribeStyle
import com.prilanor.android.module.graphic.ui.dialog.GenerateNumberDialog
import com.prilanor.android.module.graphic.ui.fragment.EditDocumentFragmentUp
import com.prilanor.android.module.graphic.widget.CurtainView
import com.prilanor.android.shanjian.BackgroundState
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.IPState
import com.prilanor.android.shanjian.PlaceState
import com.prilanor.android.shanjian.SpeedState
import com.prilanor.android.shanjian.StickerState
import com.prilanor.android.shanjian.ThemeState
import com.prilanor.android.shanjian.FullPreviewState

import app.callback.ViewComponentKits

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

import app.api.ServiceLazy

/**
 * Screen that reuses the edit-preview base but swaps in the vertical layers control and routes
 * every edit into themeSave rather than rewriting the document wholesale.
 */
class SubscribeStyleActivity : AbsEditPreviewActivity() {
    /**
     * Defaults to FontService; onThemeChanged uses it to turn font names stored in the theme's
     * title and content fields into font objects.
     */
    @Transient
    @AutoWired
    @JvmField
    var fontApi: FontAPI = FontService

    /**
     * Filled from the "id" argument; being lateinit, any read before injection throws, and
     * initData reads it first as the IP image scene id, then to fetch the style;
     * submitUpdateResult reads it again to upload the style.
     */
    @ArgumentKey("id")
    lateinit var subscribeToken: String

    private val styleApi by ServiceLazy(SubscribeApi::class.java, this)
    /**
     * Accumulates every edit made on this screen; it is the save data uploaded inside
     * MSubscribeStyle.
     */
    private val themeSave = ThemeSave()
    /**
     * Deep copy of themeSave taken right after loading; if deepCopy returns null it stays null, so
     * the equality check in onSave fails and changes are always submitted.
     */
    private var savedThemeSave: ThemeSave? = null
    private var originalThemeInfo: MThemeInfo? = null
    private var originalDubId: String? = null
    private var originalDubSpeed: String? = null

    /**
     * Loading runs in a component coroutine while the observers and layers-control hooks below are
     * wired up synchronously, so they are in place before the fetched document arrives.
     */
    override fun initData() {
        ipImageViewModel.sceneId = subscribeToken
        ComponentCoroutines.launchInComponent(this@SubscribeStyleActivity) {
            postUI { showLoading("") }
            val data = documentViewModel.documentLiveData
            // The fetched style becomes the document every other method reads through
            // documentLiveData and getDocument().
            data.value = styleApi.getSubscribeStyle(subscribeToken)
            binding.previewCurtain.run {
                getThemeInfo()?.let {
                    setTheme(it)
                    binding.verticalLayersControl.updateTheme(it)
                    themeViewModel.downloadThemeFonts(appContext, it, true)
                }
            }
            // Runs after the theme is applied so title, subtitle and cover come from the newly
            // loaded document.
            refreshCurtain()
            val value = documentViewModel.documentLiveData.value
            value?.let { document ->
                themeViewModel.checkClientVersion(this@SubscribeStyleActivity, document.themeInfo)
                themeViewModel.statusLiveData.postValue(document.dubId)
                themeViewModel.toastLiveData.postValue(document.themeInfo?.themeId())
                // An unknown or null dubSpeed matches no speedName, so the fallback below posts
                // VideoSpeed.MEDIUM instead.
                val speed = VideoSpeed.values().find { it.speedName == value.dubSpeed }
                speed?.also { documentViewModel.speedLiveData.postValue(it) }
                    ?: documentViewModel.speedLiveData.postValue(VideoSpeed.MEDIUM)
                // The baseline is merged before the snapshot is copied; if the order were
                // reversed, an untouched screen would compare unequal in onSave and trigger a
                // needless upload.
                themeSave.originalThemeId = document.themeInfo?.themeId()
                themeSave.mergeData(getThemeInfo()?.buildThemeSave())
                // The dub snapshots and the IP image load happen only when the deep copy succeeds.
                deepCopy(themeSave)?.also {
                    savedThemeSave = it
                    originalDubId = document.dubId
                    originalDubSpeed = document.dubSpeed
                    ipImageViewModel.loadIPImage(document, false)
                }
            }
            hideLoading()
            // Taken after hideLoading, from whatever themeInfo the document holds at that moment;
            // onSave compares it with the live theme using equality.
            documentViewModel.documentLiveData.value?.themeInfo?.let {
                val deepCopy = deepCopy(it)
                deepCopy?.also {
                    originalThemeInfo = deepCopy
                }
            }
        }.run {
            invokeOnCompletion {
                // Normal completion passes null and cancellation is ignored; any other failure
                // still hides the loading indicator that the block itself would have hidden.
                it?.takeIf { it !is CancellationException }?.run {
                    hideLoading()
                    printStackTrace()
                }

            }
        }
        // The layers control is only ever hidden here; it is shown again through its own onShow
        // path.
        bottomStateViewModel.bottomState.observe(this) { state ->
            // The layers control is hidden for every state except EditPreviewState and is never re-shown here; the
            // panel states hide the control group.
            if (state != EditPreviewState) {
                binding.verticalLayersControl.setShow(false)
            }
            binding.verticalControlGroup.visibility =
                if (state is FontState || state == BackgroundState || state == DubbingState || state == ThemeState
                    || state == StickerState || state == SpeedState || state == IPState || state == PlaceState
                ) View.GONE else View.VISIBLE
        }
        binding.run {
            // The horizontal control group is detached so that only the vertical layers control
            // remains.
            previewWrapper.removeView(controlGroup)
            layersControl.visibility = View.GONE
            verticalLayersControl.visibility = View.VISIBLE
            // Each time the control opens, it is refreshed with the current theme, given a fresh
            // listener and the curtain's selection is cleared.
            verticalLayersControl.onShow = { isShow: Boolean ->
                if (isShow) {
                    verticalLayersControl.run {
                        getThemeInfo()?.let { themeInfo ->
                            updateTheme(themeInfo)
                        }
                        onLayerChangeListener = SubscribeLayerListener(this@SubscribeStyleActivity)
                    }
                    previewCurtain.selectTarget(null)
                }
            }
            // These suppliers are lambdas, so each read reflects the document at that moment
            // rather than at setup.
            verticalLayersControl.title = {
                getDocument()?.title.orEmpty()
            }
            verticalLayersControl.sub = {
                getDocument()?.documentJson?.firstOrNull { it.captions.isNullOrEmpty().not() }?.captions.orEmpty()
            }
            verticalLayersControl.cover = {
                getDocument()?.firstDocumentCover ?: getAppDrawable(R.drawable.bg_document_default) ?: ""
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Clears the setting-style flag before default back handling; the result is still super's,
        // so back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && messageAPI.isSettingStyle()) {
            messageAPI.updateSettingStyle(false)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Merges the latest theme state first so the comparison below sees every pending edit.
     */
    override fun onSave() {
        binding.verticalLayersControl.setShow(false)
        themeSave.mergeData(getThemeInfo()?.buildThemeSave())
        // Unchanged only when the save data, the theme and both dub values all equal their
        // snapshots; any single difference leads to an upload.
        if (savedThemeSave == themeSave && originalThemeInfo == documentViewModel.documentLiveData.value?.themeInfo &&
            originalDubId == documentViewModel.documentLiveData.value?.dubId &&
            originalDubSpeed == documentViewModel.documentLiveData.value?.dubSpeed) {
            finishSelf(null)
        } else {
            // The block below runs only after the upload returns without throwing.
            submitUpdateResult {
                (getDocument()?:return@submitUpdateResult).run {
                    val documentId = id
                    // With a missing or empty document id, the block returns without calling
                    // finishSelf, so the screen stays open.
                    if (documentId.isNullOrEmpty()) return@run
                    val info = styleApi.getGenerateNumber(documentId)
                    // A null response counts as 0; for example, with remainingVideoNum 3 the
                    // dialog shows 3 and YES triggers a single-video generation, while 0 finishes
                    // at once with no dialog.
                    val remainingVideoNum = info?.remainingVideoNum ?: 0
                    if (remainingVideoNum <= 0) {
                        finishSelf(null)
                        return@run
                    }
                    val result = GenerateNumberDialog(remainingVideoNum, this@SubscribeStyleActivity).awaitResult()
                    if (result == ClickResult.YES) {
                        styleApi.generateVideoSingle(documentId)
                    }
                    finishSelf(null)
                }
            }
        }
    }

    /**
     * Always false, so the base class never treats this screen as having unsaved changes.
     */
    override fun isModified(): Boolean = false

    override fun onLayerUnselected() {}

    /**
     * Like most callbacks below, this passes whatever the extension returns to mergeData; when
     * getThemeInfo() is null, mergeData receives null.
     */
    override fun onBubbleChanged(fontName: String) {
        themeSave.mergeData(getThemeInfo()?.removeTextBackground(fontName))
    }

    override fun onFontStyleChanged(objectId: String) {
        themeSave.mergeData(getThemeInfo()?.removeTextStroke(objectId))
    }

    override fun onTextContentChanged(objectId: String) {
        themeSave.mergeData(getThemeInfo()?.setColorBackground(objectId))
    }

    override fun onContentChanged(color: String) {
        themeSave.mergeData(getThemeInfo()?.setColorBackground(color))
    }

    override fun onStickerAdd(objectId: String) {
        themeSave.mergeData(getThemeInfo()?.clearTextAnimation(objectId))
    }

    override fun onDubbingChanged(dubbing: MDubbing) {
        // Dub id and speed live on the document, not in themeSave; onSave compares them with
        // originalDubId and originalDubSpeed.
        documentViewModel.documentLiveData.value?.dubId = dubbing.id.orEmpty()
    }

    override fun onPlaceSelected(dubSpeed: String) {
        documentViewModel.documentLiveData.value?.dubSpeed = dubSpeed
    }

    override fun onIpConfigChanged(config: IPConfig) {
        super.onIpConfigChanged(config)
        getThemeInfo()?.let { themeInfo ->
            if (config.isPreset) {
                getDocument()?.presetIpImageId = config.id
            } else {
                getDocument()?.ipImageId = config.id
            }
            // Both the ip save and the first-sticker selection are skipped while getThemeInfo() is
            // null.
            themeSave.mergeData(ipImageHelper.changeIp(getFromModule(), themeInfo, config))
            binding.previewCurtain.selectFirstSticker()
        }
    }

    override fun onScaleModeChanged(mode: ScaleMode) {
        themeSave.mergeData(getThemeInfo()?.setImageScaleMode(mode))
    }

    override fun onLayerScaled(view: View, usage: Usage) {

    }

    override fun onBackgroundChanged(img: MBackgroundImg) {
        // The video check decides which background extension produces the merged fragment.
        themeSave.mergeData(
            if (MBackgroundImg.isVideo(img)) getThemeInfo()?.setVideoBackground(img)
            else getThemeInfo()?.setImageBackground(img)
        )
    }

    override fun onLayerTransformed(viewInfo: ViewInfo, objectId: String, borderState: RemovableView.BorderState, rotation: Float) {
        // Without theme info nothing is merged, because transformTheme needs a non-null theme.
        val themeInfo = getThemeInfo() ?: return
        themeSave.mergeData(documentViewModel.transformTheme(themeInfo, viewInfo, objectId, borderState, rotation))
    }

    override fun openMusicDialog() {
        super.openMusicDialog()
        binding.verticalLayersControl.setShow(false)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    override fun onMusicChanged(info: MusicInfo?) {}

    override fun onTextAnimationChanged(objectId: String, animation: MTextAnimation, duration: Float) {
        // Null animation id, name or resource URL are sent as empty strings.
        themeSave.mergeData(getThemeInfo()?.addTextAnimation(objectId, animation.id ?: "", duration, animation.name ?: "", animation.resourceUrl
            ?: ""))
    }

    /**
     * The screen opens in full preview, and the bottom-state observer keeps the control group
     * visible in that state.
     */
    override fun getDefaultState(): BottomState {
        return FullPreviewState
    }

    override fun onLetterSpacingChanged(objectId: String, duration: Float) {
        getThemeInfo()?.run {
            // Merges nothing unless the layer exists and already has a text animation, whose
            // sourceId identifies the animation to retime.
            findLayerByOptionalFieldKey(objectId)?.textAnimation?.let {
                themeSave.mergeData(updateTextAnimationDuration(objectId, it.sourceId, duration))
            }
        }
    }

    override fun onStrokeColorChanged(objectId: String, fontFamily: String) {
        themeSave.mergeData(getThemeInfo()?.changeTextBackgroundColor(objectId, fontFamily))

    }

    override fun onTextColorChanged(objectId: String, color: String) {
        themeSave.mergeData(getThemeInfo()?.changeTextColor(objectId, color))
    }

    override fun onShadowChanged(size: Int, strokeWidth: Int, objectId: String) {
        themeSave.mergeData(getThemeInfo()?.setTextAlignment(size, strokeWidth, objectId))
    }

    override fun onMaxLinesChanged(view: View, position: Int, objectId: String) {
        // The layout is read from the view before either merge, so the resize uses the view's
        // current geometry and rotation.
        val viewInfo = binding.previewCurtain.getViewLayout(view)
        themeSave.mergeData(getThemeInfo()?.setTextFontSize(position, objectId))
        themeSave.mergeData(getThemeInfo()?.run {
            resizeLayer(
                viewInfo,
                findLayerByOptionalFieldKey(objectId)?.sourceId ?: "",
                view.rotation
            )
        })
    }

    override fun onIpImageChanged(objectId: String, imageId: String) {
        themeSave.mergeData(getThemeInfo()?.changeTextStroke(objectId, imageId))
    }

    override fun onAlignChanged(strokeWidth: Int, objectId: String) {
        themeSave.mergeData(getThemeInfo()?.setTextStrokeWidth(strokeWidth, objectId))
    }

    override fun onTypefaceChanged(typeface: TypefaceInfo, objectId: String) {
        themeSave.mergeData(getThemeInfo()?.changeTextFont(typeface, objectId))
    }

    override fun onThemeChanged(info: MThemeInfo) {
        // Runs before the new theme is set on the document, so the curtain text still comes from
        // the document's title and captions, which the theme swap does not change.
        refreshCurtain()
        documentViewModel.documentLiveData.value?.run {
            themeInfo = info
            // The new theme's title text is set from the document title and the font named in its
            // title field; content text receives only the content field's font.
            info.changeTitleText(
                getDocument()?.title ?: "", fontApi.getFontByName(
                    info.findTitleField()?.fontDesc?.fontName.orEmpty()
                )
            )
            info.changeContentText(fontApi.getFontByName(
                info.findContentField()?.fontDesc?.fontName ?: ""))
        }
        // Uses info.id, whereas initData stored themeId() from the loaded theme.
        themeSave.originalThemeId = info.id
        binding.previewCurtain.setTheme(info)
    }

    override fun getEditDocumentFragment(): EditDocumentFragmentUp? = null

    /**
     * Unlike onSave, this calls generateVideo instead of generateVideoSingle and asks no question;
     * it returns without finishing when there is no document or id.
     */
    internal suspend fun generateVideoThenFinish() {
        (getDocument()?: return).run {
            val documentId = id
            if (documentId.isNullOrEmpty()) return@run
            styleApi.generateVideo(documentId)
            finishSelf(null)
        }
    }

    private fun refreshCurtain(): CurtainView {
        val previewCurtain = binding.previewCurtain
        documentViewModel.documentLiveData.value?.title?.let { previewCurtain.title = it }
        // The subtitle comes from the first document entry and the cover from the first figure of
        // the second entry.
        previewCurtain.subTitle = (documentViewModel.documentLiveData.value?.documentJson?.get(0)?.captions
                ?: "")
        documentViewModel.documentLiveData.value?.documentJson?.get(1)?.figures?.get(0)?.url?.let {
            previewCurtain.updateCoverUrl(it)
        }
        return previewCurtain
    }

    /**
     * Builds the request from the current document and themeSave at launch time, so edits made
     * after this call are not included.
     */
    private fun submitUpdateResult(then: suspend CoroutineScope.() -> Unit) {
        ComponentCoroutines.launchInComponent(this@SubscribeStyleActivity) {
            // Null dub values are passed through, while missing IP image ids become empty strings.
            val style = MSubscribeStyle(documentViewModel.documentLiveData.value?.dubId,
                documentViewModel.documentLiveData.value?.dubSpeed,
                getDocument()?.ipImageId ?: "", getDocument()?.presetIpImageId ?: "", themeSave)
            styleApi.updateSubscribeStyle(subscribeToken, style)
            then()
        }.run {
            invokeOnCompletion {
                // Failures other than cancellation are only printed, and then is skipped, so the
                // screen stays open.
                it?.takeIf { it !is CancellationException }?.printStackTrace()
            }
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
