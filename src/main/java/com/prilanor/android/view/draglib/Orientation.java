package com.prilanor.android.view.draglib;

/**
 * The direction a drag-to-refresh view is pulled in.
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
