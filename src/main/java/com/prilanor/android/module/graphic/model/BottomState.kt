/*
 * Sealed Serializable root for bottom panel states, so they can be saved.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

sealed class BottomState: Serializable
