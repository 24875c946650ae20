/*
 * Singleton case of the sealed BottomState type, carrying no data.
 */
package com.prilanor.android.shanjian

object DubbingState : BottomState()
