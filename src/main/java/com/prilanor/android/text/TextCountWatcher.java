/*
 * Reports an EditText's raw character count to a callback and shows it as "count/max" in an
 * optional TextView. lastText starts as the field's text at construction, so notifications that
 * leave the text unchanged are skipped.
 */
package com.prilanor.android.text;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DefaultInterface;

public class TextCountWatcher extends DefaultInterface.TextWatcher {
    public final CountLimiter.Callback callback;
    public final TextView countView;
    public final int maxCount;

    public String lastText;

    public TextCountWatcher(EditText editText, CountLimiter.Callback callback, @Nullable TextView textView, int i) {
        this.callback = callback;
        this.countView = textView;
        this.maxCount = i;
        this.lastText = editText.getText().toString();
    }

    @Override // com.prilanor.android.data.DefaultInterface.TextWatcher, android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Equal text means nothing to report.
        if (this.lastText.equals(editable.toString())) {
            return;
        }
        if (this.callback != null) {
            this.callback.onCountChanged(editable.length());
        }
        if (this.countView != null) {
            // Shows the raw length, e.g. "7/20", not a weighted count.
            this.countView.setText(editable.length() + "/" + this.maxCount);
        }
        this.lastText = editable.toString();
    }
}
