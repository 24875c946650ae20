/*
 * Drives the document editor fragment from three LiveData sources, and the constructor's mode
 * picks which one. Mode 0 reads a BottomState and switches between preview and full editing,
 * depending on the fragment's locked flag. Mode 1 reads an MDocument and rebuilds the scene list
 * with a footer at the end. Any other mode reads a speech-recognition socket event and applies or
 * reports its result for the fragment's pending task. Each branch casts the value without a check,
 * so the mode must match the source it observes.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.graphic.adapter.ThemeSceneAdapter
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.EditPreviewPeaceState
import com.prilanor.android.shanjian.EditPreviewState
import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.view.recycler.list.ListUpdate
import app.util.AndroidKits

class EditDocumentObserver(
    private val fragment: EditDocumentFragmentUp,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                val state = value as BottomState
                when (state) {
                    is EditPreviewState, is EditPreviewPeaceState -> {
                        // This branch acts only while locked is true, and the FullEditState branch
                        // below acts only while it is false. For any one value of the flag, at
                        // most one of the two switches runs.
                        if (fragment.locked) {
                            fragment.setPreviewMode(false)
                            fragment.updateMaterialUi()
                            val editorControl = fragment.editorControl
                            editorControl.disableEditing()
                            editorControl.binding.normalEditor.clearFocus()
                            editorControl.binding.rvSubtitle.clearFocus()
                            // The keyboard is hidden only if it is showing, after focus has left
                            // both the editor and the subtitle list.
                            if (AndroidKits.isKeyboardShown(editorControl.binding.normalEditor)) {
                                AndroidKits.hideKeyboard(
                                    editorControl.binding.root.context,
                                    editorControl.binding.normalEditor
                                )
                            }
                            // The document is saved after editing is disabled and before any
                            // playing media is stopped.
                            fragment.saveDocument()
                            if (fragment.player.isPlaying) {
                                fragment.player.stop()
                            }
                        }
                    }
                    is FullEditState -> {
                        if (!fragment.locked) {
                            fragment.setPreviewMode(true)
                            fragment.editorControl.enableEditing()
                            fragment.updateMaterialUi()
                        }
                    }
                }
            }
            1 -> {
                val document = value as MDocument
                // Fall back to one empty scene when the document has none
                val scenes = document.jsonText?.scenes?.takeIf { it.isNotEmpty() }
                    ?: arrayListOf(Scene(themeInfo = MThemeInfo()))
                // The scenes are copied into a new list, so moving the footer changes neither the
                // document's own scene list nor the fallback list.
                val items = ArrayList(scenes)
                val footer = ThemeSceneAdapter.footerScene
                // A footer that is already in the source is removed once and then appended. For
                // example, [A, footer, B] becomes [A, B, footer].
                if (items.contains(footer)) {
                    items.remove(footer)
                }
                items.add(footer)
                fragment.sceneAdapter.applyUpdate(ListUpdate.Replace(items))
                // Selection uses the list without the footer appended, so the first real scene is
                // selected, or the new empty scene when the fallback was used.
                val firstScene = scenes.firstOrNull()
                if (firstScene != null) {
                    fragment.sceneAdapter.selectScene(firstScene)
                }
            }
            else -> {
                val event = value as BaseSocketEvent<*>
                // The loading dialog is dismissed for every event, even before the event's task id
                // is checked.
                fragment.loadingDialog?.dismiss(null)
                val data = event.data as MExtraVideoEvent
                // Events for another task id do nothing more, and only the "asrSuccess" and
                // "asrFailed" events are handled.
                if (fragment.asrTaskId == data.taskId) {
                    when (event.event) {
                        "asrSuccess" -> {
                            val subtitle = data.subtitle
                            // A null or empty subtitle shows a fixed message. Otherwise the
                            // subtitles go into recordScene at recordIndex only while a scene is
                            // selected, and then that selected scene is refreshed.
                            if (subtitle.isNullOrEmpty()) {
                                fragment.showToast("\u5f55\u97f3\u4e2d\u672a\u8bc6\u522b\u5230\u5185\u5bb9")
                            } else if (fragment.selectedScene != null) {
                                fragment.subtitleManager.applySubtitles(
                                    fragment.recordScene,
                                    fragment.recordIndex,
                                    subtitle
                                )
                                fragment.updateScene(fragment.selectedScene)
                            }
                        }
                        "asrFailed" -> {
                            // The "ASR.NoAudio" error shows the same fixed message as an empty
                            // result. Other errors show the event's msg unless it equals the empty
                            // string, in which case a fixed fallback text is shown.
                            if (data.errorCode == "ASR.NoAudio") {
                                fragment.showToast("\u5f55\u97f3\u4e2d\u672a\u8bc6\u522b\u5230\u5185\u5bb9")
                            } else {
                                fragment.showToast(
                                    if (data.msg != "") data.msg
                                    else "\u97f3\u9891\u63d0\u53d6\u6587\u6848\u5931\u8d25"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
