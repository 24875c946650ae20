package com.prilanor.android.pager.tabstrip.mediator

/** A pager's scroll state, the same for ViewPager and ViewPager2. */
enum class ScrollState { SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING }
