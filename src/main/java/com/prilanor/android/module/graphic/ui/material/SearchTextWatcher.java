/*
 * Shows the search field's clear button only while the field has text, and ends a running search
 * once the user empties the field. Only onTextChanged acts; it reads the field through the binding
 * rather than through the callback arguments.
 */
package com.prilanor.android.module.graphic.ui.material;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilanor.android.module.graphic.databinding.FragmentAblumSearchBinding;

import org.jetbrains.annotations.Nullable;

public final class SearchTextWatcher implements TextWatcher {
    public final FragmentAblumSearchBinding binding;
    public final SearchFragment fragment;

    public SearchTextWatcher(FragmentAblumSearchBinding binding, SearchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
        CharSequence text = binding.etSearch.getText();
        boolean hasText = text != null && text.length() != 0;
        View btnClear = binding.btnClear;
        btnClear.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // Text set while the field lacks focus only toggles the clear button and never leads to
        // resetSearch.
        if (binding.etSearch.isFocused()) {
            CharSequence current = binding.etSearch.getText();
            boolean empty = current == null || current.length() == 0;
            // resetSearch runs only when the fragment reports a search in progress, so emptying an
            // idle field changes nothing but the button.
            if (empty && fragment.getSearching()) {
                fragment.resetSearch();
            }
        }
    }
}
