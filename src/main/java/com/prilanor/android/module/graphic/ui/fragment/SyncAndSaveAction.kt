/*
 * Clears the view model's selection before saving the document, whatever the fromY and toY values
 * are.
 */
package com.prilanor.android.module.graphic.ui.fragment

/**
 * 清理选中状态并持久化草稿。
 */
internal class SyncAndSaveAction(
    private val up: EditDocumentFragmentUp
) : (Int, Int) -> Unit {
    override fun invoke(fromY: Int, toY: Int) {
        up.documentViewModel.clearSelection()
        up.saveDocument()
    }
}
