/*
 * Builds a fresh EditMarker on every invoke, as a no-argument function value.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.graphic.ui.edit.EditMarker

object BitmapUploaderFactory : () -> EditMarker {
    override fun invoke() = EditMarker()
}
