/*
 * Singleton BottomState value for the edit preview panel, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object EditPreviewState: BottomState()
