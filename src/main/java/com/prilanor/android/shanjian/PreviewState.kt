/*
 * Sealed serializable root type for preview states, separate from BottomState.
 */
package com.prilanor.android.shanjian

import java.io.Serializable

sealed class PreviewState : Serializable
