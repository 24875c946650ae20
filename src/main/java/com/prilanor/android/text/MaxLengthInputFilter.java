/*
 * Input filter that caps the raw character count of an edit field at max. It accepts, shortens or
 * rejects each insertion, and it notifies the callback when no room is left.
 */
package com.prilanor.android.text;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthInputFilter implements InputFilter {
    public final int max;
    public final CountLimiter.Callback listener;

    public MaxLengthInputFilter(int max, CountLimiter.Callback callback) {
        this.max = max;
        this.listener = callback;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CountLimiter.Callback callback = this.listener;
        // Room left after replacing dest[dstart..dend) with the new text; e.g. max 10, dest length 8,
        // replacing 2 chars gives 10 - (8 - 2) = 4.
        int length = this.max - (dest.length() - (dend - dstart));
        int endAdjust = 0;
        // No room: the callback is told and the insertion is replaced by nothing.
        if (length <= 0) {
            if (callback != null) {
                callback.onMaxExceeded();
            }
            return "";
        } else if (length >= end - start) {
            return null;
        } else {
            // Partial fit: e.g. room 4 with start 0 keeps source[0..4).
            int keepEnd = length + start;
            // never cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keepEnd - 1))) {
                endAdjust = -1;
                // If the only char that fits is a lone high surrogate, nothing is inserted.
                if (keepEnd == start + 1) {
                    return "";
                }
            }
            return source.subSequence(start, keepEnd + endAdjust);
        }
    }
}
