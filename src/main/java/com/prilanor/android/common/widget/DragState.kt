/*
 * The three phases of a header drag, used by DragCoordinatorLayout's dragState.
 */
package com.prilanor.android.common.widget

enum class DragState {
    START,
    DRAGGING,
    END
}
