/*
 * Singleton BottomState value for full preview, separate from PreviewState's values.
 */
package com.prilanor.android.module.graphic.model

object FullPreviewState: BottomState()
