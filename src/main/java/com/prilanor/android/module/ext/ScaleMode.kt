/*
 * Image scaling modes stored as integers, with DEFAULT as 0.
 */
package com.prilanor.android.module.ext

enum class ScaleMode(val value: Int) {
    DEFAULT(0),
    FIT_CENTER(1),
    CENTER_CROP(2),
}
