/*
 * Holds the editing state of one document and its scenes as LiveData and sends changes to the
 * server through one shared socket repository. A document is loaded or created through the
 * repository or the ClipApi service into documentLiveData. The UI puts a Scene into currentScene,
 * and getThemeInfo then takes the theme being edited from that scene first and from the document
 * second. Edits change the MDocument or MThemeInfo objects in place and then call one of three
 * kinds of save: immediate, debounced by a cancellable job, or delayed by 250 ms. Socket events
 * for save results and extracted video are collected in viewModelScope and turned into save state,
 * account storage updates and error toasts.
 */
package com.prilanor.android.module.graphic.viewmodel

import android.graphics.Typeface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.DocumentSaveEvent
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.entity.MExtraVideoSubtitle
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.refreshTextLayout
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.buildThemeSave
import com.prilanor.android.module.ext.findLayerBySourceId
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.removeLayer
import com.prilanor.android.module.ext.findOptionalFieldByKey
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.module.ext.setTextFontSize
import com.prilanor.android.module.ext.setTextMaxLines
import com.prilanor.android.module.ext.setTextSticker
import com.prilanor.android.module.graphic.IPImageHelper
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.Caption
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.repository.DocumentRepository
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.ui.edit.BitmapUploader
import com.prilanor.android.module.graphic.ui.edit.GraphicDocumentRepository
import com.prilanor.android.module.graphic.ui.edit.SceneOrderComparator
import com.prilanor.android.module.graphic.ui.edit.SceneRepository
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.shanjian.FromModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.ResettableLiveData
import app.api.ServiceLazy
import app.scene.ThemeSaveConverter

/**
 * enabled is checked only by saveNow and saveTheme (and so by everything that saves through
 * saveTheme); the other save paths send regardless. documentRepository is used only by
 * getDocument.
 */
