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
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        int i5 = this.max;
        CountLimiter.Callback callback = this.listener;
        // Room left after replacing dest[i3..i4) with the new text; e.g. max 10, dest length 8,
        // replacing 2 chars gives 10 - (8 - 2) = 4.
        int length = i5 - (spanned.length() - (i4 - i3));
        int i6 = 0;
        // No room: the callback fires and the whole insertion is rejected.
        if (length <= 0) {
            if (callback != null) {
                callback.onMaxExceeded();
            }
            return "";
        } else if (length >= i2 - i) {
            // Returning null keeps the source unchanged because it fits entirely.
            return null;
        } else {
            int i7 = length + i;
            // never cut a surrogate pair in half
            if (Character.isHighSurrogate(charSequence.charAt(i7 - 1))) {
                i6 = -1;
                // A single kept char that is a high surrogate leaves nothing to insert.
                if (i7 == i + 1) {
                    return "";
                }
            }
            return charSequence.subSequence(i, i7 + i6);
        }
    }
}
