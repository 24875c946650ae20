/*
 * Mirrors the name field into the name preview: after each edit, tvShowName gets etName's current
 * text, or a fixed placeholder string when that text is null or empty. It reads the binding, not
 * the Editable passed in.
 */
package com.prilanor.android.module.graphic.ip;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.prilanor.android.module.graphic.databinding.ActIpEdtiorBinding;

import org.jetbrains.annotations.Nullable;

public final class NameTextWatcher implements TextWatcher {
    public final ActIpEdtiorBinding binding;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        TextView showName = this.binding.tvShowName;
        CharSequence text = this.binding.etName.getText();
        // An emptied field shows the placeholder again rather than a blank preview.
        showName.setText(text == null || text.length() == 0 ? "\u674e\u5c0f\u95ea" : this.binding.etName.getText());
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    public NameTextWatcher(ActIpEdtiorBinding binding) {
        super();
        this.binding = binding;
    }
}
