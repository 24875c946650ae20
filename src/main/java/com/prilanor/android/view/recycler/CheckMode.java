package com.prilanor.android.view.recycler;

/**
 * How many items a checkable list lets the user check at a time.
 */
public enum CheckMode {
    Single,
    Multiple
}
