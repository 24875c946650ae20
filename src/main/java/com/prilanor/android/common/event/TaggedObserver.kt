/*
 * Routes LiveData changes to one of three handlers, chosen by the constructor that built the
 * observer. One handler shows toast states on a view component, one applies editor text input to
 * the graphic preview activity, and one applies it to the live cut tab layout. Each constructor
 * stores a kind tag with an untyped owner and host. onChanged casts value, owner and host back by
 * that tag, so a value of another type throws ClassCastException. Both text handlers read the
 * editor's usageView to learn which field the input belongs to, and do nothing while it is null.
 */
package com.prilanor.android.common.event

import android.view.Gravity
import androidx.lifecycle.Observer
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.getString2
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.widget.DispatchRunnable
import com.prilanor.android.common.widget.ToastManager
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.changeContentText
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.ext.findContentField
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.layoutText
import com.prilanor.android.module.ext.refreshFieldLayout
import com.prilanor.android.module.ext.scratchMatrix
import com.prilanor.android.module.ext.setTextContent
import com.prilanor.android.module.graphic.ui.activity.AbsEditPreviewActivity
import com.prilanor.android.module.live_cut.delegate.LiveCutTabLayoutDelegate
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.viewmodle.EditorViewModel

class TaggedObserver : Observer<Any?> {
    /**
     * 0 is toast, 1 is graphic editor text and 2 is live cut text; only the constructors set it,
     * which keeps the casts in onChanged in line with the stored types.
     */
    val kind: Int
    val owner: Any
    val host: Any

    constructor(owner: ViewComponent, host: ToastEvent) {
        this.kind = 0
        this.owner = owner
        this.host = host
    }

    constructor(owner: EditorViewModel, host: AbsEditPreviewActivity) {
        this.kind = 1
        this.owner = owner
        this.host = host
    }

