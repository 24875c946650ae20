/*
 * Shares bottom bar state, preview state and String messages between screens through one
 * ViewModel. message is the only field built with true as its first ResettableLiveData argument.
 */
package com.prilanor.android.shanjian.viewmodle;

import androidx.lifecycle.ViewModel;

import app.lifecycle.ResettableLiveData;

import com.prilanor.android.shanjian.BottomState;
import com.prilanor.android.shanjian.PreviewState;

import org.jetbrains.annotations.NotNull;

public final class BottomViewModel extends ViewModel {

    @NotNull
    public final ResettableLiveData<BottomState> bottomState = new ResettableLiveData<>(false, false, 2);
    @NotNull
    public final ResettableLiveData<PreviewState> previewState = new ResettableLiveData<>(false, false, 2);
    @NotNull
    public final ResettableLiveData<String> message = new ResettableLiveData<>(true, false, 2);
}
