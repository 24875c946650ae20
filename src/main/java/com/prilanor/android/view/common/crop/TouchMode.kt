/*
 * Tracks whether a crop touch resizes from a corner, moves, or nothing.
 */
package com.prilanor.android.view.common.crop

internal enum class TouchMode {
    NONE,

    RESIZE_LEFT_TOP,

    RESIZE_RIGHT_BOTTOM,

    MOVING_CROP
}
