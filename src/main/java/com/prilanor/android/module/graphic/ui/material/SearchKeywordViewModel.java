/*
 * Holds one observable keyword string, so every observer of this ViewModel's keyword sees each new
 * value.
 */
package com.prilanor.android.module.graphic.ui.material;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class SearchKeywordViewModel extends ViewModel {
    /**
     * 热词监听
     */
    @NotNull
    public final MutableLiveData<String> keyword = new MutableLiveData<>();
}
