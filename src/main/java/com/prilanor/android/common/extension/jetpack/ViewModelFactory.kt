/*
 * Factory that returns ViewModels from one creator lambda, and only for the exact class it was
 * built with.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<VM : ViewModel>(
    val viewModelClass: Class<VM>,
    val viewModelCreator: () -> VM
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match is needed, so requests for a subclass or superclass throw.
        if (viewModelClass != modelClass) {
            throw IllegalArgumentException(
                "${viewModelClass.simpleName}和modelClass不一致，创建ViewModel失败"
            )
        }
        return viewModelCreator() as T
    }
}
