package com.prilanor.android.text;

import android.text.Editable;
import android.text.TextUtils;

import java.util.Objects;

public class CountLimiter {
    public int weightedCount;
    public int extraCount;

    public static class Callback {
        public void onCountChanged(int i) {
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

    public static int countOverflow(CountLimiter countLimiter, int i, String str, int i2, boolean z) {
        Objects.requireNonNull(countLimiter);
        int i3 = 0;
        if (!TextUtils.isEmpty(str)) {
            // Reset each call so the weight counts only the current string.
            countLimiter.weightedCount = 0;
            for (int i4 = 0; i4 < str.length(); i4++) {
                // With z set nothing is counted and 0 is always returned.
                if (!TextLimitUtils.isCjkChar(str.charAt(i4)) && !z) {
                    countLimiter.weightedCount++;
                }
                // Counts positions whose weighted prefix length exceeds i2; that count is how many
                // chars to drop.
                if (!z && i2 < ((i - str.length()) + i4) + 1 - countLimiter.weightedCount / 2) {
                    i3++;
                }
            }
        }
        return i3;
    }
}
