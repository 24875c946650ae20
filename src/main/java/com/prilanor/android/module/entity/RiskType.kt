/*
 * Declares three fixed risk kinds: FIGURE, DUBBING and LIVE.
 */
package com.prilanor.android.module.entity

enum class RiskType { FIGURE, DUBBING, LIVE }
