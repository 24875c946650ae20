/*
 * Speed presets pair a string value with a multiplier; factor is a var, so any change is shared by
 * every user of that constant.
 */
package com.prilanor.android.module.ext

enum class DubSpeed(val value: String, var factor: Float) {
    SLOW("slow", 1f),
    MEDIUM("medium", 1.2f),
    QUICK("quick", 1.4f),
}
