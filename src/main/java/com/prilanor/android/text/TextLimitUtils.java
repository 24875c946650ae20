/*
 * Helpers for length-limited text: CJK detection for half-weight counting, weighted truncation,
 * abbreviation, and bindLimit, which wires a space-on-Enter key listener, a raw length filter and
 * a count display onto an EditText.
 */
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
        System.getProperty("line.separator", String.valueOf((char) 10));
    }

    /**
     * Tests by Unicode block, so full-width forms, CJK punctuation and general punctuation also
     * count as CJK, which gives them full weight.
     */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || of == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    // Cuts the text once its weighted length reaches the limit; non-CJK characters count as half.
    public static String truncateByWeight(String text, int limit) {
        int length;
        // The loop measures each prefix text[0..end) and stops at the first whose weight reaches
        // limit; with no such prefix the text is returned whole.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int end = 0;
        while (true) {
            if (end >= text.length()) {
                break;
            }
            String substring = text.substring(0, end);
            if (TextUtils.isEmpty(substring)) {
                length = 0;
            } else {
                int length2 = substring.length();
                int nonCjkCount = 0;
                for (char c : substring.toCharArray()) {
                    if (!isCjkChar(c)) {
                        nonCjkCount++;
                    }
                }
                // Rounding the discount up makes the weight round down, e.g. "abc" gives 3 - 4/2 =
                // 1.
                if (nonCjkCount % 2 != 0) {
                    nonCjkCount++;
                }
                length = length2 - (nonCjkCount / 2);
            }
            // Example: limit 1 and "abc" gives end 0 weight 0, end 1 weight 0, end 2 weight 1, so
            // "ab" is returned; a limit of 0 or less returns "".
            if (length >= limit) {
                text = text.substring(0, end);
                break;
            }
            end++;
        }
        return text;
    }

    /**
     * Text no longer than maxLength is returned as is.
     */
    public static String abbreviate(@NonNull String text, int maxLength, String ellipsis) {
        StringBuilder sb = new StringBuilder(maxLength > text.length() ? text.length() : ellipsis.length() + maxLength);
        if (text.length() > maxLength) {
            // Past 50 chars the cut is placed 50 before maxLength and the tail after maxLength or the last 50
            // chars is kept.
            if (maxLength > 50) {
                sb.append(text.substring(0, maxLength - 50));
                sb.append(ellipsis);
                sb.append(text.substring(Math.max(maxLength, text.length() - 50)));
            } else {
                // The result can be maxLength plus the ellipsis length long.
                sb.append(text.substring(0, maxLength));
                sb.append(ellipsis);
            }
        } else {
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * setFilters replaces any filters already on the field, and the count watcher's lastText is
     * the text at bind time.
     */
    public static void bindLimit(@NonNull EditText editText, @Nullable TextView textView, int i, @Nullable CountLimiter.Callback callback) {
        editText.setOnKeyListener(new SpaceOnEnterKeyListener(true, editText));
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(i, callback)});
        editText.addTextChangedListener(new TextCountWatcher(editText, callback, textView, i));
    }
}
