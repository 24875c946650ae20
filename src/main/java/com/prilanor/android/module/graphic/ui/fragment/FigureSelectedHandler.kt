/*
 * Saves the document on a figure selection, then passes the current scene, if there is one and a
 * listener is set, to onSceneChanged.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.Figure

/**
 * 素材选择回调：立即保存草稿并通知场景变更。
 */
internal class FigureSelectedHandler(
    private val up: EditDocumentFragmentUp
) : (Figure, Int) -> Unit {
    override fun invoke(figure: Figure, position: Int) {
        up.saveDocument()
        up.currentScene?.let { up.sceneListener?.onSceneChanged(it) }
    }
}
