/*
 * Serializable list of text animations, with results null when none are given.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MTextAnimationResult(val results: List<MTextAnimation>? = null) : Serializable
