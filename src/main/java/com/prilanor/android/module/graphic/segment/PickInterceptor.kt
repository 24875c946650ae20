/*
 * Forwards an album selection check to one of three segment intercept functions, passing through
 * the view model, result reference, tapped item and current selection unchanged.
 */
package com.prilanor.android.module.graphic.segment

import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.AlbumItem

import java.io.Serializable

import kotlin.jvm.internal.Ref

// Shared album interceptor; `kind` selects which segment's selection check runs.
class PickInterceptor(
    val viewModel: AlbumViewModel,
    val resultRef: Ref.ObjectRef<*>,
    val kind: Int,
) : AlbumSelector.Interceptor, Serializable {
    /**
     * Kinds 0 and 1 are matched exactly, and every other value, negatives included, gets the IP
     * image cover check. A null or non-AlbumItem item throws ClassCastException.
     */
    override fun invoke(item: Any?, selected: Any?) = when (kind) {
        0 -> `FaceSegment$pickFaceFlow$1$mediaFile$1`.intercept(viewModel, resultRef, item as AlbumItem, selected as List<AlbumItem>)
        1 -> `IPFigureSegment$pickIPFigureOrNull$2`.intercept(viewModel, resultRef, item as AlbumItem, selected as List<AlbumItem>)
        else -> `IPImageSegment$pickIPImageCoverOrNull$2`.intercept(viewModel, resultRef, item as AlbumItem, selected as List<AlbumItem>)
    }
}
