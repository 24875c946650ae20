/*
 * Hosts the editor for a document made of scenes: a scene strip, a material list for the current
 * scene, a plain or subtitle text editor, a recorded-audio player, and video preview or
 * composition. DocumentViewModel holds the document and the current scene. syncSceneFromEditor
 * writes the editor contents back into that scene, and it runs before a scene switch, a save or a
 * composition so no edit is lost. onSetupView wires the adapters, listeners and LiveData
 * observers, and a document arriving on fromDetailLiveData fills the strip. The locked flag blocks
 * editing while previewing, and exiting suppresses the unfinished-upload warning once the user
 * chooses to go ahead.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import annotation.ClickGuard
import app.base2.EmptyPresenterHost
import app.ui.progress.StateCallback
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.common.extension.exoplayer.ExoPlayerController
import com.prilanor.android.common.extension.exoplayer.ExoPlayerCoreControl
import com.prilanor.android.common.extension.exoplayer.PlayerState
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.adapter.MaterialAdapter
import com.prilanor.android.module.graphic.adapter.SubtitleEditAdapter
import com.prilanor.android.module.graphic.adapter.ThemeSceneAdapter
import com.prilanor.android.module.graphic.databinding.FragmentDocumentBinding
import com.prilanor.android.module.graphic.model.Caption
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.ui.edit.MaterialRepository
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import com.prilanor.android.module.graphic.ui.edit.DeferredRefreshObserver
import com.prilanor.android.module.graphic.ui.edit.DocumentEditorControl
import com.prilanor.android.module.graphic.ui.edit.TapToFocusTouchListener
import com.prilanor.android.module.graphic.ui.edit.VideoCompositer
import com.prilanor.android.module.graphic.ui.edit.VideoPreviewer
import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.player.exo.ExoEventSource
import com.prilanor.android.player.exo.ExoMediaPlayer
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.removeItem
import decoration.addItemSpacing
import dimension.dp
import app.util.AndroidKits
import keyboard.KeyboardPopup
import java.util.concurrent.CancellationException

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_IN,
    exitA = WindowAnimator.Anim.BOTTOM_OUT
)
class EditDocumentFragmentUp : EmptyPresenterHost() {

    interface SceneListener {
        fun onSceneChanged(scene: Scene)
        fun getSceneBitmap(scene: Scene): Bitmap?
    }

    interface MaterialListener {
        fun onMaterialRemoved()
    }

    /**
     * Set true only by a dialog choice and never reset here, so later compositeVideo and
     * onRequestFinish calls also skip the upload warning.
     */
    var exiting = false
    private val editStateViewModel by activityViewModels<BottomViewModel>()

    /**
     * Touching the AlbumApiImpl object forces its initialization when this fragment is
     * constructed.
     */
    init {
        AlbumApiImpl
    }

    private val binding by ViewBindingLazy(FragmentDocumentBinding::class.java).also { setViewProvider(it) }

    internal val documentViewModel by activityViewModels<DocumentViewModel>()
    var sceneListener: SceneListener? = null
    var materialListener: MaterialListener? = null
    var loadingDialog: LocalLoadingDialog? = null
    internal val uploadViewModel by viewModels<DocumentUploadViewModel>()
    internal val rightsChecker = GraphicRightsChecker(this)
    private val videoCompositer by lazy { VideoCompositer(this, editStateViewModel) }
    private val videoPreviewer by lazy { VideoPreviewer(this, editStateViewModel) }
    internal val materialAdapter by lazy { MaterialAdapter(this) }
    private val themeSceneAdapter by lazy {
        ThemeSceneAdapter().apply {
            injectComponent(this@EditDocumentFragmentUp)
        }
    }
    private val subtitleEditAdapter by lazy {
        SubtitleEditAdapter().apply {
            injectComponent(this@EditDocumentFragmentUp)
        }
    }
    /**
     * setPreviewMode and onSetupView toggle its focusOnTap, so a tap focuses a subtitle only when
     * not locked.
     */
    private val subtitleItemTouchHelper by lazy {
        TapToFocusTouchListener(binding.rvSubtitle, true, 2)
    }
    internal val extraVideoDialogListener by lazy {
        ExtraVideoDialogCallback(this)
    }
    var pendingText = ""
    var pendingDescription = ""
    var pendingHint = ""
    var locked = false
    private val documentEditorControl by lazy {
        DocumentEditorControl(binding, materialAdapter, subtitleEditAdapter)
    }
    /**
     * Built on first use. The controller registered with the component ties the player to it, and
     * autoStart means prepare() alone starts playback, which the play button relies on. The
     * listener plays the animation while playing and rewinds it to 0 when playback pauses or
     * stops.
     */
    private val audioPlayer by lazy {
        ExoMediaPlayer(theActivity).also { player ->
            getComponent().addCallback(ExoPlayerController(PlayerState.Idle, ExoPlayerCoreControl(player)))
            player.autoStart = true
            player.loopPlayback = false
            player.updateTrackEnabled(false, true, false)
            player.ensureFrameDispatcher()
            ExoEventSource(player, player.frameDispatcher, ExoEventSource.ExoEventListener { playWhenReady ->
                if (playWhenReady) {
                    binding.llavPlayAudio.playAnimation()
                } else {
                    binding.llavPlayAudio.pauseAnimation()
                    binding.llavPlayAudio.setProgress(0f)
                }
            })
        }
    }
    internal val defaultMaterialVolumeParams = lazy {
        DefaultMaterialVolumeParams()
    }
    private val materialRepository by lazy { MaterialRepository() }

    /**
     * After the user confirms replacement, fills the current scene with matched materials. Without
     * a current scene nothing happens, and empty body text only shows a toast. awaitConfirm
     * suspends until the choice is made; on success the material list is rebound, and on a false
     * result a toast says nothing matched.
     */
    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun setAiMaterial() {
        val scene = getCurrentScene() ?: return
        val allText = scene.allText
        if (allText.isNullOrEmpty()) {
            showToast("请先编辑正文内容")
            return
        }
        val dialog = CommonAlertDialog.createWithAllTexts(
            getComponent(),
            "智能配图的素材将会替换当前场景已有素材，确认替换嘛",
            "", "", "确定", "取消"
        )
        launchComponent {
            dialog.awaitConfirm()
            if (materialRepository.setAiMaterial(this@EditDocumentFragmentUp, scene)) {
                documentEditorControl.bindMaterials(getCurrentDocument(), scene)
            } else showToast("当前文案暂未检索到相关的素材")
        }
    }

    /**
     * True when the current theme has no usable image slot: no scene, no theme info, no IMAGE
     * layer, or that layer hidden or outside the canvas. It decides whether the material list is
     * editable and whether tapping a figure reports removal.
     */
    fun needsImageReplacement(): Boolean {
        val themeInfo = getCurrentScene()?.themeInfo ?: return true
        val layer = themeInfo.findLayerByUsage(Usage.IMAGE) ?: return true
        return layer.isLayerHidden() || !themeInfo.isLayerInCanvas(layer)
    }

    /**
     * Duplicates the scene through the scene repository and inserts the copy right after the
     * original. If the scene is not in the list, indexOf gives -1 and the copy goes to position 0.
     * The loading dialog is dismissed inside the coroutine on success and in the completion
     * handler on failure.
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun copyScene(scene: Scene) {
        val loadingDialog = postDelayedLoading()
        launchComponent {
            val sceneIndex = themeSceneAdapter.currentList.indexOf(scene)
            val newScene =
                documentViewModel.getSceneRepository()
                    .copyScene(documentViewModel.documentLiveData.value!!, scene)
            dismissLoading(loadingDialog)
            themeSceneAdapter.insertScene(newScene, sceneIndex + 1)
        }.invokeOnCompletion { cause ->
            val exception = cause.takeUnless { it is CancellationException } ?: return@invokeOnCompletion
            val message = (exception as? ClientError)?.message ?: getAppString(R.string.error_default)
            showToast(message)
            dismissLoading(loadingDialog)
        }
    }

    /**
     * Works like copyScene, but asks the repository for a new scene based on the given one,
     * inserted after it.
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun newScene(scene: Scene) {
        val loadingDialog = postDelayedLoading()
        launchComponent {
            val sceneIndex = themeSceneAdapter.currentList.indexOf(scene)
            val newScene =
                documentViewModel.getSceneRepository()
                    .newScene(documentViewModel.documentLiveData.value!!, scene)
            dismissLoading(loadingDialog)
            themeSceneAdapter.insertScene(newScene, sceneIndex + 1)
        }.invokeOnCompletion { cause ->
            val exception = cause.takeUnless { it is CancellationException } ?: return@invokeOnCompletion
            val clientError = exception as? ClientError
            // A ClientError with code -1 gets a fixed message asking to replace the template.
            // Other ClientErrors show their message, and any other failure shows the default
            // string.
            val message = if (clientError != null && clientError.code == -1) {
                "该模板已失效，请替换模板"
            } else if (clientError != null) {
                clientError.message
            } else {
                getAppString(R.string.error_default)
            }
            showToast(message)
            dismissLoading(loadingDialog)
        }
    }

    /**
     * The view model drops the scene first; the strip is updated only for a real scene found in
     * the list. With [A, B, C, EMPTY], removing C (index 2) finds EMPTY at 3, so address 1 selects
     * B. Removing A (index 0) keeps address 0, which after removal holds B. Removing the only
     * scene in [A, EMPTY] gives -1, and nothing is selected.
     */
    @ClickGuard(requires = ["checkLightClick", "checkNetwork"])
    private fun deleteScene(scene: Scene) {
        documentViewModel.deleteScene(scene)
        if (scene == ThemeSceneAdapter.EMPTY_SCENE) return
        val removeIndex = themeSceneAdapter.currentList.indexOf(scene)
        if (removeIndex < 0) return
        // When the removed scene sits right before the trailing empty scene, select the one before it
        val address = if (themeSceneAdapter.currentList.getOrNull(removeIndex + 1) == ThemeSceneAdapter.EMPTY_SCENE) {
            removeIndex - 1
        } else {
            removeIndex
        }
        themeSceneAdapter.removeItem(scene)
        themeSceneAdapter.currentList.getOrNull(address)?.let { themeSceneAdapter.selectScene(it) }
    }

    /**
     * Edit mode is on only when not disabled and not locked, so preview mode wins over the caller.
     */
    fun updateMaterialEditable(
        needDisable: Boolean
    ) {
        this.materialAdapter.setEditMode(!needDisable && !locked)
    }

    /**
     * Starts at -1 so the first real offset is applied; a repeated equal offset is ignored.
     */
    private var translationOffset: Float = -1f
    fun setTranslationOffset(offset: Float) {
        if (this@EditDocumentFragmentUp.isAdded && !this@EditDocumentFragmentUp.isDestroyed && translationOffset != offset) {
            // Read before translating the parent, so it reflects the keyboard state of the layout
            // as it was.
            val wasShowKeyboard = AndroidKits.isKeyboardShown(documentEditorControl.binding.normalEditor)
            (documentEditorControl.binding.root.parent as View).translationY = offset
            // The offset is passed on unless the control already marks the keyboard as shown and
            // it really was up. setPreviewMode sets that mark while previewing.
            if (!documentEditorControl.keyboardShown) {
                documentEditorControl.applyKeyboardOffset(wasShowKeyboard, offset.toInt())
            } else if (!wasShowKeyboard) {
                documentEditorControl.applyKeyboardOffset(wasShowKeyboard, offset.toInt())
            }
            translationOffset = offset
        }
    }

    /**
     * Captures the scene that is current at click time before the coroutine starts, so a later
     * scene switch does not change the recording target.
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun openRecordDialog() {
        val scene = documentViewModel.currentScene.value ?: return
        launchComponent {
            openRecordDialog(scene)
        }
    }

    /**
     * Writes the editor contents into the scene before taking the snapshot; without a loaded
     * document nothing is saved.
     */
    fun saveDocument() {
        syncSceneFromEditor()
        val documentSave = documentViewModel.documentLiveData.value?.toDocumentSave() ?: return
        documentViewModel.saveDocument(documentSave)
    }

    /**
     * With payload true a non-null payload is passed, letting the adapter do a partial rebind. A
     * scene missing from the strip skips the notification, but if it is the current scene and
     * updateEdit is set, the editor and record views are still refreshed.
     */
    fun notifySceneChanged(scene: Scene, updateEdit: Boolean = true, payload: Boolean = false) {
        val position = themeSceneAdapter.currentList.indexOf(scene)
        if (position != -1) {
            if (payload) {
                themeSceneAdapter.notifyItemChanged(position, Any())
            } else {
                themeSceneAdapter.notifyItemChanged(position)
            }
        }
        if (scene == getCurrentScene() && updateEdit) {
            documentEditorControl.updateSceneContent(scene)
            updateRecordViews()
        }
    }

    /**
     * keyboardShown follows preview, so setTranslationOffset stops adjusting for the keyboard
     * while previewing.
     */
    fun setPreviewMode(isPreview: Boolean) {
        this.locked = isPreview
        subtitleItemTouchHelper.focusOnTap = !isPreview
        documentEditorControl.keyboardShown = isPreview
    }

    /**
     * Shows the audio group when the current scene has a recording and the record button
     * otherwise. It stops any playback, which may belong to a previous scene.
     */
    fun updateRecordViews() {
        val scene = documentViewModel.currentScene.value ?: return
        val audioExist = scene.recordUrl.isNullOrEmpty().not()
        binding.groupUsingAudio.visibility = if (audioExist) View.VISIBLE else View.GONE
        binding.tvRecord.visibility = if (audioExist) View.GONE else View.VISIBLE
        audioPlayer.stop()
    }

    /**
     * Writes text back only when the editor still shows the current scene, but always reassigns
     * the document LiveData so observers fire. With subtitles visible, the text is their items
     * joined with no separator ("Hi" and "there" give "Hithere"), and captions are left as they
     * are. Otherwise the plain editor text becomes a single caption, or captions become null when
     * it is empty. Figures are cleared, and materials are taken from the adapter without the add
     * placeholder.
     */
    fun syncSceneFromEditor() {
        val document = getCurrentDocument() ?: return
        val scene = getCurrentScene() ?: return
        if (scene == documentEditorControl.scene) {
            val text = if (documentEditorControl.binding.rvSubtitle.visibility == View.VISIBLE) {
                buildString {
                    documentEditorControl.subtitleAdapter.currentList.forEach {
                        append(it.text)
                    }
                }
            } else {
                if (documentEditorControl.binding.normalEditor.text.toString().isEmpty()) {
                    scene.captions = null
                    ""
                } else {
                    documentEditorControl.binding.normalEditor.text.toString().also {
                        scene.captions = arrayListOf(Caption(it))
                    }
                }
            }
            scene.allText = text
            scene.figures = null
            scene.materials = materialAdapter.getItems(false)
                .filter { it != MaterialAdapter.ADD_ITEM }
        }
        documentViewModel.documentLiveData.value = document
    }

    // The loaded document's scenes fill the scene strip (the add item last); the current scene, or
    // the first, is selected.
    private fun listScenes(document: MDocument) {
        val scenes = document.jsonText?.scenes.orEmpty()
        themeSceneAdapter.submitList(ListUpdate.SubmitList(scenes + ThemeSceneAdapter.EMPTY_SCENE))
        // A reloaded document brings new scene objects: the shown scene's (same id) takes its place as a
        // pick would (the strip selects by id, so it would keep the old object, which the document no
        // longer holds, and edits to it would not be saved).
        val current = getCurrentScene()
        current?.id?.let { id -> scenes.firstOrNull { it.id == id } }?.takeIf { it !== current }?.let { themeSceneAdapter.onSelect(it) }
        (getCurrentScene()?.takeIf { it in scenes } ?: scenes.firstOrNull())?.let { themeSceneAdapter.selectScene(it) }
    }

    /**
     * Unlike updateMaterialEditable, edit mode here depends on whether the theme lacks a usable
     * image slot.
     */
    fun updateMaterialUi() {
        this.materialAdapter.setEditMode(needsImageReplacement() && !locked)
    }

    fun getCurrentScene(): Scene? = documentViewModel.currentScene.value

    fun getCurrentDocument(): MDocument? = documentViewModel.documentLiveData.value

    /**
     * Tapping a real figure while the theme needs image replacement and editing is allowed only
     * reports removal to materialListener. Otherwise, unless the adapter consumes the click,
     * images and videos open in the preview activity. The album picker opens only for the add
     * placeholder, when its type is neither "image" nor "video".
     */
    private fun onFigureClick(figure: Figure, position: Int) {
        val emptyFigure = MaterialAdapter.ADD_ITEM
        if (emptyFigure != figure && needsImageReplacement() && !locked) {
            materialListener?.onMaterialRemoved()
        } else if (!materialAdapter.interceptClick(figure)) {
            val material = when (figure.type) {
                "image" -> Material(figure.url ?: "", "", Material.Type.IMAGE)
                "video" -> Material(figure.url ?: "", "", Material.Type.VIDEO).apply {
                    isMute = figure.videoMute
                }
                else -> null
            }
            val materials = if (material != null) arrayOf(material) else arrayOf()
            if (figure.type == "video") {
                // The preview may change the mute flag, so the result is written back to the
                // figure.
                MaterialPreviewActivity.launch(this, materials, 0).then { syncVideoMute(figure, it) }
            } else if (figure.type == "image") {
                MaterialPreviewActivity.launch(this, materials, 0)
            } else if (emptyFigure == figure) {
                launchComponent {
                    openAlbumAndCheck(this@EditDocumentFragmentUp, figure, position)
                }
            }
        }
    }

    /**
     * Only a changed mute flag triggers a save. The save gets a 500 ms argument, and its snapshot
     * is built when the save runs.
     */
    private fun syncVideoMute(figure: Figure, materials: Array<Material>) {
        val mute = materials.getOrNull(0)?.isMute ?: return
        if (figure.videoMute != mute) {
            figure.videoMute = mute
            documentViewModel.saveDocument(this, 500L) { getDocumentSave()!! }
        }
    }

    /**
     * FontState is left alone; otherwise the message is cleared and the state moves to
     * FullEditState. postValue applies asynchronously, so the change is not yet visible when this
     * returns.
     */
    private fun resetEditState(view: View) {
        val state = editStateViewModel
        if (state.bottomState.value is FontState) return
        state.message.postValue("")
        if (state.bottomState.value != FullEditState) {
            state.bottomState.postValue(FullEditState)
        }
    }

    private suspend fun getDocumentSave(): DocumentSave? {
        return documentViewModel.documentLiveData.value?.toDocumentSave()
    }

    /**
     * Runs when the preview video is created, moving from full edit back to the preview state;
     * other states are left as they are.
     */
    private fun restoreEditState() {
        val state = editStateViewModel
        if (state.bottomState.value == FullEditState) {
            state.bottomState.value = EditPreviewState
        }
    }

    /**
     * While uploads are in progress and the user has not chosen to go ahead, a dialog warns that
     * materials may not take effect. Its onFailure callback sets exiting and calls this again,
     * which then passes the check. After that, the editor is synced, the document saved, and it is
     * either previewed or composed; previewBitmap is invoked only for a full composition.
     */
    @ClickGuard(requires = ["checkNetwork"])
    fun compositeVideo(isPreView: Boolean, previewBitmap: (() -> Bitmap)?, finish: () -> Unit = {}) {
        if (!exiting && uploadViewModel.progress > 0) {
            showAlertDialog(
                content = "素材还未上传完成，合成视频会导致素材未生效",
                positiveText = "继续合成",
                negativeText = getString(R.string.wait_for_upload)
            ).apply {
                dialogCallback = object : StateCallback() {
                    override fun onFailure(dialog: BaseDialog) {
                        super.onFailure(dialog)
                        exiting = true
                        compositeVideo(isPreView, previewBitmap, finish)
                    }
                }
            }.show()
            return
        }
        syncSceneFromEditor()
        val document = documentViewModel.documentLiveData.value ?: run {
            showToast("合成视频失败")
            return
        }
        documentViewModel.saveDocument(document.toDocumentSave())
        if (isPreView) {
            videoPreviewer.composeDocument(document, null, finish)
        } else {
            videoCompositer.composeDocument(document, previewBitmap?.invoke(), finish)
        }
    }

    /**
     * Returns false to keep the screen open while the upload warning shows; the dialog's onFailure
     * path sets exiting and finishes. Otherwise the document is saved before the default handling.
     */
    override fun onRequestFinish(force: Boolean): Boolean {
        if (!exiting && uploadViewModel.progress > 0) {
            showAlertDialog(
                content = "素材还未上传完成，退出会导致素材丢失",
                positiveText = getString(R.string.exit),
                negativeText = getString(R.string.wait_for_upload)
            ).apply {
                dialogCallback = object : StateCallback() {
                    override fun onFailure(dialog: BaseDialog) {
                        super.onFailure(dialog)
                        exiting = true
                        finish()
                    }
                }
            }.show()
            return false
        }
        saveDocument()
        return super.onRequestFinish(force)
    }

    /**
     * Connects the adapters, click handlers and observers. The strip's add, copy, remove and
     * select callbacks route through this fragment's methods.
     */
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.rvMaterial.apply {
            addItemSpacing(8.dp)
            adapter = materialAdapter
        }
        binding.rvTheme.apply {
            addItemSpacing(8.dp)
            adapter = themeSceneAdapter
        }
        binding.rvSubtitle.apply {
            adapter = subtitleEditAdapter
            setOnClickListener { resetEditState(it) }
        }
        themeSceneAdapter.apply {
            onAdd = ::newScene
            onCopy = ::copyScene
            onRemove = ::deleteScene
            onSelect = { scene ->
                // The editor's text goes into the scene it shows before the new one takes its place.
                syncSceneFromEditor()
                documentViewModel.currentScene.value = scene
                documentEditorControl.bindMaterials(getCurrentDocument(), scene)
                documentEditorControl.updateSceneContent(scene)
                updateRecordViews()
                sceneListener?.getSceneBitmap(scene)
                sceneListener?.onSceneChanged(scene)
            }
            // Reordering scenes saves the new order at once.
            onDragEnd = { saveDocument() }
            onShowMenu = { scene -> notifySceneChanged(scene) }
        }
        materialAdapter.apply {
            onPreviewClick = ::onFigureClick
            // Any click on a material item saves the document.
            onItemClick = { _, _ -> saveDocument() }
            registerAdapterDataObserver(DeferredRefreshObserver(binding.rvMaterial, binding.addMaterial))
        }
        binding.normalEditor.apply {
            setOnClickListener { resetEditState(it) }
            onScrollTapUp = { requestFocus() }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Each text change writes into the scene unless locked, so edits reach the
                    // document without an explicit save.
                    if (!locked) {
                        syncSceneFromEditor()
                    }
                }
            })
        }

        subtitleEditAdapter.onEditFinished = {
            syncSceneFromEditor()
        }

        binding.addMaterial.setOnClickListener {
            onFigureClick(MaterialAdapter.ADD_ITEM, -1)
        }
        documentEditorControl.apply {
            // Captured by the listener to remember the last height, so the offset is reapplied
            // only when the height changes.
            var keyboardHeight = 0
            keyboardHeightProvider.listener = KeyboardPopup.HeightListener { height, _ ->
                if (height != keyboardHeight) {
                    applyKeyboardOffset(AndroidKits.isKeyboardShown(binding.normalEditor), height)
                }
                keyboardHeight = height
            }
        }

        binding.tvRecord.setOnClickListener {
            openRecordDialog()
        }
        binding.ivDeleteAudio.setOnClickListener {
            // Deletes the current scene's recording, then refreshes its strip item and the record
            // views.
            documentViewModel.deleteSceneAudio()
            getCurrentScene()?.let { notifySceneChanged(it) }
        }
        // Stops playback if playing. Otherwise it loads the current scene's recording, and
        // autoStart begins playback after prepare; a missing URL becomes an empty data source.
        binding.llavPlayAudio.setThrottleClickListener {
            if (audioPlayer.isPlaying) {
                audioPlayer.stop()
            } else {
                audioPlayer.setDataSource(documentViewModel.currentScene.value?.recordUrl.orEmpty())
                audioPlayer.prepare()
            }
        }
        subtitleItemTouchHelper.focusOnTap = !locked
        binding.dragEditTextContainer.onPullTop = {
            if (!locked) {
                documentEditorControl.binding.normalEditor.requestFocus()
            }
        }
        binding.dragRvContainer.onPullTop = {
            if (!locked) {
                binding.rvSubtitle.requestFocus()
            }
        }
        binding.tvAiPicture.setOnClickListener {
            setAiMaterial()
        }
        uploadViewModel.eventBus.bind(this)
        // Material editing is disabled exactly when the bottom state is EditPreviewState.
        editStateViewModel.bottomState.observe(this) { state ->
            updateMaterialEditable(state == EditPreviewState)
        }
        documentViewModel.fromDetailLiveData.observe(this) {
            listScenes(it)
            updateMaterialUi()
        }
        // The job receives a supplier, so each call reads the document as it is at that moment.
        documentViewModel.startSocketJob { getDocumentSave() }
        documentViewModel.listenSaveDocumentEvent(getComponent())
        documentViewModel.observeExtraVideoEvent().observe(this) { event ->
            extraVideoDialogListener.onEvent(event)
        }
        // When composition finishes, the loading dialog is dismissed and dropped.
        videoCompositer.videoCreateCallback = {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        videoPreviewer.videoCreateCallback = {
            restoreEditState()
        }
    }

}
