/*
 * Adds spans to a SpannableString in place; UltraTextView calls process on each non-empty text and
 * ignores the returned value.
 */
package com.prilanor.android.text;

import android.text.SpannableString;

import androidx.annotation.NonNull;

public interface SpanTransformer {
    /**
     * 处理
     * @param spString 处理对象
     */
    SpannableString process(@NonNull SpannableString spString);
}
