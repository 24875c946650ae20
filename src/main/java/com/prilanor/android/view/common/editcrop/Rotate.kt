/*
 * Rotation limited to the four quarter-turn steps from zero degrees.
 */
package com.prilanor.android.view.common.editcrop

enum class Rotate {
    DEGREES_0, DEGREES_90, DEGREES_180, DEGREES_270
}
