/*
 * Hands the theme adapter's source data to the view model's sortScenes on each call.
 */
package com.prilanor.android.module.graphic.ui.fragment

/**
 * 将面板中的场景列表同步到文档。
 */
internal class ThemeSceneUpdater(
    private val up: EditDocumentFragmentUp
) : () -> Unit {
    override fun invoke() {
        up.documentViewModel.sortScenes(up.themeAdapter.source.data)
    }
}