class DocumentViewModel(
    private val enabled: Boolean = true,
    private val documentRepository: DocumentRepository = GraphicDocumentRepository()
) : ViewModel() {

    /**
     * Pending save from the timed saveDocument overload. Each call replaces it, and cancelSave,
     * saveNow and the plain saveDocument cancel it, so only the newest delayed snapshot can reach
     * the socket.
     */
    private var saveJob: Job? = null

    /**
     * Created on the first handleError call with that call's context and reused afterwards, even
     * when later calls pass a different context.
     */
    private var rightsChecker: GraphicRightsChecker? = null

    @AutoWired
    @Transient
    var fontApi: FontAPI = FontService

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    private val bitmapUploader = lazy { BitmapUploader() }

    private val documentApi: ClipApi by ServiceLazy(ClipApi::class.java)

    /**
     * Built lazily on the same socket repository instance that the save methods use, so both talk
     * through one client.
     */
    private val sceneRepository = lazy { SceneRepository(getSocketRepository()) }

    private val socketRepository = lazy { DocumentSocketRepository() }

    private val saveEvent = lazy { MutableLiveData<Any>() }

    /**
     * Takes precedence over the document for theme lookups in getThemeInfo, and is the target of
     * the audio and IP edits.
     */
    val currentScene = MutableLiveData<Scene>()

    val sceneIdLiveData = MutableLiveData<String>()

    val eventBus = LoadingEvent()

    val uploadSuccess: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val documentIdLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val fromDetailLiveData: MutableLiveData<MDocument> by lazy { MutableLiveData<MDocument>() }

    val documentLiveData: MutableLiveData<MDocument> by lazy { MutableLiveData<MDocument>() }

    private val createVideoEvent = lazy { MutableLiveData<Any>() }

    val contentLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Initialised during construction, so creating the view model always creates the socket
     * repository; this exposes the socket client's state LiveData unchanged.
     */
    val isSavingLiveData: LiveData<Boolean> = getSocketRepository().getDocumentSocketClient().socketClient.stateLiveData

    val saveStateLiveData: MutableLiveData<SaveState> by lazy { MutableLiveData<SaveState>() }

    val speedLiveData = MutableLiveData<VideoSpeed>()

    /**
     * Read-only view of speedLiveData for observers.
     */
    val speedData: LiveData<VideoSpeed> = speedLiveData

    val editModeLiveData = MutableLiveData<String>()

    /** The edited theme's aspect ("9and16", "16and9"), changing when a theme of another ratio is applied. */
    val previewRatio: LiveData<String> by lazy {
        // Recomputed on every documentLiveData change, but emits only when the text differs. It
        // goes through getThemeInfo, so the current scene's theme wins, and a missing theme yields
        // an empty string.
        documentLiveData.map { getThemeInfo()?.getAspectRatioText() ?: "" }.distinctUntilChanged()
    }

    private val ipImageHelper = lazy { IPImageHelper() }

    private suspend fun delaySave() {
        // Fixed wait used by the delayed save methods and clickTheme; these coroutines are not
        // stored in saveJob, so cancelSave does not stop them.
        delay(250L)
    }

    /**
     * A null id returns from the coroutine without loading anything. The completion handler hides
     * the loading whether the job ends normally or not.
     */
    fun getDocument(documentId: String?, deNoise: Boolean = true, useV50: Boolean = true) {
        eventBus.showLoading(null)
        ComponentCoroutines.launchScope(viewModelScope) {
            documentLiveData.value = documentRepository.loadDocument(documentId ?: return@launchScope, deNoise, useV50)
            // Both LiveData now hold the same instance, so in-place edits made through one are
            // visible through the other.
            fromDetailLiveData.value = documentLiveData.value
        }.invokeOnCompletion {
            eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    /**
     * Applies a finished border gesture of a layer to the theme and returns the data to save.
     */
    fun transformTheme(
        info: MThemeInfo,
        viewInfo: ViewInfo,
        layerId: String,
        state: RemovableView.BorderState,
        scale: Float
    ): ThemeSave? {
        // A null layer makes both text flags false, so the gesture falls through to resizeLayer.
        val layer = findLayerBySourceId(info, layerId)
        var save: ThemeSave? = null
        // Text-like usages get font rescaling only on SCALE_END, and move or expand ends only
        // re-lay out the text; any other state or usage resizes the layer.
        val isTextScaled = state == RemovableView.BorderState.SCALE_END &&
            listOf(
                Usage.TITLE.value, Usage.TEXT_STICKER.value, Usage.CONTENT.value,
                Usage.DATE_STICKER.value, Usage.LOCATION_STICKER.value
            ).contains(layer?.usage)
        val isTextMoved = (state == RemovableView.BorderState.MOVE_END || state == RemovableView.BorderState.EXPAND_END) &&
            listOf(
                Usage.TITLE.value, Usage.TEXT_STICKER.value, Usage.CONTENT.value,
                Usage.DATE_STICKER.value, Usage.LOCATION_STICKER.value
            ).contains(layer?.usage)
        // Empty when the layer has no optional field or font description; the empty name is still
        // passed to getFontByName.
        val fontName = findOptionalFieldByTextObjectId(info, layerId)?.fontDesc?.fontName ?: ""
        if (isTextScaled) {
            val typeface = fontApi.getFontByName(fontName)
            val currentLayer = findLayerBySourceId(info, layerId)
            if (currentLayer != null) {
                // Ratio between the view's width and the layer's width, applied to font size and padding
                val ratio = viewInfo.rect.width() / currentLayer.width
                val field = findOptionalFieldByTextObjectId(info, layerId)
                if (field != null) {
                    val text = findTextByStyleId(info, field.objectId ?: "")
                    // The size comes from the text style matching the field's objectId when one
                    // exists, otherwise from the field itself. For example, a layer 100 wide
                    // stretched to a view 200 wide gives ratio 2, so size 24 becomes 48 and
                    // padding 10 becomes 20, each truncated by toInt.
                    val fontSize = ((if (text != null) text.fontSize else field.fontSize) * ratio).toInt()
                    info.setTextFontSize(fontSize, field.objectId ?: "")
                    val left = (field.padding.left * ratio).toInt()
                    val top = (field.padding.top * ratio).toInt()
                    val right = (field.padding.right * ratio).toInt()
                    val bottom = (field.padding.bottom * ratio).toInt()
                    field.padding = OptionalField.Padding(bottom, left, right, top)
                }
                // Runs even when no optional field was found, in which case only the layout
                // changes; the whole theme is then serialised as the save data.
                info.refreshTextLayout(viewInfo, layerId, typeface, scale)
                save = info.buildThemeSave()
            }
        } else if (isTextMoved) {
            // Here the layout refresh itself returns the save data.
            save = info.refreshTextLayout(viewInfo, layerId, fontApi.getFontByName(fontName), scale)
        } else {
            save = info.resizeLayer(viewInfo, layerId, scale)
        }
        // Null only when a scaled text layer can't be found the second time.
        return save
    }

    /**
     * Cancels any pending debounced save first, so an older delayed snapshot can't be sent after
     * this one; the send itself runs on Dispatchers.Default.
     */
    fun saveDocument(document: DocumentSave) {
        cancelSave()
        ComponentCoroutines.launchScope(viewModelScope, Dispatchers.Default) {
            getSocketRepository().saveDocument(document)
        }
    }

    /**
     * Debounce: each call cancels the previous job and waits timeout ms before asking provider for
     * the snapshot, so provider runs only for the last call in a burst. For example, calls at 0,
     * 200 and 400 ms with a timeout of 500 save once, at about 900 ms. Nothing happens before a
     * document is loaded.
     */
    fun saveDocument(
        context: ViewComponent,
        timeout: Long,
        provider: suspend () -> DocumentSave
    ) {
        if (documentLiveData.value == null) {
            return
        }
        saveJob?.cancel()
        saveJob = ComponentCoroutines.launchScope(viewModelScope) {
            delay(timeout)
            getSocketRepository().saveDocument(provider())
        }
    }

    /**
     * The conversion happens after the 250 ms delay, so edits made to detail during the wait are
     * included. enabled is not checked here.
     */
    fun saveDocumentSafe(detail: MDocument?) {
        if (detail == null) return

        viewModelScope.launch {
            delaySave()
            getSocketRepository().saveDocument(detail.toDocumentSave())
        }
    }

    fun startSocketJob(provider: suspend () -> DocumentSave?) {
        // Stores the launched loop on the repository so that onCleared can cancel it; 30000 ms is
        // passed to start as is.
        getSocketRepository().run { job = viewModelScope.launch { start(30000L, provider) } }
    }

    /**
     * Empty modes are ignored. editModeLiveData is set only when the mode differs, to avoid a
     * repeated emission. The mode is then written into the loaded document, which is re-posted and
     * saved at once; with no document loaded, only the LiveData changes.
     */
    fun setEditMode(editMode: String) {
        if (editMode.isEmpty()) return
        saveEvent.value.setValue(Any())
        if (editModeLiveData.value != editMode) editModeLiveData.value = editMode
        val value = documentLiveData.value ?: return
        value.editMode = editMode
        documentLiveData.value = value
        saveDocument(value.toDocumentSave())
    }

    /**
     * Needs a document with an id and a theme, and stops before any save when changeIp returns
     * null. The theme save is queued first. The current scene's IP reference is then chosen by
     * priority: an empty id resets, a figure head means avatar, the preset flag comes next, and
     * otherwise a plain image id. Both saves wait 250 ms before converting, so the scene change
     * made after saveThemeSafe is still in the document snapshot.
     */
    fun applyIpConfig(from: FromModule, ipConfig: IPConfig) {
        val content = documentLiveData.value
        if (content == null || content.id == null) return
        val info = getThemeInfo() ?: return
        if (ipImageHelper.value.changeIp(from, info, ipConfig) == null) return
        saveThemeSafe()
        val document = documentLiveData.value ?: return
        val scene = currentScene.value ?: return
        val id = ipConfig.id ?: ""
        when {
            id.isEmpty() -> scene.resetIP()
            ipConfig.figureHead != null -> scene.changeAvatarFigureId(id)
            ipConfig.isPreset -> scene.changePresetIpImageId(id)
            else -> scene.changeIpImageId(id)
        }
        saveDocumentSafe(document)
    }

    /**
     * The snapshot object is taken on the calling thread before switching to Default. Nothing is
     * sent when disabled or when no document is loaded.
     */
    fun saveNow() {
        if (!enabled) {
            return
        }
        cancelSave()
        val value = documentLiveData.value ?: return
        ComponentCoroutines.launchScope(viewModelScope, Dispatchers.Default) {
            getSocketRepository().saveDocument(value.toDocumentSave())
        }
    }

    fun saveTheme() {
        if (!enabled) {
            return
        }
        // The document is read inside the IO coroutine, not at call time; a null document sends
        // nothing.
        viewModelScope.launch(Dispatchers.IO) {
            val value = documentLiveData.value
            if (value != null) {
                getSocketRepository().saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(value))
            }
        }
    }

    /**
     * Unlike saveTheme, this captures the document at call time, ignores enabled, and waits 250 ms
     * before converting.
     */
    fun saveThemeSafe() {
        val detail = documentLiveData.value ?: return

        viewModelScope.launch {
            delaySave()
            getSocketRepository().saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(detail))
        }
    }

    fun sortScenes(currentList: List<Scene>) {
        // Runs in GlobalScope, so clearing the view model does not cancel it. Both saves go
        // through the scene repository's socket; when that socket is null, nothing is sent.
        ComponentCoroutines.launchInScope(GlobalScope) {
            val repository = getSceneRepository()
            val value = documentLiveData.value!!
            // Position of every scene id in the new order
            val map = HashMap<String, Int>()
            currentList.forEachIndexed { index, scene ->
                map[scene.id ?: ""] = index
            }
            val scenes = value.jsonText?.scenes
            // Zero or one scene skips sorting, but both saves are still sent.
            if (scenes != null && scenes.size > 1) {
                scenes.sortWith(SceneOrderComparator(map))
            }
            repository.socket?.saveDocument(value.toDocumentSave())
            repository.socket?.saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(value))
        }
    }

    suspend fun submitExtraVideoTask(videoInfo: String, taskKey: String): String {
        // Empty string when the API returns no result or no task id.
        return documentApi.extractVideo(videoInfo, taskKey)?.taskId.orEmpty()
    }

    fun refreshTheme() {
        val value = documentLiveData.value
        // Only for a document that has an id; the save goes through saveTheme, so enabled still
        // applies.
        if (value != null && value.id != null) {
            val info = getThemeInfo() ?: return
            info.buildThemeSave()
            saveTheme()
        }
    }

    /**
     * Each subtitle becomes a Caption, and their texts are joined without separators into allText
     * and recordText.
     */
    fun addSceneAudio(filePath: String, duration: String, captions: List<MExtraVideoSubtitle>) {
        val scene = currentScene.value ?: return
        scene.recordUrl = filePath
        val currentCaptions = ArrayList<Caption>()
        val sb = StringBuilder()
        for (caption in captions) {
            currentCaptions.add(Caption(caption.text, startMs = caption.startMs, endMs = caption.endMs))
            sb.append(caption.text)
        }
        val allText = sb.toString()
        // Duration in seconds from the last subtitle's end: endMs 12500 gives 12.5, and an empty
        // caption list gives 0.
        scene.recordDuration = captions.lastOrNull()?.let { it.endMs / 1000F } ?: 0F
        scene.allText = allText
        scene.recordText = allText
        scene.captions = currentCaptions
        // The recording is part of the scene: the document save carries it.
        saveNow()
    }

    /**
     * Affects only the debounced job from the timed saveDocument; already launched or delayed
     * saves keep running.
     */
    fun cancelSave() {
        saveJob?.cancel()
    }

    fun clickTheme(documentId: String, themeId: String) {
        viewModelScope.launch {
            delaySave()
            // The user id falls back to an empty string when the account has none.
            getSocketRepository().getDocumentSocketClient().sendThemeClick(documentId, accountApi.user.id ?: "", themeId)
        }
    }

    /**
     * Stores the new id, then calls getDocument, which shows its own loading and launches a
     * separate load. This job's completion hides loading on its own, independently of that load.
     */
    fun createDocument(title: String, editMode: String, themeId: String?) {
        eventBus.showLoading(null)
        ComponentCoroutines.launchInScope(viewModelScope) {
            documentIdLiveData.value = documentApi.createDocument(title, editMode, themeId)?.documentId
            getDocument(documentIdLiveData.value)
        }.invokeOnCompletion {
            eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    /**
     * Removes the given layer from the current theme and saves it, but only when the document has
     * an id; otherwise the theme is left untouched.
     */
    fun updateLayer(layer: Composition.Layer) {
        val info = getThemeInfo() ?: return
        val content = documentLiveData.value
        if (content != null && content.id != null) {
            info.removeLayer(layer)
            saveTheme()
        }
    }

    fun deleteScene(scene: Scene) {
        // GlobalScope again: removes the scene from the loaded document's list and sends document
        // and theme saves through the scene repository socket.
        ComponentCoroutines.launchInScope(GlobalScope) {
            val repository = getSceneRepository()
            val value = documentLiveData.value!!
            value.jsonText?.scenes?.remove(scene)
            repository.socket?.saveDocument(value.toDocumentSave())
            repository.socket?.saveThemeDocument(ThemeSaveConverter.toSceneThemeSave(value))
        }
    }

    /**
     * Each call creates a new LiveData and a new collector in viewModelScope. Values are posted
     * from Default, and collection stops when the view model is cleared.
     */
    fun observeExtraVideoEvent(): ResettableLiveData<BaseSocketEvent<MExtraVideoEvent>> {
        val liveData = ResettableLiveData<BaseSocketEvent<MExtraVideoEvent>>(true, false, 2)
        viewModelScope.launch(Dispatchers.Default) {
            getSocketRepository().getDocumentSocketClient().onReceiveExtraVideo().collect {
                liveData.postValue(it)
            }
        }
        return liveData
    }

    internal fun getSocketRepository(): DocumentSocketRepository {
        return socketRepository.value
    }

    /**
     * Marks the socket repository stopped and cancels the loop from startSocketJob. viewModelScope
     * coroutines end by themselves, but the GlobalScope ones from sortScenes and deleteScene do
     * not.
     */
    override fun onCleared() {
        super.onCleared()
        val repository = getSocketRepository()
        repository.stopped = true
        repository.job?.cancel()
        repository.job = null
    }

    fun getSceneRepository(): SceneRepository {
        return sceneRepository.value
    }

    fun subscribeDocument(subscribeId: String) {
        eventBus.showLoading(null)
        ComponentCoroutines.launchInScope(viewModelScope) {
            val documentId = documentApi.createDocumentBySubscribe(subscribeId)?.documentId
            documentIdLiveData.value = documentId
            getDocument(documentId)
        }.invokeOnCompletion {
            eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    fun getThemeInfo(): MThemeInfo? {
        // The current scene's theme takes precedence, with the document-level theme as fallback;
        // the result is null when neither exists.
        return currentScene.value?.themeInfo ?: documentLiveData.value?.themeInfo
    }

    /** Puts [sticker]'s image and field settings on the text whose field is [objectId], and saves the theme. */
    fun setTextSticker(objectId: String, sticker: MStickerInfo) {
        val info = getThemeInfo() ?: return
        val typeface = fontApi.getFontByName(sticker.config?.fontDesc?.fontName ?: "")
        info.setTextSticker(objectId, sticker.imageUrl.orEmpty(), sticker.name, sticker.imageKey, sticker.id, null, sticker.config, typeface)
        saveTheme()
    }

    /** Takes the sticker image off the text whose field is [objectId] (the field itself stays), and saves the theme. */
    fun removeTextSticker(objectId: String) {
        val info = getThemeInfo() ?: return
        val field = info.findOptionalFieldByKey(objectId) ?: return
        info.setTextSticker(objectId, "", null, null, null, null, field, getTypeface(field))
        saveTheme()
    }

    fun setMaxLines(maxLines: Int, objectId: String) {
        val info = getThemeInfo() ?: return
        // The in-memory change stays even when saveTheme sends nothing because enabled is false.
        info.setTextMaxLines(maxLines, objectId)
        saveTheme()
    }

    /** Drops the current scene's recording and its captions (what [addSceneAudio] set), and saves. */
    fun deleteSceneAudio() {
        val scene = currentScene.value ?: return
        scene.recordUrl = null
        scene.recordDuration = 0F
        scene.recordText = null
        scene.captions = null
        currentScene.value = scene
        saveNow()
    }

    fun getTypeface(field: OptionalField): Typeface? {
        // An empty font name is used when the field has no font description.
        return fontApi.getFontByName(field.fontDesc?.fontName ?: "")
    }

    /**
     * The rights checker is consulted first; only codes it does not handle fall through to the
     * fixed toasts for 1002 and 1026, or to a non-empty message. The 1011 check below runs at once
     * on the caller's thread, outside the coroutine, and refreshes the user when the video merge
     * balance is still positive.
     */
    fun handleError(context: ViewComponent, code: Int, message: String, remote: Boolean) {
        viewModelScope.launch {
            val checker = rightsChecker ?: GraphicRightsChecker(context).also { rightsChecker = it }

            if (checker.handleError(code, remote)) return@launch

            when {
                code == 1002 -> context.showToast("排队视频过多，请稍后重试")
                code == 1026 -> context.showToast("数字人已下架，更换数字人重新合成")
                message.isNotEmpty() -> context.showToast(message)
            }
        }

        if (code == 1011 && accountApi.videoClipRights.balanceVideoMergeNum > 0) {
            accountApi.getUser(context, null)
        }
    }

    /**
     * Event names other than the two handled here are ignored.
     */
    fun handleSaveEvent(context: ViewComponent, saveEvent: BaseSocketEvent<DocumentSaveEvent>) {
        when (saveEvent.event) {
            "saveDocumentsSuccess" -> {
                saveStateLiveData.value = SaveState.SUCCESS
                documentLiveData.value?.let { value ->
                    value.durationUS = saveEvent.data.durationUS ?: -1L
                    documentLiveData.value = value
                }
                val balanceStorage = saveEvent.data.balanceStorage
                if (balanceStorage != null) {
                    val storage = balanceStorage.toLong()
                    val videoClipRights = accountApi.videoClipRights
                    // Written only when the server value differs. Used storage is recomputed as
                    // total minus balance, for example total 1000 and balance 300 gives 700, and
                    // the user is then persisted.
                    if (videoClipRights.balanceStorage != storage) {
                        videoClipRights.balanceStorage = storage
                        videoClipRights.usedStorage = videoClipRights.totalStorage - videoClipRights.balanceStorage
                        val user = accountApi.user
                        user.videoClipRights = videoClipRights
                        accountApi.update(user)
                    }
                }
            }
            "saveDocumentsFailed" -> {
                // Codes 1012 and -2 leave the save state unchanged; every other failure marks
                // FAILURE.
                if (saveEvent.data.code != "1012" &&
                    saveEvent.data.code != "-2") {
                    saveStateLiveData.value = SaveState.FAILURE
                }

                // Any numeric code is also passed to handleError as a remote error with no
                // message, and non-numeric codes skip it.
                saveEvent.data.code?.toIntOrNull()?.let {
                    handleError(context, it, "", true)
                }
                if (saveEvent.data.code == "1009" && accountApi.videoClipRights.balanceStorage > 0L) {
                    accountApi.getUser(context, null)
                }
            }
        }
    }

    /**
     * flowOn moves only the upstream work to Default; handleSaveEvent runs in the collector's
     * context, where it sets LiveData values directly.
     */
    fun listenSaveDocumentEvent(context: ViewComponent) {
        ComponentCoroutines.launchScope(viewModelScope) {
            getSocketRepository().getDocumentSocketClient().onReceiverSaveDocument()
                .flowOn(Dispatchers.Default)
                .collect { saveEvent ->
                    handleSaveEvent(context, saveEvent)
                }
        }
    }

    /**
     * Marks SAVING on each savingEvent only while the socket client reports connected. The
     * observer follows the owner's lifecycle, so it is removed when the owner is destroyed.
     */
    fun listenSavingDocument(context: LifecycleOwner) {
        getSocketRepository().savingEvent.observe(context, Observer<String> {
            if (getSocketRepository().getDocumentSocketClient().socketClient.connected) {
                saveStateLiveData.value = SaveState.SAVING
            }
        })
    }
}
