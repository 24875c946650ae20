/*
 * Holds a scene and its index and, when invoked, passes the scene to the adapter's onAdd callback.
 */
package com.prilanor.android.module.graphic.adapter

import com.prilanor.android.module.graphic.model.Scene

internal class ShowMenuAddAction constructor(
    private val adapter: ThemeSceneAdapter,
    val index: Int,
    val scene: Scene,
) : () -> Unit {

    override fun invoke() {
        adapter.onAdd(scene)
    }

}
