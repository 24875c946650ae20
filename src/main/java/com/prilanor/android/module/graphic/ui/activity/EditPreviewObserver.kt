/*
 * Routes LiveData updates from the preview editing screen to handler functions on
 * AbsEditPreviewActivity. Each observer instance is bound to one kind number, and onChanged casts
 * the value to that kind's type before calling its handler. The handlers are extension functions
 * on the activity, so they can reach its binding and view models directly. Most handlers work on
 * the currently selected view, binding.previewCurtain.targetView. They apply the change to that
 * view, then report it to an activity callback along with the view's field object id, or "" when
 * the id is missing. applyBottomState works out a bottom panel height for each BottomState,
 * toggles the panel and header views, and animates the bottom margin of lineAnchor to the new
 * height.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.animation.TabFadeAnimator
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.addSticker
import com.prilanor.android.module.ext.applyTitle
import com.prilanor.android.module.ext.findLayerByStyleId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.hasIpAvatarLayer
import com.prilanor.android.module.ext.hasIpLayer
import com.prilanor.android.module.ext.hasPresetIpImage
import com.prilanor.android.module.ext.parseColorOrNull
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.widget.preview.TextViewHolder
import com.prilanor.android.shanjian.BackgroundState
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.EditPreviewPeaceState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FontState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.FullPreviewState
import com.prilanor.android.shanjian.IPState
import com.prilanor.android.shanjian.PlaceState
import com.prilanor.android.shanjian.SpeedState
import com.prilanor.android.shanjian.StickerState
import com.prilanor.android.shanjian.ThemeState
import com.prilanor.android.shanjian.helper.RiskTipHelper
import com.prilanor.android.shanjian.isTransparent
import com.prilanor.android.shanjian.visibleVertical
import com.prilanor.android.view.common.ViewUtils
import app.util.DeviceUtils
import app.sticker.StickerEvent

/**
 * AbsEditPreviewActivity 的 LiveData 观察者，[kind] 决定处理哪一项数据
 */
