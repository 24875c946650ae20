/*
 * Names a touched spot of a rectangle: a corner, an edge midpoint, or none.
 */
package com.prilanor.android.view.common.editcrop.model

enum class Position {
    NONE,

    CORNER_TOP_LEFT,

    CORNER_TOP_RIGHT,

    CORNER_BOTTOM_LEFT,

    CORNER_BOTTOM_RIGHT,

    LINE_TOP_MID,

    LINE_BOTTOM_MID,

    LINE_LEFT_MID,

    LINE_RIGHT_MID
}
