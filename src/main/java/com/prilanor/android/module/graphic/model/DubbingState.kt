/*
 * Singleton BottomState value for the dubbing panel, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object DubbingState: BottomState()
