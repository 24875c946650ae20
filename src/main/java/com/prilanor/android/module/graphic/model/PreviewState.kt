/*
 * Sealed Serializable root for preview states, kept apart from BottomState.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

sealed class PreviewState: Serializable
