/*
 * Enumerates the two horizontal drag directions, LEFT and RIGHT.
 */
package com.prilanor.android.common.extension.view

enum class DragDirection {
    LEFT,
    RIGHT
}
