/*
 * Singleton PreviewState, not a BottomState, so it cannot stand for a panel.
 */
package com.prilanor.android.module.graphic.model

object FullPreviewStateAnimaEND: PreviewState()