    constructor(owner: EditorViewModel, host: LiveCutTabLayoutDelegate) {
        this.kind = 2
        this.owner = owner
        this.host = host
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val component = owner as ViewComponent
                val toastEvent = host as ToastEvent
                // A null value passes this nullable cast and matches no branch below, so nothing
                // is shown.
                val state = value as (ToastEvent.ToastState?)
                // Toasts are dropped while the component is hidden from the user, unless the
                // ToastEvent was created with alwaysShow.
                if ((component.isVisibleToUser || toastEvent.alwaysShow)) {
                    when (state) {
                        is ToastEvent.ToastState.TextToast -> {
                            component.showToast(state.text)
                        }
                        is ToastEvent.ToastState.FailureToast -> {
                            // Only the failure toast carries text with its icon; success, warn and
                            // plain pass null text, and plain passes resource 0.
                            component.showToast(R.drawable.ic_toast_failure, state.message)
                        }
                        is ToastEvent.ToastState.SuccessToast -> {
                            component.showToast(R.drawable.ic_toast_success, null)
                        }
                        is ToastEvent.ToastState.WarnToast -> {
                            component.showToast(R.drawable.ic_toast_warn, null)
                        }
                        is ToastEvent.ToastState.PlainToast -> {
                            component.showToast(0, null)
                        }
                        is ToastEvent.ToastState.CustomToast -> {
                            // The custom toast skips showToast: it takes a toast from
                            // ToastManager, sets the text toast layout, centers it, clears its
                            // message and posts a DispatchRunnable with 1000 on the toast's
                            // handler with no delay.
                            val toast = ToastManager.obtain(component.appContext)
                            toast.layoutRes = R.layout.layout_text_toast
                            toast.gravity = Gravity.CENTER
                            toast.message = null
                            toast.handler.postDelayed(DispatchRunnable(toast, 1000), 0)
                        }
                    }
                }
            }
            // Graphic editor text edit; the value must be a String.
            1 -> {
                val editorViewModel = owner as EditorViewModel
                val activity = host as AbsEditPreviewActivity
                val input = value as String
                // The first part of usageView picks the text role, and the second names the
                // preview field used by the sticker branch.
                val usageView = editorViewModel.usageView.value ?: return
                when (usageView.first) {
                    Usage.TEXT_TITLE -> {
                        // The preview shows a default title for empty input, but the document
                        // title below stores the input as typed, empty included.
                        val title = if (input.isEmpty()) getString2(com.prilanor.android.module.graphic.R.string.document_preview_default_title) else input
                        activity.binding.previewCurtain.setSelectText(title)
                        activity.document?.apply {
                            this.title = input
                        }
                        val viewModel = activity.documentViewModel
                        val currentDocument = viewModel.documentLiveData.value
                        if (currentDocument != null) {
                            currentDocument.themeInfo?.run {
                                val field = findTitleField()
                                // The content text is re-laid out with its own typeface and the
                                // theme is saved only when changing the title returns non-null; a
                                // null result skips both.
                                if (changeTitleText(input, field?.let(viewModel::getTypeface)) != null) {
                                    val contentField = findContentField()
                                    changeContentText(contentField?.let(viewModel::getTypeface))
                                    viewModel.saveTheme()
                                }
                            }
                            // Each scene's own theme gets the same title, but the typeface comes
                            // from the title field of the view model's theme, not from the
                            // scene's.
                            currentDocument.jsonText?.scenes?.forEach { scene ->
                                scene.themeInfo?.also { info ->
                                    val field = viewModel.themeInfo?.findTitleField()
                                    val typeface = field?.let(viewModel::getTypeface)
                                    info.changeTitleText(input, typeface)
                                }
                            }
                        }
                        // The document is saved at once here only when the activity was opened
                        // from the video module.
                        if (activity.fromModule == FromModule.VIDEO) {
                            activity.documentViewModel.saveNow()
                        }
                    }
                    Usage.TEXT_SCORE, Usage.TEXT_STICKER, Usage.DATE_STICKER, Usage.LOCATION_STICKER -> {
                        // Empty sticker text shows the input hint; the stored content stays as typed
                        val selectText = if (input.isEmpty() && usageView.first in arrayOf(
                                Usage.TEXT_STICKER, Usage.DATE_STICKER, Usage.LOCATION_STICKER)) activity.inputTextHint else input
                        activity.binding.previewCurtain.setSelectText(selectText)
                        val viewModel = activity.documentViewModel
                        // Falls back to an empty id when the usage has no field reference or the
                        // preview returns no id for it.
                        val styleId = usageView.second?.let { activity.binding.previewCurtain.getFieldObjectId(it) }.orEmpty()
                        val themeInfo = viewModel.themeInfo
                        // With no theme info, only the preview text changes and nothing is stored.
                        if (themeInfo != null) {
                            val field = themeInfo.optionalFields?.get(styleId)
                            val typeface = field?.run { viewModel.getTypeface(this) }
                            val matrix = scratchMatrix
                            themeInfo.footage?.apply {
                                // Updates the first footage text with this style id; return@apply
                                // leaves only the apply block, so the optional field update below
                                // still runs when no text matches.
                                texts?.firstOrNull { it.styleId == styleId }?.setTextContent(input) ?: return@apply
                            }
                            // The matching field stores the raw input, not the hint, and is laid
                            // out again with the typeface found from that same field before its
                            // layout is refreshed.
                            themeInfo.optionalFields?.get(styleId)?.also { field ->
                                field.content = input
                                layoutText(themeInfo, newTextContent = input, styleId = styleId, typeface = typeface, outRect = null)
                                refreshFieldLayout(themeInfo, field)
                            }
                            ThemeSave(
                                themeId = themeInfo.themeId(),
                                es = themeInfo.backgroundId,
                                footage = themeInfo.footage,
                                optionalFieldMap = themeInfo.optionalFields
                            )
                            // The theme info was edited in place, so the document's theme save
                            // carries the edit.
                            viewModel.saveTheme()
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 lands here: live cut text edits, with the value again
                // required to be a String.
                val editorViewModel = owner as EditorViewModel
                val delegate = host as LiveCutTabLayoutDelegate
                val input = value as String
                val usageView = editorViewModel.usageView.value ?: return
                when (usageView.first) {
                    Usage.TEXT_TITLE -> {
                        // A title edit goes straight to the video title view, and a content edit
                        // goes to the delegate; other usages are ignored.
                        delegate.binding.tlVideo.updateTitle(input)
                    }
                    Usage.TEXT_CONTENT -> {
                        delegate.onTextChanged(input)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
