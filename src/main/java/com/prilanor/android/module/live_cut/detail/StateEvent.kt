/*
 * Declares two state event constants that carry no behaviour of their own.
 */
package com.prilanor.android.module.live_cut.detail

enum class StateEvent {
    HEADER_NOT_EXPAND,
    TAB_PAGE_MOVE_TO_TOP
}
