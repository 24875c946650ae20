/*
 * Singleton BottomState value for the theme panel, compared by identity.
 */
package com.prilanor.android.module.graphic.model

object ThemeState: BottomState()
