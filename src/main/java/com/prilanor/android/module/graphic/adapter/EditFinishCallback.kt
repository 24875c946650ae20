/*
 * Invoked as a plain function, it copies the editor's text into the caption and fires the
 * adapter's edit-finished hook, but only while the editor has focus.
 */
package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.module.graphic.databinding.ItemEdgeEditBinding
import com.prilanor.android.module.graphic.model.Caption

class EditFinishCallback(
    private val binding: ItemEdgeEditBinding,
    private val holder: SubtitleEditAdapter.SubtitleEditHolder,
    private val item: Caption,
    private val adapter: SubtitleEditAdapter
) : (() -> Unit) {

    override fun invoke() {
        // A position of -1 means the holder is no longer bound to a row, so nothing is saved.
        if (binding.editor.isFocused && holder.absoluteAdapterPosition != -1) {
            item.text = binding.editor.text.toString()
            adapter.onEditFinished?.invoke()
        }
    }
}
