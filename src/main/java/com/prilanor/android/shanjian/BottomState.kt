/*
 * Sealed serializable root type whose subclasses form the bottom states.
 */
package com.prilanor.android.shanjian

import java.io.Serializable

sealed class BottomState: Serializable
