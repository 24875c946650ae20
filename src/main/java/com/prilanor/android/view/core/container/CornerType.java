package com.prilanor.android.view.core.container;

/**
 * Which corners CornerClipper rounds; a layout's corner_type attribute is the index in this order.
 */
public enum CornerType {
    ALL,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    OTHER_TOP_LEFT,
    OTHER_TOP_RIGHT,
    OTHER_BOTTOM_LEFT,
    OTHER_BOTTOM_RIGHT
}
