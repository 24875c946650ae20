package com.prilanor.android.text;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextLimitUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        // The result of this lookup is discarded.
        System.getProperty("line.separator", String.valueOf((char) 10));
    }

    /**
     * Also treats CJK punctuation, full- and half-width forms and general punctuation as CJK.
     */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || of == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    // Cuts the text once its weighted length reaches the limit; non-CJK characters count as half.
    public static String truncateByWeight(String str, int i) {
        int length;
        // Null or empty input returns "" rather than null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int i2 = 0;
        while (true) {
            if (i2 >= str.length()) {
                break;
            }
            String substring = str.substring(0, i2);
            if (TextUtils.isEmpty(substring)) {
                length = 0;
            } else {
                int length2 = substring.length();
                int i3 = 0;
                for (char c : substring.toCharArray()) {
                    if (!isCjkChar(c)) {
                        i3++;
                    }
                }
                if (i3 % 2 != 0) {
                    i3++;
                }
                // Weighted length of the prefix, with the odd non-CJK count rounded up before
                // halving; e.g. "ab中" gives 3 - 1 = 2.
                length = length2 - (i3 / 2);
            }
            // Cuts at the first prefix whose weight reaches the limit; if none does, the full
            // string is returned.
            if (length >= i) {
                str = str.substring(0, i2);
                break;
            }
            i2++;
        }
        return str;
    }

    public static String abbreviate(@NonNull String str, int i, String str2) {
        // Capacity hint only; the builder grows if needed.
        StringBuilder sb = new StringBuilder(i > str.length() ? str.length() : str2.length() + i);
        if (str.length() > i) {
            // Past 50 chars the cut is placed 50 before i and the tail after i or the last 50
            // chars is kept.
            if (i > 50) {
                sb.append(str.substring(0, i - 50));
                sb.append(str2);
                sb.append(str.substring(Math.max(i, str.length() - 50)));
            } else {
                sb.append(str.substring(0, i));
                sb.append(str2);
            }
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Replaces any existing key listener and input filters on the view.
     */
    public static void bindLimit(@NonNull EditText editText, @Nullable TextView textView, int i, @Nullable CountLimiter.Callback callback) {
        editText.setOnKeyListener(new SpaceOnEnterKeyListener(true, editText));
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(i, callback)});
        editText.addTextChangedListener(new TextCountWatcher(editText, callback, textView, i));
    }
}
