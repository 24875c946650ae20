/*
 * Keeps an EditText under a weighted length cap in which each non-CJK character counts half. On
 * each change it asks CountLimiter.countOverflow how many trailing characters exceed maxCount. If
 * the weighted length is over the cap, it trims those characters, narrows the length filter and
 * moves the cursor to the end. The shared CountLimiter carries weightedCount between the count and
 * the checks, and extraCount records the trimmed length. afterTextChanged passes the Editable on
 * to the optional listener.
 */
package com.prilanor.android.text;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.prilanor.android.data.DefaultInterface;

import java.util.Objects;

public class LimitTextWatcher extends DefaultInterface.TextWatcher {
    public final CountLimiter limiter;
    public final int maxCount;
    public final EditText editText;
    public final CountLimiter.EditableListener listener;

    public LimitTextWatcher(CountLimiter countLimiter, int i, EditText editText, CountLimiter.EditableListener editableListener) {
        this.limiter = countLimiter;
        this.maxCount = i;
        this.editText = editText;
        this.listener = editableListener;
    }

    @Override // com.prilanor.android.data.DefaultInterface.TextWatcher, android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (this.listener != null) {
            this.listener.afterChange(editable);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Runs only for pure deletions, where the new text length after is 0.
        if (after == 0) {
            // With skipCount true the call only resets limiter.weightedCount to 0 for non-empty
            // text; the returned overflow is ignored.
            CountLimiter.countOverflow(this.limiter, charSequence.toString().length(), charSequence.toString(), this.maxCount, true);
        }
    }

    @Override // com.prilanor.android.data.DefaultInterface.TextWatcher, android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        super.onTextChanged(charSequence, start, before, count);
        // Passing the text's own length as length makes the offset term zero, so the overflow is
        // measured within this text alone; the call also refreshes limiter.weightedCount for the
        // next line.
        int countOverflow = CountLimiter.countOverflow(this.limiter, charSequence.toString().length(), charSequence.toString(), this.maxCount, false);
        // Weighted length is the raw length minus half the non-CJK count, e.g. "abcde" gives 5 -
        // 5/2 = 3.
        int max = charSequence.toString().length() - (this.limiter.weightedCount / 2);
        // Example: maxCount 2 with "abcde" gives 3 > 2 and overflow 1, so the text becomes "abcd",
        // whose weight is 4 - 2 = 2.
        if (max > this.maxCount) {
            // The filter is narrowed to the trimmed length before setText, so the replacement fits
            // it exactly.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charSequence.toString().length() - countOverflow)});
            this.limiter.extraCount = charSequence.toString().length() - countOverflow;
            // Reset because the count belongs to the untrimmed text.
            this.limiter.weightedCount = 0;
            EditText editText = this.editText;
            // setText notifies this watcher again with the trimmed text, which is within the cap
            // and takes the else branch.
            editText.setText(charSequence.toString().substring(0, charSequence.toString().length() - countOverflow));
            EditText editText2 = this.editText;
            editText2.setSelection(editText2.getText().toString().length());
            max = this.maxCount;
        } else {
            // Within the cap, the raw length may reach maxCount * 2, the most an all non-CJK text
            // can hold at half weight each.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxCount * 2)});
        }
        // A non-empty text whose length equals the last trimmed length is treated as being at the
        // cap.
        if (!TextUtils.isEmpty(charSequence.toString()) && this.limiter.extraCount == charSequence.toString().length()) {
            max = this.maxCount;
        }
        CountLimiter.EditableListener listener = this.listener;
        if (listener != null) {
            charSequence.toString();
            Objects.requireNonNull(charSequence.toString());
            Math.max(max, 0);
            String text = this.editText.getText().toString();
            int zero = TextLimitUtils.ZERO;
            if (!TextUtils.isEmpty(text)) {
                for (int index = 0; index < text.length(); index++) {
                    char charAt = text.charAt(index);
                    // stops at the first character outside the valid XML character ranges
                    if (charAt != '\0' && charAt != '\t' && charAt != '\n' && charAt != '\r'
                            && (charAt < ' ' || charAt > '\ud7ff') && (charAt < '\ue000' || charAt > '\ufffd')
                            && (charAt < 65536 || charAt > 1114111)) {
                        break;
                    }
                }
            }
            Objects.requireNonNull(listener);
        }
    }
}
