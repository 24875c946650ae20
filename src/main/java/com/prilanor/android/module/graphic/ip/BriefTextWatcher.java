/*
 * Mirrors the content field into the brief preview: after each edit, tvShowBrief gets etContent's
 * current text, or a fixed placeholder string when that text is null or empty. It reads the
 * binding rather than the Editable passed in.
 */
package com.prilanor.android.module.graphic.ip;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prilanor.android.module.graphic.databinding.ActIpEdtiorBinding;

import org.jetbrains.annotations.Nullable;

public final class BriefTextWatcher implements TextWatcher {
    public final ActIpEdtiorBinding binding;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        TextView showBrief = this.binding.tvShowBrief;
        CharSequence text = this.binding.etContent.getText();
        // Checking for zero length too means clearing the field brings back the placeholder
        // instead of leaving the preview blank.
        showBrief.setText(text == null || text.length() == 0
                ? "\u91d1\u724c\u57f9\u8bad\u661f\u7ea7\u5bfc\u5e08" : this.binding.etContent.getText());
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    public BriefTextWatcher(ActIpEdtiorBinding binding) {
        super();
        this.binding = binding;
    }
}
