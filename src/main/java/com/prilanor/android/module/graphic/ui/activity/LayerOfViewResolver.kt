/*
 * Maps a view to its composition layer through the preview curtain; a null view gives null without
 * the curtain being asked.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.View

import com.prilanor.android.module.entity.Composition

internal class LayerOfViewResolver(private val activity: AbsEditPreviewActivity): (View?) -> Composition.Layer? {
    override fun invoke(view: View?) = view?.let { activity.binding.previewCurtain.getLayerOfView(view) }
}
