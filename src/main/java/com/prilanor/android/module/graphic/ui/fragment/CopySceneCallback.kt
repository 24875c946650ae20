/*
 * Scene callback that forwards the given scene to the fragment's copyScene.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.Scene

internal class CopySceneCallback(private val fragment: EditDocumentFragmentUp) : ((Scene) -> Unit) {

    override fun invoke(p1: Scene) {
        fragment.copyScene(p1)
    }
}
