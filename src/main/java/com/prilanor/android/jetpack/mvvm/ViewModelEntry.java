/*
 * Pairs a ViewModel with a String key; both fields are final, set once in the constructor and not
 * checked for null.
 */
package com.prilanor.android.jetpack.mvvm;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class ViewModelEntry {
    public final @NotNull String key;
    public final @NotNull ViewModel viewModel;

    public ViewModelEntry(@NotNull String key, @NotNull ViewModel viewModel) {
        this.key = key;
        this.viewModel = viewModel;
    }
}
