/*
 * Counts text against a limit in which each non-CJK character weighs half. countOverflow writes
 * the number of non-CJK characters it scans into weightedCount. LimitTextWatcher then reads that
 * field, and it uses extraCount to remember the last trimmed length.
 */
package com.prilanor.android.text;

import android.text.Editable;
import android.text.TextUtils;

import java.util.Objects;

public class CountLimiter {
    /**
     * Non-CJK characters seen by the last scan; weightedCount / 2 (integer division) is their
     * discount from the raw length.
     */
    public int weightedCount;
    public int extraCount;

    public static class Callback {
        public void onCountChanged(int count) {
        }

        public void onMaxExceeded() {
            throw null;
        }
    }

    public static class EditableListener {
        public void afterChange(Editable editable) {
            throw null;
        }
    }

    /**
     * Empty or null text returns 0 and leaves weightedCount unchanged. Example: length 5, text
     * "abcde", maxCount 2 gives prefix weights 1, 1, 2, 2, 3, so only the last index exceeds 2 and
     * the result is 1.
     */
    public static int countOverflow(CountLimiter countLimiter, int length, String text, int maxCount, boolean skipCount) {
        Objects.requireNonNull(countLimiter);
        int overflow = 0;
        if (!TextUtils.isEmpty(text)) {
            countLimiter.weightedCount = 0;
            for (int index = 0; index < text.length(); index++) {
                // With skipCount set nothing is counted and 0 is always returned.
                if (!TextLimitUtils.isCjkChar(text.charAt(index)) && !skipCount) {
                    countLimiter.weightedCount++;
                }
                // Counts positions whose weighted prefix length exceeds maxCount; that count is how many
                // chars to drop.
                if (!skipCount && maxCount < ((length - text.length()) + index) + 1 - countLimiter.weightedCount / 2) {
                    overflow++;
                }
            }
        }
        return overflow;
    }
}
