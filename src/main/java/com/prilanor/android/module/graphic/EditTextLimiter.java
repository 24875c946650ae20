/*
 * Caps how many characters an EditText accepts by appending an InputFilter after whatever filters
 * it already has. The filter works out the room left after the pending replacement and trims
 * incoming text to fit without splitting a surrogate pair. When nothing can be inserted, it shows
 * the message through the ViewComponent host.
 */
package com.prilanor.android.module.graphic;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.prilanor.android.app.core.ViewComponent;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Limits the length of an EditText's text and shows a message when input is rejected.
 */
public final class EditTextLimiter {

    public static final void applyMaxLength(@NotNull EditText editText, int maxLength, @NotNull String message) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            @Nullable
            public CharSequence filter(@Nullable CharSequence source, int sourceStart, int sourceEnd, @Nullable Spanned dest, int destStart, int destEnd) {
                CharSequence charSequence;
                // Room left is maxLength minus the text that survives the edit; for example,
                // maxLength 10, dest length 10 and a 3-character selection being replaced gives
                // room 3.
                int i = maxLength - (dest.length() - (destEnd - destStart));
                if (i <= 0) {
                    // With no room, the empty string rejects the whole insertion, and the toast
                    // appears only when the context is a ViewComponent.
                    charSequence = "";
                    Context context = editText.getContext();
                    ViewComponent viewComponent = (ViewComponent)((context instanceof ViewComponent) ? context : null);
                    if (viewComponent != null) {
                        viewComponent.showToast(message);
                    }
                } else if (i < sourceEnd - sourceStart) {
                    // Turns the room count into an end index in source, so sourceStart 0 with room
                    // 3 keeps source[0,3).
                    i += sourceStart;
                    // Do not cut a surrogate pair in half
                    if (Character.isHighSurrogate(source.charAt(i - 1)) && --i == sourceStart) {
                        Context context = editText.getContext();
                        ViewComponent viewComponent2 = (ViewComponent) ((context instanceof ViewComponent) ? context : null);
                        if (viewComponent2 != null) {
                            viewComponent2.showToast(message);
                        }
                        // Dropping the high surrogate left nothing to insert, so the input is
                        // rejected like the no-room case.
                        return "";
                    } else {
                        charSequence = source.subSequence(sourceStart, i);
                    }
                } else {
                    // Null tells the framework to accept the source unchanged because it fits.
                    charSequence = null;
                }
                return charSequence;
            }
        };
        // Keep the existing filters and append the new one at the end
        InputFilter[] array = editText.getFilters();
        int existingCount = (array != null) ? array.length : 0;
        InputFilter[] newFilters = new InputFilter[existingCount + 1];
        int count = newFilters.length;
        // Each slot takes the existing filter at that index; the extra last slot has none, so
        // getOrNull yields null and the new filter goes there.
        for(int index = 0; index < count; ++index) {
            InputFilter[] filters = editText.getFilters();
            InputFilter inputFilter2 = filters != null ? (InputFilter)ArraysKt.getOrNull(filters, index) : null;
            newFilters[index] = inputFilter2 != null ? inputFilter2 : inputFilter;
        }
        editText.setFilters(newFilters);
    }
}
