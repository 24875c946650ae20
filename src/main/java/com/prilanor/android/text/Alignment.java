package com.prilanor.android.text;

/**
 * Where a text sits in its view (AlignmentGravityTask maps it to a gravity).
 */
public enum Alignment {
    ALIGN_NORMAL,
    ALIGN_START,
    ALIGN_CENTER,
    ALIGN_END
}
