/*
 * Syncs editor edits into the scene before asking the view model for a 2000 ms delayed save that
 * calls back saveDocumentDelay.
 */
package com.prilanor.android.module.graphic.ui.fragment

/**
 * 延迟 2 秒后保存草稿。
 */
internal class SaveDelayAction(
    private val up: EditDocumentFragmentUp
) : () -> Unit {
    override fun invoke() {
        // 同步编辑器数据
        up.syncSceneFromEditor()
        // 延迟保存草稿
        up.documentViewModel.saveDocument(
            up,
            2000L,
            { up.saveDocumentDelay() }
        )
    }
}
