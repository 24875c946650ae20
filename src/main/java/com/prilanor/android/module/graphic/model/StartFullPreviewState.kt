/*
 * Singleton PreviewState value for starting full preview, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object StartFullPreviewState : PreviewState()
