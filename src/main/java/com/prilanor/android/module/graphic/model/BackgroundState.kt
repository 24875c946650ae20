/*
 * Singleton BottomState value for the background panel, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object BackgroundState: BottomState()
