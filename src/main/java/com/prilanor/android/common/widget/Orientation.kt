/*
 * Four screen orientations, each paired with a fixed integer value.
 */
package com.prilanor.android.common.widget

enum class Orientation(val value: Int) {
    PORTRAIT(1),
    REVERSE_PORTRAIT(9),
    LANDSCAPE(0),
    REVERSE_LANDSCAPE(8);
}