class EditPreviewObserver(val activity: AbsEditPreviewActivity, val kind: Int) :
    Observer<Any?> {
    /**
     * Dispatches on kind, which is fixed at construction, so one class serves every LiveData
     * field. The cast in each branch must match that field's value type, or a ClassCastException
     * is thrown. Any kind outside 0..23, including negative numbers, falls to the sticker-event
     * branch. The List cast for kind 5 is unchecked, so element types are only checked when the
     * list is read.
     */
    override fun onChanged(o: Any?) {
        when(kind){
            0->activity.textAnimationObserver(o)
            1->activity.floatObserver(o)
            2->activity.onFavMusicChanged(o as VideoSpeed)
            3->activity.onIsCustomThemeChange(o as Boolean?)
            4->activity.onThemeInfoChange(o as MThemeInfo?)
            5->activity.onThemeFontsChange(o as List<TypefaceInfo>)
            6->activity.elseDub(o)
            7->activity.elseMusic(o as MusicInfo)
            8->activity.elseFont(o as TypefaceInfo)
            9->activity.elseAlign(o as Align?)
            10->activity.elseTitle(o as Boolean)
            11->activity.elseText(o as Boolean)
            12->activity.themeDesc(o as String?)
            13->activity.elseISticker(o as MStickerInfo?)
            14->activity.elseISize(o as Int?)
            15->activity.elseSize(o as Int?)
            16->activity.elseInt(o as Int?)
            17->activity.lineNum(o as Int?)
            18->activity.fontColor(o as String)
            19->activity.elseColor(o as String)
            20->activity.elseColorInt(o as Int?)
            21->activity.elseStroke(o as Int?)
            22->activity.elseBackGround(o as String)
            23->activity.bottomStateObserver(o)
            else->elseStickerEvent(o as StickerEvent, activity)
        }
    }

    private fun AbsEditPreviewActivity.floatObserver(o: Any?) {
        // The speed is forwarded only when a view is selected and that view has a field object id;
        // otherwise the update is dropped silently. A null speed is passed through as it is.
        val speed = o as Float?
        val targetView = binding.previewCurtain.targetView
        if (targetView != null) {
            val fieldObjectId = binding.previewCurtain.getFieldObjectId(targetView)
            if (fieldObjectId != null) {
                onSpeedChanged(fieldObjectId, speed)
            }
        }
    }

    private fun AbsEditPreviewActivity.textAnimationObserver(o: Any?) {
        val animation = o as MTextAnimation?
        val targetView = binding.previewCurtain.targetView
        if (targetView != null) {
            val fieldObjectId = binding.previewCurtain.getFieldObjectId(targetView)
            if (fieldObjectId != null) {
                // The animation must be non-null here. An empty animation is treated as clearing
                // the effect and goes to onStickerChanged instead of being applied with a factor
                // of 1.
                if (animation!!.isEmpty()) {
                    onStickerChanged(fieldObjectId)
                } else {
                    onTextAnimationChanged(fieldObjectId, animation, 1f)
                }
            }
        }
    }

    private fun AbsEditPreviewActivity.onFavMusicChanged(speed: VideoSpeed) {
        // The speed's name is passed on as the font family. Only ULTRA_QUICK does any extra work.
        onFontFamilyChanged(speed.speedName)
        if (speed == VideoSpeed.ULTRA_QUICK) {
            // 极速模式下清空配音
            themeViewModel.statusLiveData.value = ""
            onDubbingChanged(MDubbing(""))
            if (dubbingFragment.isAttached()) {
                dubbingFragment.changeSoundEffect()
            }
        }
    }

    private fun AbsEditPreviewActivity.onIsCustomThemeChange(customTheme: Boolean?) {
        // Apply views are hidden before the theme state is recomputed, whatever the new value is,
        // null included.
        binding.previewCurtain.hideApplyViews()
        onThemeStateChanged()
    }

    // 应用主题信息
    private fun AbsEditPreviewActivity.onThemeInfoChange(info: MThemeInfo?) {
        // The risk tip needs a non-empty image id and an IP layer. A null info skips it, and
        // everything after the version check below.
        if (info != null) {
            // The preset image id takes precedence when hasPresetIpImage is true; otherwise
            // ipImageId is used.
            val ipImageId = if (info.hasPresetIpImage()) {
                info.presetIpImageId
            } else {
                info.ipImageId
            }

            if (!ipImageId.isNullOrEmpty() && info.hasIpLayer()) {
                RiskTipHelper.showFigureRiskTipIfNeeded(this@onThemeInfoChange)
            }
        }

        // The version check runs even for a null info, because it comes before the null return.
        themeViewModel.checkClientVersion(this@onThemeInfoChange, info)
        if (info == null) return
        val ipImageId = if (info.hasPresetIpImage()) {
            info.presetIpImageId
        } else {
            info.ipImageId
        }

        // Captured before any field of info changes, so copyIpLayerData can copy layer data from
        // the previously applied theme.
        val preValue = themeInfo2
        // When the theme names no image, the current IP config is applied only if the theme has an
        // avatar layer. The let block yields Unit on success, so a null applied means there was no
        // config or no avatar layer, and the IP view model is reset.
        if (ipImageId.isNullOrEmpty()) {
            // 主题未指定形象时，沿用当前选中的 IP 形象
            val applied = ipImageViewModel.ipConfig?.takeIf { info.hasIpAvatarLayer() }?.let { ipData ->
                info.presetIpImageId = null
                // Both ids are cleared first so that exactly one of them holds the config id
                // afterwards. A type of "figure2d" goes to presetIpImageId, and any other type
                // goes to ipImageId.
                info.ipImageId = null
                if (ipData.type == "figure2d") {
                    info.presetIpImageId = ipData.id
                } else {
                    info.ipImageId = ipData.id
                }
                // Layer data is copied from the previous theme before changeIp and updateTheme see
                // the modified info.
                ipImageHelper.copyIpLayerData(info, preValue)
                ipImageHelper.changeIp(fromModule, info, ipData)
                ipImageViewModel.updateTheme(info)
                Unit
            }
            if (applied == null) {
                ipImageViewModel.reset()
            }
        } else {
            // When the theme names its own image, updateTheme runs inside launchComponent instead
            // of being called directly.
            launchComponent {
                ipImageViewModel.updateTheme(info)
            }
        }

        // Every non-null info reaches this point, after the IP handling has been set up.
        applyTheme(info)
        binding.layersControl.bindTheme(info)
    }

    //应用主题字由
    private fun AbsEditPreviewActivity.onThemeFontsChange(fontList: List<TypefaceInfo>) {
        binding.previewCurtain.setThemeTypeface(fontList)
    }

    private fun AbsEditPreviewActivity.elseDub(o: Any?) {
        onDubbingChanged(o as MDubbing)
    }

    private fun AbsEditPreviewActivity.elseMusic(music: MusicInfo) {
        onMusicChanged(music)
    }

    private fun AbsEditPreviewActivity.elseFont(font: TypefaceInfo) {
        val targetView = binding.previewCurtain.targetView ?: return
        // The font is applied to the view only when the selected view's holder is a
        // TextViewHolder; onTypefaceChanged still runs for any other holder.
        val holder = binding.previewCurtain.adapter?.findHolder(targetView) as? TextViewHolder

        if (holder != null) {
            holder.applyFont(font.fontName, false)
        }

        val id = binding.previewCurtain.getFieldObjectId(targetView) ?: ""
        onTypefaceChanged(font, id)
    }

    private fun AbsEditPreviewActivity.elseAlign(align: Align?) {
        // Needs a selected target whose second element is non-null; otherwise nothing happens.
        val pair = previewStateViewModel.selectedTarget.value ?: return
        val obj = pair.second ?: return

        // The gravity comes from the current value of alignLiveData, not from the parameter, and
        // an unset value means START. For example, CENTER maps to CENTER_HORIZONTAL.
        val value = previewStateViewModel.alignLiveData.value ?: Align.START

        val gravity = when (value) {
            Align.START -> {
                Gravity.START
            }
            Align.CENTER -> {
                Gravity.CENTER_HORIZONTAL
            }
            Align.END -> {
                Gravity.END
            }
        }

        binding.previewCurtain.setTextViewGravity(obj, gravity)

        val lineCount = 0
        // The Align's value is reported to onTextSizeChanged with a line count of 0.
        onTextSizeChanged(value.value, lineCount, binding.previewCurtain.getFieldObjectId(obj) ?: "")
    }

    private fun AbsEditPreviewActivity.elseTitle(show: Boolean) {
        // Only false triggers the callback; true does nothing.
        if (!show) {
            val targetView = binding.previewCurtain.targetView ?: return
            val fieldObjectId = binding.previewCurtain.getFieldObjectId(targetView) ?: ""
            onTitleChanged(fieldObjectId)
        }
    }

    private fun AbsEditPreviewActivity.elseText(show: Boolean) {
        // Same pattern as elseTitle, but the result goes to onFontChanged.
        if (!show) {
            val targetView = binding.previewCurtain.targetView ?: return
            val fieldObjectId = binding.previewCurtain.getFieldObjectId(targetView) ?: ""
            onFontChanged(fieldObjectId)
        }
    }

    /**
     * The desc value is never read. Each change removes empty text stickers, syncs the title to
     * other scenes, notifies a theme change while editing, and saves when allowed.
     */
    private fun AbsEditPreviewActivity.themeDesc(desc: String?) {
        // 收集内容为空的文字贴纸图层并移除
        val emptyLayers = ArrayList<Composition.Layer>()
        // A text contributes a layer only when its usage is TEXT_STICKER, its content is null or
        // empty, and its non-empty styleId matches a layer.
        themeInfo2?.footage?.texts?.filter { it.usage == Usage.TEXT_STICKER.value }?.forEach { text ->
            if (text.content.isNullOrEmpty()) {
                val styleId = text.styleId?.takeIf { it.isNotEmpty() }
                if (styleId != null) {
                    themeInfo2?.findLayerByStyleId(styleId)?.let { emptyLayers.add(it) }
                }
            }
        }
        // Layers are gathered during the walk over the texts and updated only once that walk is
        // done, one updateLayer call per layer found.
        for (layer in emptyLayers) {
            documentViewModel.updateLayer(layer)
        }
        // The preview is refreshed only when a theme is present.
        if (themeInfo2 != null) {
            binding.previewCurtain.refresh()
        }

        val model = documentViewModel
        val targetLayer = binding.previewCurtain.targetView?.let { binding.previewCurtain.getLayer(it) }
        val title = model.documentLiveData.value?.title ?: ""
        // The title is synced only when the selected layer is the title. The current scene's
        // themeInfo is skipped by equality, and every other scene gets the document title, or ""
        // when the document has none.
        if (targetLayer != null && targetLayer.usage == Usage.TITLE.value) {
            // 标题变化同步到其他场景的主题
            model.documentLiveData.value?.jsonText?.scenes?.forEach { scene ->
                val themeInfo = scene.themeInfo ?: return@forEach
                if (themeInfo != model.currentScene.value?.themeInfo) {
                    val field = themeInfo.findTitleField()
                    themeInfo.applyTitle(title, field?.let { model.getFieldStyle(it) })
                }
            }
        }
        if (model.isEditing) {
            model.notifyThemeChanged()
        }

        if (shouldSaveDocument()) {
            val doc = document
            if (doc != null) {
                val save = doc.toDocumentSave()
                documentViewModel.saveDocument(save)
            }
        }
    }

    private fun AbsEditPreviewActivity.elseISticker(sticker: MStickerInfo?) {
        val view = binding.previewCurtain.targetView ?: return
        // The type of the current selection is read before any change and posted back with the
        // view at the end.
        val type = previewStateViewModel.selectedTarget.value?.first

        // A null sticker removes the text sticker from the selected field and clears the
        // background with an empty url.
        if (sticker == null) {
            val objectId: String = binding.previewCurtain.getFieldObjectId(view) ?: ""
            documentViewModel.removeTextSticker(objectId)
            binding.previewCurtain.setSelectTextStickerBackground("")
        } else {
            sticker.config?.let {
                // A client version that is too low only shows a toast; the sticker is still
                // applied below.
                if (themeViewModel.isClientVersionLower(this@elseISticker, it.version)) {
                    LocalToast.show(appContext, "当前客户端版本过低，请先前往应用商店升级应用。")
                }
            }

            documentViewModel.setTextSticker(binding.previewCurtain.getFieldObjectId(view) ?: "", sticker)
            // The background image changes only when the sticker has an imageUrl; otherwise the
            // previous background stays.
            sticker.imageUrl?.let {
                binding.previewCurtain.setSelectTextStickerBackground(it)
            }

            // For content fields, the hint is shown only when the edit fragment exists and the
            // allText lengths of all scenes add up to 0; a null document also counts as 0. For
            // example, scenes with "ab" and null text sum to 2, so no hint is shown.
            if (type == Usage.CONTENT) {
                var needToTitle = false
                val fragment = editDocumentFragment
                if (fragment != null) {
                    val document = fragment.getCurrentDocument()
                    val size = document?.jsonText?.scenes?.run {
                        sumOf {
                            it.allText?.length ?: 0
                        }
                    } ?: 0
                    if (size > 0) {
                        needToTitle = false
                    } else {
                        needToTitle = true
                    }
                }

                if (needToTitle) {
                    binding.previewCurtain.setSelectText(inputTextHint)
                }
            } else if (type == Usage.TITLE) {
                val doc = document
                // For titles, the input hint becomes the default title string when the document or
                // its title is null or empty.
                if (doc?.title.isNullOrEmpty()) {
                    fontSettingFragment.binding.etInput.hint = getAppString(R.string.document_preview_default_title)
                }
            } else {
                val fieldObjectId = binding.previewCurtain.getFieldObjectId(view)
                val text = themeInfo2?.findTextByStyleId(fieldObjectId ?: "")
                // For other fields, a default is filled in only when the matched theme text has no
                // usage content.
                if (text != null && Footage.Text.usageContent(text).isNullOrEmpty()) {
                    // 根据每种类型的贴纸 config 给个默认内容
                    val config = sticker.config ?: return
                    // Location and date stickers use the first entry of contents, then content,
                    // then inputTextHint; every other usage uses inputTextHint. For example,
                    // contents ["A","B"] gives "A", and empty contents with content "C" gives "C".
                    val defaultText = when (config.usage) {
                        Usage.LOCATION_STICKER.value -> {
                            sticker.config?.let { c -> (c.contents?.getOrNull(0) ?: c.content) } ?: inputTextHint
                        }
                        Usage.DATE_STICKER.value -> {
                            sticker.config?.let { c -> (c.contents?.getOrNull(0) ?: c.content) } ?: inputTextHint
                        }
                        else -> inputTextHint
                    }
                    binding.previewCurtain.setSelectText(defaultText)
                    fontSettingFragment.binding.etInput.hint = defaultText
                }
            }
        }
        // postValue delivers the pair to observers later, on the main thread, after this handler
        // has returned.
        previewStateViewModel.selectedTarget.postValue(type to view)
    }

    private fun AbsEditPreviewActivity.elseISize(fontSize: Int?) {
        val targetView = binding.previewCurtain.targetView ?: return
        // The size must be non-null. The true flag is the only difference from elseSize, which
        // also reports the change.
        binding.previewCurtain.applyFontSize(fontSize!!, targetView, true)
    }

    private fun AbsEditPreviewActivity.elseSize(fontSize: Int?) {
        val targetView = binding.previewCurtain.targetView ?: return
        binding.previewCurtain.applyFontSize(fontSize!!, targetView, false)
        onTextSizeChangedView(targetView, fontSize, binding.previewCurtain.getFieldObjectId(targetView) ?: "")
    }

    private fun AbsEditPreviewActivity.elseInt(lineNum: Int?) {
        // A null value shows the text "null", because toString on a nullable Int returns that
        // string.
        binding.layFont.tvLineNum.text = lineNum.toString()
    }

    private fun AbsEditPreviewActivity.lineNum(size: Int?) {
        val view = binding.previewCurtain.targetView ?: return
        // The label updates before setMaxLines, which requires a non-null size.
        binding.layFont.tvLineNum.text = size.toString()
        documentViewModel.setMaxLines(size!!, binding.previewCurtain.getFieldObjectId(view) ?: "")
    }

    private fun AbsEditPreviewActivity.fontColor(color: String) {
        val targetView = binding.previewCurtain.targetView ?: return
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise, such
        // as anything that is not a known name or a "#RRGGBB"/"#AARRGGBB" form.
        binding.previewCurtain.setViewTextColor(targetView, Color.parseColor(color))
        onFontColorChanged(color, binding.previewCurtain.getFieldObjectId(targetView) ?: "")
    }

    private fun AbsEditPreviewActivity.elseColor(color: String) {
        val view = binding.previewCurtain.targetView ?: return
        binding.previewCurtain.setViewStrokeColor(view, Color.parseColor(color))
        onStrokeColorChanged(color, binding.previewCurtain.getFieldObjectId(view) ?: "")
    }

    private fun AbsEditPreviewActivity.elseColorInt(width: Int?) {
        val targetView = binding.previewCurtain.targetView ?: return
        // The width is applied to the view only; unlike elseStroke, no callback reports it.
        binding.previewCurtain.applyTextStrokeWidth(width!!, targetView)
    }

    private fun AbsEditPreviewActivity.elseStroke(width: Int?) {
        val targetView = binding.previewCurtain.targetView ?: return
        binding.previewCurtain.applyTextStrokeWidth(width!!, targetView)
        onStrokeWidthChanged(width, binding.previewCurtain.getFieldObjectId(targetView) ?: "")
    }

    private fun AbsEditPreviewActivity.elseBackGround(color: String) {
        val curtain = binding.previewCurtain
        val targetView = curtain.targetView ?: return
        val holder = curtain.adapter?.findHolder(targetView) as? TextViewHolder
        if (holder != null) {
            // A color that cannot be parsed is drawn as transparent, but the raw string is still
            // reported as the background id below.
            val drawable = ColorDrawable(color.parseColorOrNull ?: Color.TRANSPARENT)
            val loader = holder.backLoader
            loader.baseDrawable = drawable
            // baseDrawable is set before applyLayers so the new color is part of the applied
            // layers.
            loader.applyLayers()
        }

        onBackgroundIdChanged(color, binding.previewCurtain.getFieldObjectId(targetView) ?: "")
    }

    private fun AbsEditPreviewActivity.bottomStateObserver(o: Any?) {
        applyBottomState(o as BottomState?)
    }

    private fun AbsEditPreviewActivity.applyBottomState(state: BottomState?) {
        // Every height below is in pixels.
        val statusBar = DeviceUtils.getStatusBarHeight(appContext)
        val bottomMargin = ViewUtils.dpToPx(48)
        // The height shared by most panels: 236dp minus 40dp, each converted separately.
        val lastEditPaneHeight = ViewUtils.dpToPx(236) - ViewUtils.dpToPx(40)
        val fontPaneHeight = ViewUtils.dpToPx(325)
        val fullPreview = ViewUtils.dpToPx(375)
        // Depends on the measured root height. For example, a 2000px root with density 3 and an
        // 80px status bar gives 2000 - 150 - 80 = 1770.
        val fullEditHeight = binding.root.height - ViewUtils.dpToPx(50) - statusBar
        var containerAction: (() -> Unit)? = null
        var startAction: (() -> Unit)? = null
        var endAction: (() -> Unit)? = null
        // 各状态对应的底部面板高度
        val newMargin = when (state) {
            BackgroundState -> {
                showFragment("frag_background_tag")
                fontPaneHeight
            }
            DubbingState -> {
                showFragment("frag_dubbing_tag")
                lastEditPaneHeight
            }
            EditPreviewState -> {
                // Only EditPreviewState reapplies the theme to the preview.
                applyThemeToPreview()
                endAction = { }
                fullPreview
            }
            EditPreviewPeaceState -> {
                endAction = { }
                fullPreview
            }
            is FontState -> {
                showFragment("frag_font_tag")
                containerAction = {
                    fontSettingFragment.binding.etInput.requestFocus()
                }
                lastEditPaneHeight
            }
            StickerState -> {
                showFragment("frag_sticker_tag")
                lastEditPaneHeight
            }
            PlaceState -> {
                showFragment("frag_place_tag")
                lastEditPaneHeight
            }
            FullEditState -> {
                // hideApplyViews runs now and again when the animation starts; requestLayout runs
                // when it ends.
                binding.previewCurtain.hideApplyViews()
                startAction = {
                    binding.previewCurtain.hideApplyViews()
                }
                endAction = {
                    binding.previewCurtain.requestLayout()
                }
                fullEditHeight
            }
            ThemeState -> {
                showFragment("frag_theme_tag")
                lastEditPaneHeight
            }
            SpeedState -> {
                showFragment("frag_speed_tag")
                lastEditPaneHeight
            }
            IPState -> {
                showFragment("frag_ip_tag")
                lastEditPaneHeight
            }
            // FullPreviewState uses 48dp. Null and any state not listed fall back to the font pane
            // height.
            FullPreviewState -> bottomMargin
            else -> fontPaneHeight
        }

        val onAnimStart = {
            startAction?.invoke()
        }
        val onAnimEnd = {
            endAction?.invoke()
        }
        // show is true for any FontState instance and the seven listed states; every other state
        // hides the container.
        val show = state is FontState || arrayOf<BottomState?>(
            BackgroundState, DubbingState, ThemeState, StickerState, PlaceState, SpeedState, IPState
        ).contains(state)
        with(binding) {
            // The container is toggled only when show differs from pendingFlag or a focus action
            // must run, so FontState always gets through and requests focus.
            if (show != pendingFlag || containerAction != null) {
                fragContainer.visibleVertical(show, null, containerAction)
                pendingFlag = show
            }

            arrayOf<View>(layNav.root, bottomLine).forEach {
                // Nav and bottom line are hidden here only in FullEditState; IPState hides them
                // just below.
                it.isVisible = state != FullEditState
            }
            layTitle.isTransparent(!show)
            tvTitle.isTransparent(!show)

            arrayOf<View>(ivClose, btnSave).forEach {
                // Close and save stop taking clicks while a panel is shown.
                it.isClickable = !show
            }

            if (state == IPState) {
                bottomLine.isVisible = false
                layNav.root.isVisible = false
            }

            btnPreview.isTransparent(state == EditPreviewState || state == EditPreviewPeaceState)
            previewWrapper.isTransparent(state != FullEditState)
        }

        // Missing margin params count as a margin of 0.
        val prev = (binding.lineAnchor.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // The 160 ms linear animation runs only when the margin changes. Start and end actions,
        // such as requestLayout after full edit, therefore run only when there is an animation.
        if (prev != newMargin) {
            TabFadeAnimator().apply {
                values(intArrayOf(prev, newMargin))
                interpolator(LinearInterpolator())
                duration(160L)
                onUpdate { value: Int ->
                    (binding.lineAnchor.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.bottomMargin = value
                        binding.lineAnchor.layoutParams = params
                    }
                }
                onStart { onAnimStart() }
                onEnd { onAnimEnd() }
            }.start()
        }

        // Only these two states rotate the close button; other states leave it as it is.
        if (state == FullEditState) {
            rotateCloseButton(false)
        } else if (state == EditPreviewState) {
            rotateCloseButton(true)
        }

        if (editState == EditPreviewState) {
            // The save button text changes only when editState is EditPreviewState: it reads
            // confirm for FullEditState and export otherwise.
            binding.btnSave.text = getAppString(if (state == FullEditState) R.string.confirm else R.string.common_export)
        }
    }

    /**
     * Takes the activity as a parameter instead of being an extension, and works inside
     * with(activity).
     */
    private fun elseStickerEvent(event: StickerEvent, activity: AbsEditPreviewActivity) {
        with(activity) {
            val stickerInfo = event.sticker
            if (stickerInfo.type == StickType.IMG_LOCAL) {
                // A local image sticker moves EditPreviewState to EditPreviewPeaceState; any other
                // state is applied again unchanged.
                changeBottomState(if (editState == EditPreviewState) EditPreviewPeaceState else editState)
            }
            val model = documentViewModel
            val info = model.currentThemeInfo()
            // The sticker is added only when a current theme exists, followed by refreshTheme.
            // Without a theme, layer and sourceId are null, and findPosition receives null.
            val layer = if (info == null) {
                null
            } else {
                val added = info.addSticker(stickerInfo)
                model.refreshTheme()
                added
            }
            val sourceId = layer?.sourceId
            val previewCurtain = binding.previewCurtain
            // 选中新添加的贴纸
            val position = previewCurtain.findPosition(sourceId)
            previewCurtain.adapter?.notifyInserted(position)
            // The itemView at that position becomes targetView, which selects the new sticker; if
            // there is no holder, the selection stays unchanged.
            previewCurtain.adapter?.getHolder(position)?.itemView?.let {
                previewCurtain.targetView = it
            }
        }
    }
}
