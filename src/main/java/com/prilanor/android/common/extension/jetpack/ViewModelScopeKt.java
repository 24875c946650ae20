/*
 * Exposes the coroutine scope of a ViewModel that is an MVVMViewModel.
 */
package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.ViewModel;

import com.prilanor.android.jetpack.mvvm.MVVMViewModel;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

final public class ViewModelScopeKt {

    /**
     * 本地的扩展
     *
     * 返回此 ViewModel 中使用的协程的 [CoroutineScope]。
     */
    @NotNull
    public final static CoroutineScope getViewModelScope(@NotNull ViewModel viewModel) {
        // Any ViewModel that is not an MVVMViewModel causes a ClassCastException.
        return ((MVVMViewModel) viewModel).getViewModelScope();
    }
}
