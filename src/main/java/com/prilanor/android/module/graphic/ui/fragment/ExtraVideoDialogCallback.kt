package com.prilanor.android.module.graphic.ui.fragment

import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.websocket.BaseSocketEvent

internal class ExtraVideoDialogCallback(private val fragment: EditDocumentFragmentUp) : StateCallback() {

    /**
     * On success, dismisses the dialog and clears the fragment's pending text.
     */
    override fun onSuccess(dialog: BaseDialog) {
        dialog.dismiss()
        fragment.pendingText = ""
    }

    /**
     * The speech-recognition result of the recording AudioUploadTask sent (its task id is the
     * pending text; other tasks' results are ignored): on success the current scene takes the
     * uploaded audio (pendingDescription, its local path pendingHint) and the captions; then the
     * audio-to-subtitle loading dialog closes (as EditDocumentObserver handles the event).
     */
    fun onEvent(event: BaseSocketEvent<MExtraVideoEvent>) {
        val data = event.data
        if (fragment.pendingText.isEmpty() || data.taskId != fragment.pendingText) return
        when (event.event) {
            "asrSuccess" -> {
                val subtitle = data.subtitle
                if (subtitle.isNullOrEmpty()) {
                    fragment.showToast("\u5f55\u97f3\u4e2d\u672a\u8bc6\u522b\u5230\u5185\u5bb9")
                } else {
                    fragment.documentViewModel.addSceneAudio(fragment.pendingDescription, fragment.pendingHint, subtitle)
                    fragment.getCurrentScene()?.let { fragment.notifySceneChanged(it) }
                }
            }
            "asrFailed" -> fragment.showToast(
                if (data.errorCode == "ASR.NoAudio") "\u5f55\u97f3\u4e2d\u672a\u8bc6\u522b\u5230\u5185\u5bb9"
                else data.msg.takeUnless { it.isNullOrEmpty() } ?: "\u97f3\u9891\u63d0\u53d6\u6587\u6848\u5931\u8d25"
            )
        }
        fragment.pendingText = ""
        fragment.loadingDialog?.let { onSuccess(it) }
        fragment.loadingDialog = null
    }
}
