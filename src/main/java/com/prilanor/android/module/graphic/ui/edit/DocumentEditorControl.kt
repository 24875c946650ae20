/*
 * Drives the document editor's views from a binding. It switches the text editor between editable
 * and read-only, and shifts padding and translation as the keyboard shows or hides. It fills the
 * material list and shows either the plain editor or the subtitle list for a scene. Callers set
 * keyboardShown first, because applyKeyboardOffset and updateSceneContent read it to choose their
 * branch.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import com.prilanor.android.module.graphic.adapter.MaterialAdapter
import com.prilanor.android.module.graphic.adapter.SubtitleEditAdapter
import com.prilanor.android.module.graphic.databinding.FragmentDocumentBinding
import com.prilanor.android.module.graphic.fontApi
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.view.recycler.list.ListUpdate
import keyboard.KeyboardPopup
import app.util.AndroidKits

class DocumentEditorControl(
    val binding: FragmentDocumentBinding,
    val materialAdapter: MaterialAdapter,
    val subtitleAdapter: SubtitleEditAdapter,
) {

    /**
     * Created on first access; the root view's context must be an Activity, or the cast throws.
     */
    val keyboardHeightProvider by lazy {
        KeyboardPopup(binding.root.context as Activity)
    }

    /**
     * Captured at construction, so each offset is added to the original padding rather than to
     * padding an earlier call already grew.
     */
    private val normalEditorPaddingBottom = binding.normalEditor.paddingBottom

    var scene: Scene? = null

    var keyboardShown = false

    private val materialPaddingBottom = binding.rvMaterial.paddingBottom

    /**
     * keyboardShown is still false here, so construction always ends in disableEditing.
     */
    init {
        if (keyboardShown) {
            enableEditing()
        } else {
            disableEditing()
        }
    }

    fun applyKeyboardOffset(
        isShown: Boolean, offset: Int
    ) {
        // The offset applies unless the keyboard was recorded as shown and is now reported hidden.
        // For example, with offset 300, keyboardShown true and isShown false give 0, while isShown
        // true gives 300.
        val editorPadding = if (isShown || !keyboardShown) offset else 0
        val rvSubtitlePadding = if (isShown || !keyboardShown) offset else 0
        binding.rvSubtitle.updatePadding(
            bottom = normalEditorPaddingBottom + rvSubtitlePadding
        )
        binding.normalEditor.updatePadding(
            bottom = materialPaddingBottom + editorPadding
        )

        // In that same case the translation is cleared; otherwise the material row moves up, so
        // offset 300 sets translationY to -300.
        if (keyboardShown && !isShown) {
            binding.rvMaterial.translationY = 0F
            binding.addMaterial.translationY = 0F
        } else {
            binding.rvMaterial.translationY = -offset.toFloat()
            binding.addMaterial.translationY = -offset.toFloat()
        }
    }

    fun disableEditing() {
        binding.keyboardLayout.visibility = View.GONE
        binding.normalEditor.isFocusableInTouchMode = false
        binding.normalEditor.isClickable = true
        binding.normalEditor.isCursorVisible = false
        binding.rvSubtitle.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    fun enableEditing() {
        binding.keyboardLayout.visibility = View.VISIBLE
        binding.normalEditor.isFocusableInTouchMode = true
        binding.normalEditor.isClickable = false
        binding.normalEditor.isCursorVisible = true
        binding.rvSubtitle.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    }

    /**
     * A null document shows only the add item. Otherwise the scene's materials come first, with
     * null treated as empty, and the add item comes last. The scene is stored either way.
     */
    fun bindMaterials(data: MDocument?, scene: Scene) {
        if (data != null) {
            fontApi
            val cache = HashMap<String, Typeface>()

            val materialSource = arrayListOf<Figure>().apply {
                addAll(scene.materials ?: emptyList<Figure>())
                add(MaterialAdapter.ADD_ITEM)
            }
            materialAdapter.resetItems(materialSource)

        } else {
            val materialSource = arrayListOf<Figure>().apply {
                add(MaterialAdapter.ADD_ITEM)
            }
            materialAdapter.resetItems(materialSource)
        }

        this.scene = scene
    }

    fun updateSceneContent(scene: Scene) {
        val allText = scene.recordUrl.orEmpty()

        // A non-empty recordUrl marks the scene as having audio, so its captions are edited in the
        // subtitle list instead of the plain editor.
        val hasAudio = allText.isNotEmpty()

        binding.normalEditor.visibility = if (hasAudio) View.GONE else View.VISIBLE
        binding.rvSubtitle.visibility = if (hasAudio) View.VISIBLE else View.GONE

        if (hasAudio) {
            val adapter = binding.rvSubtitle.adapter as? SubtitleEditAdapter
            // Captions are copied into a new list, and null captions submit an empty one. Nothing
            // is submitted if the adapter is not a SubtitleEditAdapter.
            val newCaptions = scene.captions?.let { ArrayList(it) } ?: emptyList()
            adapter?.submitList(ListUpdate.SubmitList(newCaptions))
        } else {
            binding.normalEditor.setText(scene.allText)
            if (!keyboardShown) {
                binding.normalEditor.setSelection(0)
            } else {
                // The caret goes to the smallest of the first caption's length, the text length
                // and 100, with missing values counting as 0; for example, 40 and 250 give 40.
                binding.normalEditor.setSelection(
                    minOf(
                        scene.captions?.firstOrNull()?.text?.length ?: 0,
                        scene.allText?.length ?: 0,
                        100
                    )
                )
            }
            // Focus is reclaimed only when the keyboard is up, the editor has lost focus and the
            // controller is in keyboard mode.
            if (AndroidKits.isKeyboardShown(binding.normalEditor) && !binding.normalEditor.isFocused && keyboardShown) {
                binding.normalEditor.requestFocus()
            }
        }

        binding.keyboardLayout.visibility = if (keyboardShown) View.VISIBLE else View.GONE
    }
}
