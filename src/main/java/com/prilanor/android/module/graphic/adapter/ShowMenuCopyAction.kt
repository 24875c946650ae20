/*
 * Holds a scene and its index and, when invoked, passes the scene to the adapter's onCopy
 * callback.
 */
package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.module.graphic.model.Scene

internal class ShowMenuCopyAction constructor(
    private val adapter: ThemeSceneAdapter,
    val index: Int,
    val scene: Scene,
) : () -> Unit {

    override fun invoke() {
        adapter.onCopy(scene)
    }

}
