/*
 * Scene callback that hands the given scene to the fragment's deleteScene.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.Scene

internal class DeleteSceneCallback(private val fragment: EditDocumentFragmentUp) : ((Scene) -> Unit) {

    override fun invoke(p1: Scene) {
        fragment.deleteScene(p1)
    }
}
