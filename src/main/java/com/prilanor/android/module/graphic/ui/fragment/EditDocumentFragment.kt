/*
 * Edits a document with a title field and either one rich-text editor or a sectioned list, chosen
 * by whether the view model's document type equals "lens". saveDocument turns the editor's spans
 * or the section adapter's elements into elements, then writes the title, the document JSON and a
 * list of scenes back into the activity-scoped DocumentViewModel. Album picks pass a rights check,
 * then DocumentUploadViewModel uploads the files and inserts spans at the cursor, and upload
 * results later swap each span's image for its remote URL. Saving only runs after editMode has
 * emitted (setting `active`) and while the fragment is resumed. Exiting and compositing video both
 * warn first while uploads are still pending.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.DialogController
import com.prilanor.android.app.extension.BindingDelegate
import com.prilanor.android.common.coroutine.launchSafely
import com.prilanor.android.common.extension.component.alertDialog
import com.prilanor.android.common.extension.view.forbidInput
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logger
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.VideoVolumeParams
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.captionFontField
import com.prilanor.android.module.ext.titleFontField
import com.prilanor.android.module.ext.toSaveData
import com.prilanor.android.module.ext.updateCaptionTypeface
import com.prilanor.android.module.ext.updateTitle
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.contentElements
import com.prilanor.android.module.graphic.databinding.FragRichtextEditorBinding
import com.prilanor.android.module.graphic.model.Caption
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.graphic.model.Material
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.model.SaveState
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.textLength
import com.prilanor.android.module.graphic.toCompositeData
import com.prilanor.android.module.graphic.toDocumentJson
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.ui.activity.MaterialPreviewActivity
import com.prilanor.android.module.graphic.ui.dialog.LoadingWithTipsDialog
import com.prilanor.android.module.graphic.ui.widget.SectionListLayoutManager
import com.prilanor.android.module.graphic.ui.widget.SectionScrollListener
import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.graphic.widget.edit.Element
import com.prilanor.android.module.graphic.widget.edit.ImageElement
import com.prilanor.android.module.graphic.widget.edit.ImageSetter
import com.prilanor.android.module.graphic.widget.edit.RichEditText
import com.prilanor.android.module.graphic.widget.edit.TextElement
import com.prilanor.android.module.graphic.widget.edit.VideoElement
import com.prilanor.android.module.graphic.widget.edit.recyler.SectionAdapter
import com.prilanor.android.module.graphic.widget.edit.recyler.SectionTransformer
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.viewmodle.FullEditViewModel
import com.google.android.material.appbar.AppBarLayout
import context.AppContexts
import dialog.DialogCallback
import keyboard.KeyboardHeightProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.AwakeClickListener
import network.NetworkUtils

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class EditDocumentFragment : BaseFragment(), View.OnFocusChangeListener, RichEditText.SpanClickListener,
    BroadcastManager.BroadcastListener, ImageSetter {

    private val logger by lazy { Logger(javaClass.simpleName, null) }

    val binding: FragRichtextEditorBinding by BindingDelegate<FragRichtextEditorBinding>(
        FragRichtextEditorBinding::class.java
    ).also { registerDelegate(it) }

    /**
     * Activity-scoped, so other fragments in the same activity share this panel state.
     */
    val fullEditViewModel: FullEditViewModel by activityViewModels()

    /**
     * Activity-scoped and shared the same way, so saveDocument writes into the document other
     * screens of the activity read.
     */
    val documentViewModel: DocumentViewModel by activityViewModels()

    /**
     * Fragment-scoped. Its uploadingCount gates exit and compositing, and its job and result maps
     * are keyed by span and by local path.
     */
    val uploadViewModel: DocumentUploadViewModel by viewModels()

    /**
     * Becomes true once the user confirms exiting or compositing despite pending uploads, which
     * suppresses the warning afterwards. Only compositeVideo with alert = true sets it back to
     * false.
     */
    private var skipUploadWait = false

    @AutoWired
    @Transient
    lateinit var albumApi: AlbumApi

    /**
     * Created on first use by compositeVideo and reused after that, so its showDelay and
     * cancelAction are reassigned on every compositing run.
     */
    val tipsDialog by lazy {
        LoadingWithTipsDialog(this, "视频生成中")
    }

    private val keyboardHeightProvider by lazy { KeyboardHeightProvider(requireActivity()) }

    private val rightsChecker = GraphicRightsChecker(this)

    val sectionAdapter by lazy { SectionAdapter(this) }

    /**
     * Holds the last BottomState that fullEditViewModel.state emitted. FullEditState emissions
     * leave it unchanged.
     */
    private var bottomState: BottomState? = null

    /**
     * Passed as the album's video player params in openAlbum.
     */
    private val defaultMaterialVolumeParams by lazy {
        // bgm音量设置
        VideoVolumeParams()
    }

    /**
     * Gates saveDocument and getDocumentSave. It is set only when editMode emits and cleared on
     * pause, so saving stays off after a resume until editMode emits again. Volatile because
     * getDocumentSave reads it before switching to Dispatchers.Main, which means it may run off
     * the main thread.
     */
    @Volatile
    private var active = false

    @DoNotStrip
    override fun getAppContext(): Context = AppContexts.from(this)

    /**
     * Along with clearing `active` and unregistering the network listener, this stops the progress
     * animation of every span in the content editor.
     */
    override fun onPerformPause() {
        super.onPerformPause()
        active = false
        BroadcastManager.get(requireContext()).unregister(this)
        for (span in binding.contentEditor.spanManager.spans) {
            span.getProgressDrawable().animator.stop()
        }
    }

    override fun onPerformResume() {
        super.onPerformResume()
        // Unregistering first keeps a single registration, since onSetupView also registers and
        // resume can run many times.
        BroadcastManager.get(getAppContext()).unregister(this)
        BroadcastManager.get(getAppContext()).register(BroadcastManager.Event.Network, this)
        documentViewModel.resumeAutoSave(requireActivity())
    }

    /**
     * Returns false to block the exit while uploads are pending and the user has not confirmed.
     * The dialog's positive button sets skipUploadWait and calls finish(null). Otherwise the
     * document is saved (title synced to the theme), a local snapshot is stored, and the decision
     * goes to super.
     */
    override fun onExitRequested(fragmentRequest: Boolean): Boolean {
        if (!skipUploadWait && uploadViewModel.uploadingCount > 0) {
            val dialog = alertDialog(
                content = "素材还未上传完成，退出会导致素材丢失",
                positiveText = getString(R.string.exit),
                negativeText = getString(R.string.wait_for_upload)
            )
            dialog.positiveCallback = object : DialogCallback {
                override fun onClick(controller: DialogController) {
                    controller.dismissDialog()
                    skipUploadWait = true
                    finish(null)
                }
            }
            dialog.showDialog()
            return false
        }
        saveDocument(true)
        documentViewModel.document.value?.let {
            val save = it.toDocumentSave()
            documentViewModel.saveLocal(save)
        }
        return super.onExitRequested(fragmentRequest)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onPerformDestroyView() {
        super.onPerformDestroyView()
        // Drops pending handler work, including the delayed finish posted when document creation
        // fails.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        uploadViewModel.uploadNotifier.attach(this)

        fullEditViewModel.state.observe(this) { fullState ->
            when (fullState) {
                is FullEditState -> {
                    // 全面板
                }
                is BottomState -> {
                    // 底部面板
                    bottomState = fullState
                }
            }
        }
        // Any emission of the previous panel state first saves the current content, without
        // touching the theme.
        fullEditViewModel.previousState.observe(this) {
            // 面板切换前保存当前内容
            saveDocument(false)
        }

        documentViewModel.saveState.observe(this) { state ->
            if (state == SaveState.NETWORK_ERROR) {
                showToast("网络异常")
            }
        }
        // A failed creation finishes the fragment after 3000 ms. onPerformDestroyView cancels this
        // if the view goes first.
        documentViewModel.createResult.observe(this) {
            if (it is DocumentViewModel.Failure) {
                // 创建失败，过三秒自动退出
                handler.postDelayed({ finish(null) }, 3000L)
            }
        }
        // The "lens" type switches to the sectioned layout. Any other value, null included, uses
        // the single editor.
        documentViewModel.documentType.observe(this) { type ->
            switchTitleMode(type == "lens")
        }
        documentViewModel.refreshEvent.observe(this) {
            sectionAdapter.notifyDataSetChanged()
        }
        documentViewModel.speedData.observe(this) {
            sectionAdapter.setSpeed(it)
        }
        // Each emission turns saving on, which is the only place that happens, and resets all
        // scroll positions.
        documentViewModel.editMode.observe(this) {
            active = true
            scrollToTop()
        }

        // Auto-save pulls its data through this provider. A null from getDocumentSave means
        // nothing is saved on that call.
        documentViewModel.setDocumentProvider {
            getDocumentSave()
        }
        documentViewModel.attach(this)

        documentViewModel.loadDocument()
        val contentWatcher = ContentWatcher(this)
        binding.contentEditor.addTextChangedListener(contentWatcher)
        sectionAdapter.textWatcher = contentWatcher

        val binding = binding
        var lastKeyboardHeight = 0
        // Reacts only to a changed height. For example, 0→300 shows the hide-keyboard button,
        // 300→300 does nothing, and 300→0 hides it.
        keyboardHeightProvider.heightListener = { height: Int ->
            if (lastKeyboardHeight != height) {
                lastKeyboardHeight = height
                binding.ivKeyboard.isVisible = height > 0
            }
        }

        // 标题不允许换行
        binding.titleEditor.forbidInput("\n")

        binding.titleEditor.onFocusChangeListener = this
        binding.contentEditor.onFocusChangeListener = this

        // 对图片和提示语设置点击回调事件
        binding.contentEditor.setImageSetter(this)
        binding.contentEditor.setSpanClickListener(this)

        binding.tvAlbum.setOnClickListener {
            openAlumAndCheck(binding.contentEditor.selectionStart)
        }

        binding.ivKeyboard.setOnClickListener {
            binding.contentEditor.clearFocus()
        }

        binding.awake.setOnClickListener(AwakeClickListener(this))

        // 1500 is the same limit that updateLength colours red and compositeVideo rejects.
        binding.contentEditor.maxEms = 1500

        // LengthWatcher is given this fragment, presumably to call updateLength. Its code is not
        // shown here.
        val lengthWatcher = LengthWatcher(this)

        binding.contentEditor.addTextChangedListener(lengthWatcher)

        // Ignores the direction and always scrolls to the top.
        sectionAdapter.scrollCallback = fun(scrollUp: Boolean) {
            scrollToTop()
        }

        binding.sectionList.layoutManager = SectionListLayoutManager(requireContext())

        binding.sectionList.adapter = sectionAdapter
        val albumCallback = { chip: Pair<*, *>, element: Element, index: Int ->
            openAlbumSectionAndCheck(chip, element, index)
        }
        // Set on the adapter and also on every holder it has already created, so existing rows get
        // the callback as well as new ones.
        sectionAdapter.albumCallback = albumCallback
        for (holder in sectionAdapter.holders()) {
            holder.albumCallback = albumCallback
        }

        binding.sectionList.addOnScrollListener(SectionScrollListener(binding))

        // 监听网络状态
        BroadcastManager.get(getAppContext()).register(BroadcastManager.Event.Network, this)
    }

    /**
     * Returns null when saving is off, when the fragment is not resumed, or when there is no
     * document. Otherwise it refreshes the document from the views on the main thread and converts
     * it.
     */
    private suspend fun getDocumentSave(): DocumentSave? {
        if (!active || !isResumed || documentViewModel.document.value == null) {
            return null
        }
        withContext(Dispatchers.Main) {
            saveDocument(false)
        }
        return documentViewModel.document.value?.toDocumentSave()
    }

    /**
     * The view model runs saveDocument(false) after `delay` ms. openAlbum passes 0 once an upload
     * batch completes.
     */
    private fun saveDocumentDelay(delay: Long) {
        documentViewModel.saveDelay(this, delay) {
            saveDocument(false)
        }
    }

    /**
     * Wraps getDocumentSave in the suspend () -> DocumentSave? shape that DocumentRepository.start
     * takes as its block.
     */
    private fun saveDocumentDelay(): suspend () -> DocumentSave? {
        return { getDocumentSave() }
    }

    fun switchTitleMode(local: Boolean) {
        binding.titleSide.isVisible = local
        binding.sectionList.isVisible = local
        binding.contentEditor.isVisible = !local

        (binding.titleEditor.parent as ViewGroup).removeView(binding.titleEditor)
        if (local) {
            binding.sectionTitleContainer.addView(binding.titleEditor)
            binding.titleEditor.hint = "点击添加标题"
        } else {
            binding.normalEditorContainer.addView(binding.titleEditor)
            binding.titleEditor.hint = "请输入您的标题"
        }
        binding.tvAlbum.isVisible = !local
        val params = binding.ivKeyboard.layoutParams as RelativeLayout.LayoutParams
        // Aligns the keyboard button to the parent end only in single-editor mode. A subject of 0
        // removes the rule.
        params.addRule(RelativeLayout.ALIGN_PARENT_END, if (!local) RelativeLayout.TRUE else 0)
        binding.ivKeyboard.layoutParams = params
    }

    /**
     * Acts only while resumed and visible. A disconnect shows a toast and posts NETWORK_ERROR,
     * which the saveState observer answers with its own toast. A reconnect resumes auto-save. It
     * always returns false.
     */
    override fun onReceive(context: Context?, intent: Intent?, event: BroadcastManager.Event?): Boolean {
        when (event) {
            BroadcastManager.Event.Network -> {
                if (isResumed && isVisible) {
                    // 网络发生变化
                    if (!NetworkUtils.isConnected(getAppContext())) {
                        showToast("网络连接已断开，自动保存已暂停")
                        documentViewModel.mutableSaveState.postValue(SaveState.NETWORK_ERROR)
                    } else {
                        documentViewModel.resumeAutoSave(requireActivity())
                    }
                }
            }
            else -> {}
        }
        return false
    }

    fun scrollToTop() {
        binding.contentEditor.setSelection(0)
        binding.sectionList.smoothScrollToPosition(0)
        // Expands the app bar by zeroing its behavior offset. This is skipped when the behavior is
        // not an AppBarLayout.Behavior.
        val params = binding.barLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as? AppBarLayout.Behavior
        behavior?.topAndBottomOffset = 0
    }

    override fun onSpanRemoved(span: RichEditText.EditSpan) {
        "span = $span "
        // Cancels the upload job of the removed span, if one is still tracked.
        uploadViewModel.uploadJobs.remove(span)?.cancel()
    }

    override fun onImageSpanClick(span: ImageSpan) {
        when (span) {
            is RichEditText.AddSpan -> {
                // Opens the album at the add span's start, or at the cursor when the editor has no
                // text.
                val index = binding.contentEditor.text?.getSpanStart(span) ?: binding.contentEditor.selectionStart
                openAlumAndCheck(index)
            }
            is RichEditText.MediaImageSpan -> {
                // Video spans open a preview only when their state equals 1. The mute flag carries
                // over, and the editor redraws when the preview returns.
                if (span.state != 1) {
                    return
                }
                val material = Material(span.videoUrl, span.localPath, Material.Type.VIDEO)
                material.setMute(span.mute)

                MaterialPreviewActivity.start(this, arrayOf(material), 0)
                    .then { _ ->
                        binding.contentEditor.invalidate()
                    }
            }
            is RichEditText.PictureSpan -> {
                // Picture spans follow the same state check but have no follow-up on return.
                if (span.state == 1) {
                    val material = Material(span.url, span.localPath, Material.Type.IMAGE)
                    MaterialPreviewActivity.start(this, arrayOf(material), 0)
                }
            }
        }
    }

    override fun onSpanUploadResult(span: RichEditText.EditSpan) {
        // Removing the result by local path applies it only once. A missing entry, or one with a
        // null result, leaves the span untouched.
        val item = uploadViewModel.uploadResults.remove(span.localPath)
            ?.takeIf { it.result != null }
            ?: return

        when (span) {
            is RichEditText.MediaImageSpan -> {
                // Null URLs become empty strings. The video span keeps the cover URL and also
                // displays it as its image.
                span.videoUrl = item.result?.url ?: ""
                val cover = item.coverUrl ?: ""
                span.coverUrl = cover
                span.updateImage(cover)
            }
            is RichEditText.PictureSpan -> {
                span.updateImage(item.result?.url ?: "")
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The album button is enabled only while a RichEditText holds focus. Any other focus, or
        // losing focus, dims it to 0.4 alpha.
        val enableButton = hasFocus && v != null && v is RichEditText

        binding.tvAlbum.isEnabled = enableButton
        binding.tvAlbum.alpha = if (enableButton) {
            1.0f
        } else 0.4f
    }

    override fun onSpanChanged(span: RichEditText.EditSpan) {
        "with span $span"
    }

    private fun openAlumAndCheck(index: Int) {
        // The rights check runs on the main thread. An illegal result stops here, so the album
        // never opens.
        launchSafely {
            // 验证权益
            val illegal = withContext(Dispatchers.Main) {
                rightsChecker.checkIllegalAndTip()
            }
            if (illegal) {
                return@launchSafely
            }
            openAlbum(index)
        }
    }

    override fun isSpanClickable(span: ImageSpan): Boolean = true

    fun openAlbum(index: Int) {
        // Incremented after each insert, so the spans keep their selection order. For example,
        // index 5 with three files inserts at 5, 6 and 7.
        var insertIndex = index
        val callback =
            fun(medias: HashMap<MediaFile, VideoClipResult>?, videoMap: HashMap<String, VideoVolumeInfo>?, files: ArrayList<MediaFile>?) {
                if (files == null) {
                    return
                }
                // Each uploaded file becomes a span at the cursor. When the batch completes, an
                // immediate save is scheduled.
                uploadViewModel.upload(this, files, medias, videoMap,
                    { span: RichEditText.EditSpan ->
                        // 按选择顺序插入到光标位置
                        binding.contentEditor.insertSpan(insertIndex++, span, videoMap)
                    },
                    {
                        saveDocumentDelay(0L)
                    })
            }

        val clipParam = AlbumVideoClipOpenParam.ClipParam(60000L)
        // The configure callbacks fill these two maps, and the `then` step reads them. Either
        // stays null if the album never reports it.
        var clipResults: HashMap<MediaFile, VideoClipResult>? = null
        var volumeInfos: HashMap<String, VideoVolumeInfo>? = null
        albumApi.openAlbumActivity(this)
            .configure {
                videoClipParam(clipParam)
                videoPlayerParams(defaultMaterialVolumeParams)
                onClipResult { clipResults = it }
                onVolumeResult { volumeInfos = it }
            }
            .then { files: ArrayList<MediaFile>? ->
                callback(clipResults, volumeInfos, files)
            }
    }

    /**
     * Runs the same rights check as openAlumAndCheck, but for section rows. It ignores chip and
     * element and opens the album at `index`.
     */
    private fun openAlbumSectionAndCheck(chip: Pair<*, *>, element: Element, index: Int) {
        launchSafely {
            // 验证权益
            val illegal = withContext(Dispatchers.Main) {
                rightsChecker.checkIllegalAndTip()
            }
            if (illegal) {
                return@launchSafely
            }
            openAlbum(index)
        }
    }

    /**
     * @param updateTheme 是否同步更新主题中的标题
     */
    fun saveDocument(updateTheme: Boolean) {
        binding.contentEditor.getSpanImages().firstOrNull()
        // With no document loaded, nothing is saved.
        val documentWrapper = documentViewModel.document.value ?: return

        // 保存过程被取消
        if (!isResumed || !active) {
            return
        }

        documentWrapper.title = binding.titleEditor.text.toString()

        val isSelection = documentViewModel.documentType.value == "lens"
        // Elements come from the section adapter only when the list is visible and the type is
        // "lens". Otherwise they come from the rich editor.
        val elements: List<Element> = if (binding.sectionList.isVisible && isSelection) {
            sectionAdapter.collectElements(true)
        } else {
            binding.contentEditor.getElement()
        }

        // The JSON form follows isSectionMode rather than the document type. Section mode groups
        // the elements through SectionTransformer first.
        documentWrapper.documentJson = if (!documentViewModel.isSectionMode()) {
            elements.toDocumentJson()
        } else {
            SectionTransformer.toSections(elements).toDocumentJson()
        }

        // Builds one Scene per element: the caption, the image and video URLs (null becomes ""),
        // and the text with newlines removed. For example, "a\nb" keeps the caption "a\nb" and
        // gives the scene text "ab". Text made only of newlines, such as "\n\n", gets an empty
        // caption.
        val scenes = ArrayList<Scene>()
        for (element in elements) {
            val text = element as TextElement
            var caption = text.text
            if (caption.all { it == '\n' }) {
                caption = ""
            }
            val textScene = text.text.replace("\n", "")

            val captions = arrayListOf(Caption(caption))
            val medias = ArrayList<String>()
            for (child in element.subElements()) {
                if (child is ImageElement) {
                    medias.add(child.imageUrl() ?: "")
                    continue
                }
                if (child is VideoElement) {
                    medias.add(child.videoUrl() ?: "")
                }
            }
            scenes.add(Scene(captions, medias, textScene))
        }
        documentWrapper.jsonText = RenderText(scenes, documentWrapper.title)

        // Assigning the value again notifies the document's observers.
        documentViewModel.document.value = documentWrapper

        // The theme is saved only if its TITLE text exists and differs from the new title. In that
        // case its content and the theme title are updated with the title typeface, the caption
        // typeface is refreshed, and the theme is sent with updateTheme.
        if (updateTheme) {
            // 主题中的标题跟随文档标题
            val title = documentWrapper.title
            val current = documentViewModel.document.value ?: return
            val theme = current.themeInfo ?: return
            val typeface = theme.titleFontField()?.let {
                documentViewModel.getTypeface(it)
            }

            val themeSave = theme.footage?.texts?.find {
                it.usage == Usage.TITLE.value
            }?.takeIf {
                it.content != title
            }?.let {
                it.content = title
                theme.updateTitle(title, typeface)
            }

            if (themeSave != null) {
                val captionTypeface = theme.captionFontField()?.let {
                    documentViewModel.getTypeface(it)
                }
                theme.updateCaptionTypeface(captionTypeface)

                documentViewModel.updateTheme(current.id, theme.toSaveData())
            }
        }
    }

    /**
     * The counter turns red above 1500 characters. Exactly 1500 keeps the gray colour.
     */
    @SuppressLint("SetTextI18n")
    fun updateLength(length: Int) {
        binding.tvLength.text = length.toString() + "字"
        binding.tvLength.setTextColor(if (length > 1500) {
            Color.RED
        } else ContextCompat.getColor(requireContext(), R.color.edit_toast_gray))
    }

    /**
     * The pending-upload dialog re-enters this method after setting skipUploadWait. After that it
     * saves, then rejects a missing document, empty content or text over 1500 characters. Only
     * then does it show the tips dialog, save locally and start compositing. The cover provider is
     * called immediately, before the call to the view model.
     */
    fun compositeVideo(alert: Boolean, coverProvider: (() -> Bitmap)? = null, callback: () -> Unit = {}) {
        if (!skipUploadWait && uploadViewModel.uploadingCount > 0) {
            val dialog = alertDialog(
                content = "素材还未上传完成，合成视频会导致素材未生效",
                positiveText = "继续合成",
                negativeText = getString(R.string.wait_for_upload)
            )
            dialog.positiveCallback = object : DialogCallback {
                override fun onClick(controller: DialogController) {
                    controller.dismissDialog()
                    skipUploadWait = true
                    compositeVideo(alert, coverProvider, callback)
                }
            }
            dialog.showDialog()
            return
        }

        saveDocument(true)

        val documentWrapper = documentViewModel.document.value ?: run {
            showToast("合成视频失败")
            return
        }

        // In single-editor mode, emptiness counts every character of the editor text. The limit
        // check below uses justTextLength instead.
        if ((binding.contentEditor.text?.length ?: 0) <= 0 && !documentViewModel.isSectionMode()) {
            showToast("请先编辑内容")
            // Empty content also switches to the full edit panel, unless that panel is already
            // showing.
            if (fullEditViewModel.state.value != FullEditState) {
                fullEditViewModel.state.value = FullEditState
            }
            return
        }

        // In section mode, emptiness means no content elements among the adapter's elements.
        if (sectionAdapter.getElements(false).contentElements().isEmpty() && documentViewModel.isSectionMode()) {
            showToast("请先编辑内容")
            if (fullEditViewModel.state.value != FullEditState) {
                fullEditViewModel.state.value = FullEditState
            }
            return
        }
        // 判断是否超出最大文档长度
        val isOverLimit = if (documentViewModel.isSectionMode()) {
            sectionAdapter.getElements(false).textLength() > 1500
        } else {
            binding.contentEditor.justTextLength > 1500
        }

        if (isOverLimit) {
            showToast("超出文档字数，请精简文档内容")
            return
        }

        val dialog = tipsDialog
        // When alert is true, the dialog appears only after 3000 ms. Cancelling it cancels the
        // composite in the view model.
        dialog.showDelay = if (alert) 3000 else 0
        dialog.cancelAction = documentViewModel::cancelComposite
        dialog.showDialog()
        if (alert) {
            // An alerted composite clears the upload override, so the next exit or composite warns
            // again.
            skipUploadWait = false
        }
        documentViewModel.saveLocal(documentWrapper.toDocumentSave())

        documentViewModel.compositeVideo(
            this,
            documentWrapper,
            alert,
            documentWrapper.toCompositeData(),
            coverProvider?.invoke(),
            callback
        )
    }
}
