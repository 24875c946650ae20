package com.prilanor.android.view.recycler;

/**
 * How many items a checkable list lets the user check at a time.
 */
public enum CheckMode {
    Single(1),
    Multiple(Integer.MAX_VALUE);

    private final int maxCount;

    CheckMode(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
