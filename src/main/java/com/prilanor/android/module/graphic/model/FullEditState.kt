/*
 * Singleton BottomState value for the full edit panel, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object FullEditState: BottomState()
